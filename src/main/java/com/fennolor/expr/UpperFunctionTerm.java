/*
 * Unary node the compiler builds for UPPER(...) with exactly one argument; visitors reach it
 * through visitUpperFunction.
 */
package com.fennolor.expr;

public class UpperFunctionTerm extends UnaryTerm {
    private static final long serialVersionUID = 1L;

    public UpperFunctionTerm() {
    }

    public UpperFunctionTerm(Expression operand) {
        super(operand);
    }

    @Override
    public <E, F> E accept(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException {
        return visitor.visitUpperFunction(this, arg);
    }
}
