package com.fennolor.expr;

/**
 * Left expression is less or equal to right expression.
 */
public class LessEqualTerm extends BinaryTerm {

    private static final long serialVersionUID = 1;

    public LessEqualTerm() {
    }

    public LessEqualTerm(Expression left, Expression right) {
        super(left, right);
    }

    /**
     * Dispatches to visitLessEqual; the left operand is compared against the right.
     */
    @Override
    public <E, F> E accept(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException {
        return visitor.visitLessEqual(this, arg);
    }
}
