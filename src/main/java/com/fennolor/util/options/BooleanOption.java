/*
 * A flag option whose boolean starts false and is switched only through setBoolean, since it
 * accepts no text value.
 */
package com.fennolor.util.options;

public class BooleanOption extends Option {

    private boolean value = false;

    public BooleanOption(String longName, char shortName) {
        super(longName, shortName);
    }
    
    public BooleanOption(String longName) {
        super(longName);
    }

    @Override
    public void setValue(String value) throws OptionException {
        // Reached by --name=value; the exception carries the long name.
        throw new OptionException(getLongName());
    }

    @Override
    public void setBoolean(boolean value) throws OptionException {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

}
