package com.fennolor.expr;

/**
 * Node for the REPLACE function. Arguments go into the argument list in the order str, start, then
 * optional length.
 */
public class ReplaceFunctionTerm extends FunctionCall {
    private static final long serialVersionUID = 1L;

    /**
     * The parser creates this class with newInstance, so it needs this public no-argument
     * constructor.
     */
    public ReplaceFunctionTerm() {
    }

    public ReplaceFunctionTerm(Expression str, Expression start) {
        addArgument( str );
        addArgument( start );
    }

    public ReplaceFunctionTerm(Expression str, Expression start, Expression length) {
        addArgument( str );
        addArgument( start );
        addArgument( length );
    }

    @Override
    public <E, F> E accept(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException {
        return visitor.visitReplaceFunction(this, arg);
    }
}
