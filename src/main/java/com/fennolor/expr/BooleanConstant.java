/*
 * Wraps a Boolean and hands that raw value to the walker's visitBooleanConstant. Equality and
 * hashing follow the wrapped value, and getInstance returns one of two shared instances instead of
 * allocating.
 */
package com.fennolor.expr;

import org.apache.commons.lang.ObjectUtils;

/**
 * A boolean constant.
 */
public class BooleanConstant implements Constant {

    private static final long serialVersionUID = 1;

    /**
     * Built through the private constructor, so their values are set at class load.
     */
    public static final BooleanConstant FALSE = new BooleanConstant(false);
    public static final BooleanConstant TRUE = new BooleanConstant(true);

    private Boolean value;
    public BooleanConstant() {
    }

    private BooleanConstant(boolean value) {
        this.value = new Boolean(value);
    }

    /**
     * For example, getInstance(true) returns TRUE every time, so callers share a single node per
     * value.
     */
    public static BooleanConstant getInstance(boolean value) {
        return value ? TRUE : FALSE;
    }
    
    public Boolean getValue() {
        return value;
    }

    public void setValue(Boolean value) {
        this.value = value;
    }

    public <E, F> E accept(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException {
        return visitor.visitBooleanConstant(value, arg);
    }

    public String toString() {
        // Wraps the value in double quotes, so TRUE prints as "true" with its quotes, and an unset
        // value prints as "null" in quotes.
        return "\"" + value + "\"";
    }

    public boolean equals(Object obj) {
        if(obj instanceof BooleanConstant) {
            BooleanConstant other = (BooleanConstant) obj;
            // ObjectUtils.equals treats two null values as equal, so two instances made with the
            // no-argument constructor compare equal.
            return ObjectUtils.equals(value, other.value);

        } else {
            return false;
        }
    }

    public int hashCode() {
        // Starts from the class hash and adds the value's hash only when it is set, which keeps
        // hashCode consistent with the null-tolerant equals.
        int hash = getClass().hashCode();

        if(value != null) {
            hash += value.hashCode();
        }

        return hash;
    }
}
