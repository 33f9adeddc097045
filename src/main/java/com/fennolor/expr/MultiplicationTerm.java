/*
 * A binary node whose sides are handed to BinaryTerm; accept dispatches to visitMultiplication
 * with itself and arg and returns the result.
 */
package com.fennolor.expr;

/**
 * The multiplication of two expressions.
 */
public class MultiplicationTerm extends BinaryTerm {

    private static final long serialVersionUID = 1;

    public MultiplicationTerm() {
    }

    public MultiplicationTerm(Expression left, Expression right) {
        super(left, right);
    }

    @Override
    public <E, F> E accept(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException {
        return visitor.visitMultiplication(this, arg);
    }
}
