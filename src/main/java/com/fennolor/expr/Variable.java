package com.fennolor.expr;

/**
 * A named variable of a declared type, written TYPE_PARAM'name' in the expression text.
 */
public class Variable implements Expression {

    private static final long serialVersionUID = 1;

    private String name;
    private ExpressionType type;

    public Variable(String name, ExpressionType type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public ExpressionType getType() {
        return type;
    }

    public <E, F> E accept(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException {
        return visitor.visitVariable(this, arg);
    }
}
