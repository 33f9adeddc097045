/*
 * Boolean operand for expression evaluation: it wraps one boolean, reports the BOOLEAN type and
 * implements AND, OR, NOT, equality and inequality when the right operand is also a BooleanValue,
 * passing any other right operand to the ExpressionValue base. Every operator result is one of the
 * shared TRUE and FALSE constants, so results of different evaluations can be the same object.
 */
package com.fennolor.expr.eval;

import com.fennolor.expr.ExpressionException;
import com.fennolor.expr.ExpressionType;

public class BooleanValue extends ExpressionValue {

  private boolean value;

  private BooleanValue(boolean value) {
    this.value = value;
  }

  /**
   * No object is created: getInstance(true) returns TRUE and getInstance(false) returns FALSE, so
   * every caller holding a result shares one of these two instances.
   */
  public static BooleanValue getInstance(boolean value) {
    if (value) return TRUE;
    return FALSE;
  }

  public boolean getValue() {
    return value;
  }

  public void setValue(boolean value) {
    this.value = value;
  }

  @Override
  public ExpressionType getType() {
    return ExpressionType.BOOLEAN;
  }

  @Override
  public Object getObjectValue() {
    return new Boolean(value);
  }

  @Override
  public ExpressionValue evalAnd(ExpressionValue right) throws ExpressionException {
    if (right instanceof BooleanValue) {
      return (this.value && ((BooleanValue) right).getValue()) ? BooleanValue.TRUE
          : BooleanValue.FALSE;
    }

    return super.evalAnd(right);
  }

  @Override
  public ExpressionValue evalCountFunction() throws ExpressionException {
    // A single boolean value counts as one.
    return new IntegerValue(1);
  }

  @Override
  public ExpressionValue evalEquality(ExpressionValue right) throws ExpressionException {
    if (right instanceof BooleanValue) {
      return (this.value == ((BooleanValue) right).getValue()) ? BooleanValue.TRUE
          : BooleanValue.FALSE;
    }

    return super.evalEquality(right);
  }

  @Override
  public ExpressionValue evalInequality(ExpressionValue right) throws ExpressionException {
    if (right instanceof BooleanValue) {
      // Inequality acts as exclusive or: true <> false gives TRUE, true <> true gives FALSE.
      return (this.value != ((BooleanValue) right).getValue()) ? BooleanValue.TRUE
          : BooleanValue.FALSE;
    }

    return super.evalInequality(right);
  }

  @Override
  public ExpressionValue evalNegation() throws ExpressionException {
    return value ? BooleanValue.FALSE : BooleanValue.TRUE;
  }

  @Override
  public ExpressionValue evalOrTerm(ExpressionValue right) throws ExpressionException {
    if (right instanceof BooleanValue) {
      // Both operands are already evaluated, so nothing short-circuits.
      return (this.value || ((BooleanValue) right).getValue()) ? BooleanValue.TRUE
          : BooleanValue.FALSE;
    } else {
      return super.evalOrTerm(right);
    }
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static final BooleanValue FALSE = new BooleanValue(false);
  public static final BooleanValue TRUE = new BooleanValue(true);

}
