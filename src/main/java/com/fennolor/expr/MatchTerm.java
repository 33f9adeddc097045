/*
 * A two-operand node; accept routes walkers to visitMatchTerm, passing this node and the argument
 * along.
 */
package com.fennolor.expr;

public class MatchTerm extends BinaryTerm{
	private static final long serialVersionUID = 1;

    public MatchTerm() {
    }

    public MatchTerm(Expression left, Expression right) {
        super(left, right);
    }

    @Override
    public <E, F> E accept(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException {
        return visitor.visitMatchTerm(this, arg);
    }
}
