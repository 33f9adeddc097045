/*
 * A two-operand node; accept dispatches to visitOrTerm with this node and arg and returns what the
 * walker returns.
 */
package com.fennolor.expr;

public class OrTerm extends BinaryTerm {

    private static final long serialVersionUID = 1;

    public OrTerm() {
    }

    public OrTerm(Expression left, Expression right) {
        super(left, right);
    }

    @Override
    public <E, F> E accept(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException {
        return visitor.visitOrTerm(this, arg);
    }
}
