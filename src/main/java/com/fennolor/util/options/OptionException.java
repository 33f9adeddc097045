package com.fennolor.util.options;

/**
 * Raised for an unknown option, or for a value an option cannot take.
 */
public class OptionException extends Exception {

    private static final long serialVersionUID = 1;

    public OptionException(String message) {
        super(message);
    }
}
