/*
 * A two-operand node; accept sends walkers to visitNotInTerm with itself and arg and returns their
 * result.
 */
package com.fennolor.expr;

public class NotInTerm extends BinaryTerm {

    private static final long serialVersionUID = 1;

    public NotInTerm() {
    }

    public NotInTerm(Expression left, Expression right) {
        super(left, right);
    }

    @Override
    public <E, F> E accept(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException {
        return visitor.visitNotInTerm(this, arg);
    }
}
