/*
 * A two-operand node; accept calls visitLessThan with itself and arg and passes the walker's
 * result straight back.
 */
package com.fennolor.expr;

/**
 * Left expression is less than right expression.
 */
public class LessTerm extends BinaryTerm {

    private static final long serialVersionUID = 1;

    public LessTerm() {
    }

    public LessTerm(Expression left, Expression right) {
        super(left, right);
    }

    @Override
    public <E, F> E accept(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException {
        return visitor.visitLessThan(this, arg);
    }
}
