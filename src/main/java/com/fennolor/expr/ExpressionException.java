package com.fennolor.expr;

/**
 * Raised when an expression cannot be compiled, typed or evaluated. A message key from the
 * compiler is followed by the argument it names, e.g. "expression.error.unknown-name: x".
 */
public class ExpressionException extends Exception {

    private static final long serialVersionUID = 1;

    public ExpressionException(String message) {
        super(message);
    }

    public ExpressionException(String key, String argument) {
        super(key + ": " + argument);
    }

    public ExpressionException(Throwable cause) {
        super(cause);
    }
}
