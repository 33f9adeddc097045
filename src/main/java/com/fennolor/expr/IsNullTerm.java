/*
 * A single-operand node whose accept forwards itself and the caller's argument to visitIsNull.
 */
package com.fennolor.expr;

/**
 * Expression IS NULL.
 */
public class IsNullTerm extends UnaryTerm {

    private static final long serialVersionUID = 1;

    public IsNullTerm() {
    }

    public IsNullTerm(Expression operand) {
        super(operand);
    }

    @Override
    public <E, F> E accept(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException {
        return visitor.visitIsNull(this, arg);
    }
}
