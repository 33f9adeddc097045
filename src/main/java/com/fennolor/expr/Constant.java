package com.fennolor.expr;

/**
 * A constant expression.
 */
public interface Constant extends Expression {
}
