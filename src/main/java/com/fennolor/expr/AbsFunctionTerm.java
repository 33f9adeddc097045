/*
 * A one-operand node whose operand goes to UnaryTerm; accept dispatches to the walker's
 * visitAbsFunction with this node and the caller's argument.
 */
package com.fennolor.expr;

public class AbsFunctionTerm extends UnaryTerm {

    private static final long serialVersionUID = 1;

    public AbsFunctionTerm() {
    }

    public AbsFunctionTerm(Expression operand) {
        super(operand);
    }

    @Override
    public <E, F> E accept(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException {
        return visitor.visitAbsFunction(this, arg);
    }
}
