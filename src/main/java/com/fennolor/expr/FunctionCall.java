package com.fennolor.expr;

import java.util.ArrayList;
import java.util.List;

/**
 * A function call with its arguments in call order.
 */
public abstract class FunctionCall implements Expression {

    private static final long serialVersionUID = 1;

    private List<Expression> arguments = new ArrayList<Expression>();

    public void addArgument(Expression argument) {
        arguments.add(argument);
    }

    public List<Expression> getArguments() {
        return arguments;
    }
}
