/*
 * A one-operand node kept by UnaryTerm; accept dispatches to visitLowerFunction with this node and
 * arg, returning the result.
 */
package com.fennolor.expr;

/**
 * Expression LOWER(string).
 */
public class LowerFunctionTerm extends UnaryTerm {

    private static final long serialVersionUID = 1;

    public LowerFunctionTerm() {
    }

    public LowerFunctionTerm(Expression operand) {
        super(operand);
    }

    @Override
    public <E, F> E accept(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException {
        return visitor.visitLowerFunction(this, arg);
    }
}
