/*
 * Stores its number as a Double in NumberConstant's value field.
 */
package com.fennolor.expr;

/**
 * A double constant.
 */
public class DoubleConstant extends NumberConstant {

    private static final long serialVersionUID = 1;

    public DoubleConstant() {
    }

    public DoubleConstant(Number value) {
        // The cast requires a Double or null, so passing an Integer throws ClassCastException.
        super((Double) value);
    }

    public DoubleConstant(double value) {
        this(new Double(value));
    }

    public Double getValue() {
        return (Double) value;
    }
}
