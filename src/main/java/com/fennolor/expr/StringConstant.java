/*
 * Leaf expression holding a string value, which accept hands straight to the walker's
 * visitStringConstant instead of passing the node itself. Equality compares only the value,
 * null-safely through ObjectUtils.equals, and the hash adds the value's hash to the class hash. A
 * null value adds nothing.
 */
package com.fennolor.expr;

import org.apache.commons.lang.ObjectUtils;

/**
 * A string constant.
 */
public class StringConstant implements Constant {

    private static final long serialVersionUID = 1;

    private String value;

    public StringConstant(String value) {
        this.value = value;
    }

    public <E, F> E accept(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException {
        return visitor.visitStringConstant(value, arg);
    }

    public boolean equals(Object obj) {
        if(obj instanceof StringConstant) {
            StringConstant other = (StringConstant) obj;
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
