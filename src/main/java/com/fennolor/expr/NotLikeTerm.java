/*
 * A binary node; accept forwards this node and the argument to visitNotLikeTerm, returning the
 * walker's value.
 */
package com.fennolor.expr;

public class NotLikeTerm extends BinaryTerm {
	
    private static final long serialVersionUID = 1;

    public NotLikeTerm() {
    }

    public NotLikeTerm(Expression left, Expression right) {
        super(left, right);
    }

    @Override
    public <E, F> E accept(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException {
        return visitor.visitNotLikeTerm(this, arg);
    }
}
