/*
 * A two-operand node; accept sends visitors to visitDivision with this node and the same arg, and
 * returns their result.
 */
package com.fennolor.expr;

/**
 * Division of two expressions.
 */
public class DivisionTerm extends BinaryTerm {

    private static final long serialVersionUID = 1;

    public DivisionTerm() {
    }

    public DivisionTerm(Expression left, Expression right) {
        super(left, right);
    }

    @Override
    public <E, F> E accept(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException {
        return visitor.visitDivision(this, arg);
    }
}
