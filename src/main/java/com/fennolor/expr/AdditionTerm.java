/*
 * A two-operand node whose children go to BinaryTerm; accept routes any walker to visitAddition,
 * passing this node and the argument unchanged.
 */
package com.fennolor.expr;

/**
 * An addition of two expressions.
 */
public class AdditionTerm extends BinaryTerm {

    private static final long serialVersionUID = 1;

    public AdditionTerm() {
    }

    public AdditionTerm(Expression left, Expression right) {
        super(left, right);
    }

    @Override
    public <E, F> E accept(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException {
        return visitor.visitAddition(this, arg);
    }
}
