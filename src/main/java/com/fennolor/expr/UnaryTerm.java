/*
 * Abstract holder for the single operand subtree of an expression node; the no-argument
 * constructor leaves it null until setOperand fills it.
 */
package com.fennolor.expr;

/**
 * An expression with a single operand.
 */
public abstract class UnaryTerm implements Expression {

    private static final long serialVersionUID = 1;

    private Expression operand;

    public UnaryTerm() {
    }

    public UnaryTerm(Expression operand) {
        this.operand = operand;
    }

    public Expression getOperand() {
        return operand;
    }

    public void setOperand(Expression operand) {
        this.operand = operand;
    }
}
