/*
 * A two-operand node; accept calls visitAndTerm with itself and arg and returns whatever that
 * walker method returns.
 */
package com.fennolor.expr;

public class AndTerm extends BinaryTerm {

    private static final long serialVersionUID = 1;

    public AndTerm() {
    }

    public AndTerm(Expression left, Expression right) {
        super(left, right);
    }

    @Override
    public <E, F> E accept(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException {
        return visitor.visitAndTerm(this, arg);
    }
}
