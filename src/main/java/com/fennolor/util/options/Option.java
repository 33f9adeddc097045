/*
 * Base type for command-line options: a long name, an optional one-letter short name, and two
 * setters that the Options parser calls, one for an explicit text value and one for a bare flag.
 */
package com.fennolor.util.options;

public abstract class Option {

    /**
     * Options reads this to decide whether a short letter consumes the next word; it stays false
     * unless a subclass sets it.
     */
    protected boolean withArgument;
    private final String longName;
    /**
     * Boxed so that null marks an option with no short name, which then never matches a letter.
     */
    private final Character shortName;

    protected Option(String longName, char shortName) {
        this.longName = longName;
        this.shortName = shortName;
    }

    protected Option(String longName) {
        this.longName = longName;
        this.shortName = null;
    }

    String getLongName() {
        return longName;
    }

    Character getShortName() {
        return shortName;
    }

    boolean isWithArgument() {
        return withArgument;
    }

    public abstract void setValue(String value) throws OptionException;

    public abstract void setBoolean(boolean value) throws OptionException;
}
