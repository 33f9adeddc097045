/*
 * Common base for numeric constants. It holds any Number, hands that raw value to
 * visitNumberConstant, and compares and hashes by that value.
 */
package com.fennolor.expr;

import org.apache.commons.lang.ObjectUtils;

/**
 * A number constant.
 */
public abstract class NumberConstant implements Constant {

    protected Number value;

    protected NumberConstant() {
    }

    protected NumberConstant(Number value) {
        this.value = value;
    }

    public void setValue(Number value) {
        this.value = value;
    }

    /**
     * Subclasses do not override this, so integer and double constants both reach the same walker
     * method.
     */
    public <E, F> E accept(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException {
        return visitor.visitNumberConstant(value, arg);
    }

    public String toString() {
        // String.valueOf prints "null" for an unset value instead of throwing.
        return String.valueOf(value);
    }

    public boolean equals(Object obj) {
        if(obj instanceof NumberConstant) {
            NumberConstant other = (NumberConstant) obj;
            // Uses Number.equals, which also compares the wrapper type, so an Integer 1 and a
            // Double 1.0 are unequal.
            return ObjectUtils.equals(value, other.value);

        } else {
            return false;
        }
    }

    public int hashCode() {
        int hash = getClass().hashCode();

        if(value != null) {
            hash += value.hashCode();
        }

        return hash;
    }
}
