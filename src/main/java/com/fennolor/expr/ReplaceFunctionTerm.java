package com.fennolor.expr;

/**
 * Node for the REPLACE function. Arguments go into the argument list in the order str, pattern,
 * then replacement.
 */
public class ReplaceFunctionTerm extends FunctionCall {
    private static final long serialVersionUID = 1L;

    /**
     * The parser creates this class with newInstance, so it needs this public no-argument
     * constructor.
     */
    public ReplaceFunctionTerm() {
    }

    public ReplaceFunctionTerm(Expression str, Expression pattern) {
        addArgument( str );
        addArgument( pattern );
    }

    public ReplaceFunctionTerm(Expression str, Expression pattern, Expression replacement) {
        addArgument( str );
        addArgument( pattern );
        addArgument( replacement );
    }

    @Override
    public <E, F> E accept(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException {
        return visitor.visitReplaceFunction(this, arg);
    }
}
