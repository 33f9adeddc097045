/*
 * Stores its number as an Integer in NumberConstant's value field, and getValue casts it back.
 */
package com.fennolor.expr;

/**
 * An integer constant.
 */
public class IntegerConstant extends NumberConstant {

    private static final long serialVersionUID = 1;

    public IntegerConstant() {
    }

    public IntegerConstant(int value) {
        this(new Integer(value));
    }

    public IntegerConstant(Integer value) {
        super(value);
    }

    /**
     * Truncates through intValue, so 3.9 becomes 3; a null argument throws NullPointerException.
     */
    public IntegerConstant(Number value) {
        this(value.intValue());
    }

    public Integer getValue() {
        return (Integer) value;
    }
}
