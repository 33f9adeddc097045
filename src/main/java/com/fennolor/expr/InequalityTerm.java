/*
 * A binary node; accept calls visitInequality with itself and the passed argument, and its result
 * becomes accept's result.
 */
package com.fennolor.expr;

/**
 * Two expressions are not equal.
 */
public class InequalityTerm extends BinaryTerm {

    private static final long serialVersionUID = 1;

    public InequalityTerm() {
    }

    public InequalityTerm(Expression left, Expression right) {
        super(left, right);
    }

    @Override
    public <E, F> E accept(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException {
        return visitor.visitInequality(this, arg);
    }
}
