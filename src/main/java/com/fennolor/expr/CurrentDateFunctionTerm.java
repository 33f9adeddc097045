/*
 * A FunctionCall node with no constructor of its own; accept dispatches to
 * visitCurrentDateFunction.
 */
package com.fennolor.expr;

public class CurrentDateFunctionTerm extends FunctionCall {

    private static final long serialVersionUID = 1;

    @Override
    public <E, F> E accept(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException {
        return visitor.visitCurrentDateFunction(this, arg);
    }
}
