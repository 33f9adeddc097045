/*
 * A text option whose value starts as the given default or null and is replaced by each setValue
 * call; giving it as a bare flag throws OptionException.
 */
package com.fennolor.util.options;

public class StringOption extends Option {

    private String value;

    {
        // Given by its short letter, it takes the following argument as its value.
        withArgument = true;
    }
    
    public StringOption(String longName, String value) {
        super(longName);
        this.value = value;
    }

    public StringOption(String longName, char shortName, String value) {
        super(longName, shortName);
        this.value = value;
    }
    
    public StringOption(String longName, char shortName) {
        super(longName, shortName);
        this.value = null;
    }

    public StringOption(String longName) {
        super(longName);
        this.value = null;
    }

    @Override
    public void setValue(String value) throws OptionException {
        this.value = value;
    }

    @Override
    public void setBoolean(boolean value) throws OptionException {
        // Reached when its letter is the last word or --name is given without =value.
        throw new OptionException(getLongName());
    }

    public String getValue() {
        return value;
    }

}
