package com.fennolor.expr;

/**
 * String term joining left and right, visited through visitConcatenationTerm.
 */
public class ConcatenationTerm extends BinaryTerm {

    private static final long serialVersionUID = 1;

    public ConcatenationTerm() {
    }

    public ConcatenationTerm(Expression left, Expression right) {
        super(left, right);
    }

    @Override
    public <E, F> E accept(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException {
        return visitor.visitConcatenationTerm(this, arg);
    }
}
