/*
 * A two-operand node; accept dispatches to visitGreaterEqual, passing this node and arg, and
 * returns the walker's result unchanged.
 */
package com.fennolor.expr;

/**
 * Left expression is greater or equal to right expression.
 */
public class GreaterEqualTerm extends BinaryTerm {

    private static final long serialVersionUID = 1;

    public GreaterEqualTerm() {
    }

    public GreaterEqualTerm(Expression left, Expression right) {
        super(left, right);
    }

    @Override
    public <E, F> E accept(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException {
        return visitor.visitGreaterEqual(this, arg);
    }
}
