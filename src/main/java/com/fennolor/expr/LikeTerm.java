/*
 * A binary node; accept forwards itself and the caller's argument to visitLikeTerm and returns
 * that result.
 */
package com.fennolor.expr;

public class LikeTerm extends BinaryTerm {

    private static final long serialVersionUID = 1;

    public LikeTerm() {
    }

    public LikeTerm(Expression left, Expression right) {
        super(left, right);
    }
    
    @Override
    public <E, F> E accept(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException {
        return visitor.visitLikeTerm(this, arg);
    }
}
