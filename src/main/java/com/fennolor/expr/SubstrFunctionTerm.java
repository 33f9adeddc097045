/*
 * Function-call node for SUBSTR, meant to hold str, start and an optional length in its argument
 * list. The compiler instead fills it through addArgument, one entry per ';'-separated argument.
 * Visitors reach it through visitSubstrFunction.
 */
package com.fennolor.expr;

public class SubstrFunctionTerm extends FunctionCall {
    private static final long serialVersionUID = 1L;

    public SubstrFunctionTerm() {
    }

    public SubstrFunctionTerm(Expression str, Expression start) {
        addArgument( str );
        addArgument( start );
    }

    public SubstrFunctionTerm(Expression str, Expression start, Expression length) {
        addArgument( str );
        addArgument( start );
        addArgument( length );
    }

    @Override
    public <E, F> E accept(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException {
        return visitor.visitSubstrFunction(this, arg);
    }
}
