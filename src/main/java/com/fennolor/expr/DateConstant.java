/*
 * Holds a java.util.Date and hands that Date itself to visitDateConstant. Two instances are equal
 * when their dates are equal or both unset.
 */
package com.fennolor.expr;

import java.util.Date;

import org.apache.commons.lang.ObjectUtils;

/**
 * A java.util.Date constant.
 */
public class DateConstant implements Constant {

    private static final long serialVersionUID = 1;

    private Date value;

    public DateConstant() {
    }

    public DateConstant(Date value) {
        this.value = value;
    }

    public Date getValue() {
        return value;
    }

    public void setValue(Date value) {
        this.value = value;
    }

    public <E, F> E accept(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException {
        // The walker gets the Date, not this node, and receives null if no value was ever set.
        return visitor.visitDateConstant(value, arg);
    }

    public boolean equals(Object obj) {
        if(obj instanceof DateConstant) {
            DateConstant other = (DateConstant) obj;
            // Null-safe comparison: a null date equals only another null date.
            return ObjectUtils.equals(value, other.value);

        } else {
            return false;
        }
    }

    public int hashCode() {
        // The class hash plus the date's hash when present, so an unset constant still hashes
        // without error.
        int hash = getClass().hashCode();

        if(value != null) {
            hash += value.hashCode();
        }

        return hash;
    }
}
