/*
 * Supplies variable values by name to the evaluator; the map passed in is stored, not copied, and
 * the no-argument constructor shares one empty static map.
 */
package com.fennolor.expr.eval;

import com.fennolor.expr.ExpressionException;

import java.util.HashMap;
import java.util.Map;

public class ExpressionContext {

  public ExpressionContext(Map<String, ExpressionValue> variableValues) {
    this.variableValues = variableValues;
  }

  public ExpressionContext() {
    this(noValues);
  }

  public ExpressionValue getVariableValue(String name) throws ExpressionException {
    ExpressionValue result = variableValues.get(name);
    // A name mapped to null counts as undefined.
    if (result == null)
      throw new ExpressionException("Undefined variable " + name);
    return result;
  }

  protected Map<String, ExpressionValue> variableValues;
  private static final Map<String, ExpressionValue> noValues = new HashMap<>();
}
