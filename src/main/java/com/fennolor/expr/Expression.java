package com.fennolor.expr;

import java.io.Serializable;

/**
 * Base interface for an expression.
 */
public interface Expression extends Serializable {

    /**
     * Double dispatch: each node calls the walker method for its own type and passes arg through
     * unchanged.
     */
    public <E, F> E accept(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException;

}
