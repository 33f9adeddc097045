/*
 * A one-operand node kept by UnaryTerm; accept sends walkers to visitLengthFunction with this node
 * and the unchanged argument.
 */
package com.fennolor.expr;

/**
 * Expression LENGTH(string).
 */
public class LengthFunctionTerm extends UnaryTerm {

    private static final long serialVersionUID = 1;

    public LengthFunctionTerm() {
    }

    public LengthFunctionTerm(Expression operand) {
        super(operand);
    }

    @Override
    public <E, F> E accept(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException {
        return visitor.visitLengthFunction(this, arg);
    }
}
