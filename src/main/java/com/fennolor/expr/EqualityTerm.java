/*
 * A binary node that BinaryTerm holds the sides for; accept routes walkers to visitEquality,
 * forwarding arg and returning the result.
 */
package com.fennolor.expr;

/**
 * Two expressions are equal.
 */
public class EqualityTerm extends BinaryTerm {

    private static final long serialVersionUID = 1;

    public EqualityTerm() {
    }

    public EqualityTerm(Expression left, Expression right) {
        super(left, right);
    }

    @Override
    public <E, F> E accept(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException {
        return visitor.visitEquality(this, arg);
    }
}
