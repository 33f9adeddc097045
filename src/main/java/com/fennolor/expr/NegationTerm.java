/*
 * A single-operand node; accept calls visitNegation with this node and the caller's argument and
 * returns that value.
 */
package com.fennolor.expr;

/**
 * A NOT expression.
 */
public class NegationTerm extends UnaryTerm {

    private static final long serialVersionUID = 1;

    public NegationTerm() {
    }

    public NegationTerm(Expression operand) {
        super(operand);
    }

    @Override
    public <E, F> E accept(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException {
        return visitor.visitNegation(this, arg);
    }
}
