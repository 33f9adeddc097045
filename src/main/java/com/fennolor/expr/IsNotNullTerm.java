/*
 * A one-operand node; accept dispatches to visitIsNotNull with this node and arg, and returns that
 * walker's result.
 */
package com.fennolor.expr;

/**
 * Expression IS NOT NULL.
 */
public class IsNotNullTerm extends UnaryTerm {

    private static final long serialVersionUID = 1;

    public IsNotNullTerm() {
    }

    public IsNotNullTerm(Expression operand) {
        super(operand);
    }

    @Override
    public <E, F> E accept(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException {
        return visitor.visitIsNotNull(this, arg);
    }
}
