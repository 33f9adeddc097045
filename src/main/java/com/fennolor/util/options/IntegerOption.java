/*
 * An integer option that takes a parsed text value, or is counted up or down each time it is given
 * without one.
 */
package com.fennolor.util.options;

public class IntegerOption extends Option {

    private int value;

    public IntegerOption(String longName, char shortName, int defaultValue) {
        super(longName, shortName);
        this.value = defaultValue;
    }

    @Override
    public void setValue(String value) throws OptionException {
        // Non-numeric text throws NumberFormatException, not OptionException.
        this.value = Integer.parseInt(value);
    }

    @Override
    public void setBoolean(boolean value) throws OptionException {
        if (value) {
            // Because withArgument stays false, a short letter never takes the next word, so -v -v
            // raises the default by two.
            this.value++;
        }
        else {
            this.value--;
        }
    }

    public int getValue() {
        return value;
    }

}
