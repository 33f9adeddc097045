/*
 * Binary node the compiler builds for '-' between two operands, grouped left to right, and hands
 * to visitors through visitSubtraction.
 */
package com.fennolor.expr;

public class SubtractionTerm extends BinaryTerm {
    private static final long serialVersionUID = 1L;

    public SubtractionTerm() {
    }

    public SubtractionTerm(Expression left, Expression right) {
        super(left, right);
    }

    @Override
    public <E, F> E accept(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException {
        return visitor.visitSubtraction(this, arg);
    }
}
