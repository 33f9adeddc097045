/*
 * A binary node whose accept sends walkers to visitGreaterThan with itself and the caller's
 * argument, returning their result.
 */
package com.fennolor.expr;

/**
 * Left expression is greater than right expression.
 */
public class GreaterTerm extends BinaryTerm {

    private static final long serialVersionUID = 1;

    public GreaterTerm() {
    }

    public GreaterTerm(Expression left, Expression right) {
        super(left, right);
    }

    @Override
    public <E, F> E accept(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException {
        return visitor.visitGreaterThan(this, arg);
    }
}
