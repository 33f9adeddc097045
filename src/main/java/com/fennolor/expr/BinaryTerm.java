/*
 * Abstract holder for the two operand subtrees of an expression node. The no-argument constructor
 * leaves both null so the setters can fill them later, while the other constructor sets both at
 * once.
 */
package com.fennolor.expr;

/**
 * An expression with a left and a right operand.
 */
public abstract class BinaryTerm implements Expression {

    private static final long serialVersionUID = 1;

    private Expression left;
    private Expression right;

    public BinaryTerm() {
    }

    public BinaryTerm(Expression left, Expression right) {
        this.left = left;
        this.right = right;
    }

    public Expression getLeft() {
        return left;
    }

    public void setLeft(Expression left) {
        this.left = left;
    }

    public Expression getRight() {
        return right;
    }

    public void setRight(Expression right) {
        this.right = right;
    }
}
