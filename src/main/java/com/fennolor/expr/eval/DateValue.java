/*
 * Date-time operand: it wraps a java.util.Date, reports the DATETIME type and compares with
 * another DateValue through Date's before, after and equals, which work on millisecond timestamps;
 * other right operands go to the ExpressionValue base. MIN, MAX and AVG over a single date return
 * the value itself and COUNT returns one.
 */
package com.fennolor.expr.eval;

import com.fennolor.expr.ExpressionException;
import com.fennolor.expr.ExpressionType;

import java.util.Date;

public class DateValue extends ExpressionValue {

  private Date value;

  /**
   * The comparisons call methods on value, so they need it non-null; the evaluator turns a null
   * date constant into NullValue rather than building a DateValue.
   */
  public DateValue(Date value) {
    this.value = value;
  }

  public Date getValue() {
    return value;
  }

  public void setValue(Date value) {
    this.value = value;
  }

  @Override
  public ExpressionType getType() {
    return ExpressionType.DATETIME;
  }

  @Override
  public Object getObjectValue() {
    return value;
  }

  @Override
  public ExpressionValue evalAvgFunction() throws ExpressionException {
    return this;
  }

  @Override
  public ExpressionValue evalCountFunction() throws ExpressionException {
    return new IntegerValue(1);
  }

  @Override
  public ExpressionValue evalEquality(ExpressionValue right) throws ExpressionException {
    if (right instanceof DateValue) {
      // Equal means the same millisecond; two dates one millisecond apart give FALSE.
      return (this.value.equals(((DateValue) right).getValue())) ? BooleanValue.TRUE
          : BooleanValue.FALSE;
    }

    return super.evalEquality(right);
  }

  @Override
  public ExpressionValue evalGreaterEqual(ExpressionValue right) throws ExpressionException {
    if (right instanceof DateValue) {
      // Greater-or-equal is computed as not-before: for equal timestamps before is false, so the
      // result is TRUE.
      return (!this.value.before(((DateValue) right).getValue())) ? BooleanValue.TRUE
          : BooleanValue.FALSE;
    }

    return super.evalGreaterEqual(right);
  }

  @Override
  public ExpressionValue evalGreaterThan(ExpressionValue right) throws ExpressionException {
    if (right instanceof DateValue) {
      return (this.value.after(((DateValue) right).getValue())) ? BooleanValue.TRUE
          : BooleanValue.FALSE;
    }

    return super.evalGreaterThan(right);
  }

  @Override
  public ExpressionValue evalInequality(ExpressionValue right) throws ExpressionException {
    if (right instanceof DateValue) {
      return (!this.value.equals(((DateValue) right).getValue())) ? BooleanValue.TRUE
          : BooleanValue.FALSE;
    }

    return super.evalInequality(right);
  }

  @Override
  public ExpressionValue evalInTerm(ExpressionValue right) throws ExpressionException {
    // Defers wholly to the base class, so dates have no IN handling of their own.
    return super.evalInTerm(right);
  }

  @Override
  public ExpressionValue evalLessEqual(ExpressionValue right) throws ExpressionException {
    if (right instanceof DateValue) {
      // Less-or-equal is not-after, so equal timestamps also give TRUE here.
      return (!this.value.after(((DateValue) right).getValue())) ? BooleanValue.TRUE
          : BooleanValue.FALSE;
    }

    return super.evalLessEqual(right);
  }

  @Override
  public ExpressionValue evalLessThan(ExpressionValue right) throws ExpressionException {
    if (right instanceof DateValue) {
      return (this.value.before(((DateValue) right).getValue())) ? BooleanValue.TRUE
          : BooleanValue.FALSE;
    }

    return super.evalLessThan(right);
  }

  @Override
  public ExpressionValue evalMaxFunction() throws ExpressionException {
    return this;
  }

  @Override
  public ExpressionValue evalMinFunction() throws ExpressionException {
    return this;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

}
