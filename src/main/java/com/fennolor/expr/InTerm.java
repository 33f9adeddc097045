/*
 * A two-operand node; accept routes to visitInTerm with this node and arg and returns the walker's
 * value.
 */
package com.fennolor.expr;

public class InTerm extends BinaryTerm {

    private static final long serialVersionUID = 1;

    public InTerm() {
    }

    public InTerm(Expression left, Expression right) {
        super(left, right);
    }

    @Override
    public <E, F> E accept(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException {
        return visitor.visitInTerm(this, arg);
    }
}
