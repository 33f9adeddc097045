/*
 * Parses leading command-line options into the given Option objects and returns the index of the
 * first word left over. Each word is matched by long or short name and handed to setValue or
 * setBoolean, and parsing stops at the first word not starting with a dash.
 */
package com.fennolor.util.options;

public class Options {

    private Options() {
    }
    /*
     * For simplicity, this class will stop when encountering
     * an argument
     */

    public static int getOptions(String[] argv, Option[] options) throws OptionException{
        // Declared outside the loop so that the break leaves it at the first non-option word, e.g.
        // {"-v","--out=x","file"} returns 2.
        int n;
        for(n = 0; n < argv.length; n++){
            String opt = argv[n];
            Character optch;
            // A lone -- ends the options and is itself skipped, while a lone - is left as the
            // first argument.
            if(opt.equals("--")) return n + 1;
            if(opt.equals("-")) return n;
            if(opt.startsWith("--")){
                String arg = null;
                // Splits at the first =, so --out=a=b gives the name out and the value a=b.
                int equalsIndex = opt.indexOf('=');
                if(equalsIndex >= 0){
                    arg = opt.substring(equalsIndex + 1);
                    opt = opt.substring(2,equalsIndex);
                }else{
                    opt = opt.substring(2);
                }
                int i;
                for(i = 0; i < options.length;++i)
                    if(options[i].getLongName().equals(opt)){
                        if(arg != null) options[i].setValue(arg);
                        else options[i].setBoolean(true);
                        break;
                    }
                // No long name matched; the exception carries the name without its dashes.
                if(i >= options.length)
                    throw new OptionException(opt);
                continue;
            }
            if(opt.startsWith("-")){
                // Letters cannot be grouped, so -ab is rejected as a whole.
                if(opt.length() != 2)
                    throw new OptionException(opt);
                optch = opt.charAt(1);
                String arg = null;
                int i;
                for(i = 0; i < options.length;++i)
                    if(optch.equals(options[i].getShortName())){
                        // an option with an argument takes the following one, if there is one
                        if(options[i].isWithArgument() && n < argv.length - 1){
                            n++;
                            arg = argv[n];
                        }
                        // Without a value, setBoolean(true) is used, which StringOption rejects,
                        // e.g. when its letter is the last word.
                        if(arg != null) options[i].setValue(arg);
                        else options[i].setBoolean(true);
                        break;
                    }
                if(i >= options.length)
                    throw new OptionException(opt);
                continue;
            }
            break; // which means stop now, there are no more options
        }
        return n;
    }
}
