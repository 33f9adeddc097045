/*
 * Unary node the compiler builds for a prefix '-' in front of an operand; visitors reach it
 * through visitSignChange.
 */
package com.fennolor.expr;

public class SignChangeTerm extends UnaryTerm {
    private static final long serialVersionUID = 1L;

    public SignChangeTerm() {
    }

    public SignChangeTerm(Expression operand) {
        super(operand);
    }

    @Override
    public <E, F> E accept(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException {
        return visitor.visitSignChange(this, arg);
    }
}
