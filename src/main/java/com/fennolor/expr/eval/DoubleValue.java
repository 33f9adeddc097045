/*
 * Decimal operand: it wraps a double and implements arithmetic and comparisons with a right
 * operand that is an IntegerValue, widened to double, or a DoubleValue. A NullValue right operand
 * is returned unchanged from the arithmetic and comparison operators, so null propagates instead
 * of yielding a number, TRUE or FALSE; any other right operand goes to the ExpressionValue base.
 * Arithmetic follows IEEE double rules, so overflow and division by zero give infinities or NaN
 * rather than exceptions. SUM, AVG, MIN and MAX return this object itself and COUNT returns one.
 */
package com.fennolor.expr.eval;

import com.fennolor.expr.ExpressionException;
import com.fennolor.expr.ExpressionType;

public class DoubleValue extends ExpressionValue {

  private double value;

  public DoubleValue(double value) {
    this.value = value;
  }

  public double getValue() {
    return value;
  }

  public void setValue(double value) {
    this.value = value;
  }

  @Override
  public ExpressionType getType() {
    return ExpressionType.DECIMAL;
  }

  @Override
  public Object getObjectValue() {
    return new Double(value);
  }

  @Override
  public ExpressionValue evalAbsFunction() throws ExpressionException {
    // Math.abs also maps -0.0 to 0.0 and leaves NaN as NaN.
    return new DoubleValue(Math.abs(value));
  }

  @Override
  public ExpressionValue evalAddition(ExpressionValue rightOperand) throws ExpressionException {
    // Integer operands are widened, so 2.5 + 1 gives 3.5 as a DoubleValue.
    if (rightOperand instanceof IntegerValue) {
      // Promote to Double for arithmetic
      return new DoubleValue(value + ((IntegerValue) rightOperand).getValue());
    } else if (rightOperand instanceof DoubleValue) {
      return new DoubleValue(value + ((DoubleValue) rightOperand).getValue());
    } else if (rightOperand instanceof NullValue) {
      // A null operand makes the whole sum null: 2.5 + NULL returns that same NullValue object.
      return rightOperand;
    } else {
      return super.evalAddition(rightOperand);
    }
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
  public ExpressionValue evalDivision(ExpressionValue rightOperand) throws ExpressionException {
    // The integer divisor is widened first, so 5.0 / 2 gives 2.5 and an integer zero divisor also
    // yields Infinity or NaN.
    if (rightOperand instanceof IntegerValue) {
      // Promote to Double for arithmetic
      return new DoubleValue(value / ((IntegerValue) rightOperand).getValue());
    } else if (rightOperand instanceof DoubleValue) {
      // No exception on a zero divisor: 1.0 / 0.0 gives Infinity and 0.0 / 0.0 gives NaN.
      return new DoubleValue(value / ((DoubleValue) rightOperand).getValue());
    } else if (rightOperand instanceof NullValue) {
      return rightOperand;
    } else {
      return super.evalDivision(rightOperand);
    }
  }

  @Override
  public ExpressionValue evalEquality(ExpressionValue right) throws ExpressionException {
    // An integer right operand compares by value after widening: 2.0 = 2 gives TRUE.
    if (right instanceof IntegerValue) {
      // Promote to Double for comparison
      return (this.value == ((IntegerValue) right).getValue()) ? BooleanValue.TRUE
          : BooleanValue.FALSE;
    }

    if (right instanceof DoubleValue) {
      // Exact double comparison: 0.1 + 0.2 = 0.3 is FALSE because the sum is 0.30000000000000004,
      // and NaN = NaN is FALSE.
      return (this.value == ((DoubleValue) right).getValue()) ? BooleanValue.TRUE
          : BooleanValue.FALSE;
    } else if (right instanceof NullValue) {
      // Comparing with null gives null, not FALSE, so callers must handle a NullValue result from
      // equality.
      return right;
    }

    return super.evalEquality(right);
  }

  @Override
  public ExpressionValue evalGreaterEqual(ExpressionValue right) throws ExpressionException {
    if (right instanceof IntegerValue) {
      // Promote to Double for comparison
      return (this.value >= ((IntegerValue) right).getValue())
          ? BooleanValue.TRUE : BooleanValue.FALSE;
    }
    if (right instanceof DoubleValue) {
      // Any comparison involving NaN is FALSE, so NaN >= NaN gives FALSE.
      return (this.value >= ((DoubleValue) right).getValue())
          ? BooleanValue.TRUE : BooleanValue.FALSE;
    } else if (right instanceof NullValue) {
      return right;
    }

    return super.evalGreaterEqual(right);
  }

  @Override
  public ExpressionValue evalGreaterThan(ExpressionValue right) throws ExpressionException {
    if (right instanceof IntegerValue) {
      // Promote to Double for comparison
      return (this.value > ((IntegerValue) right).getValue())
          ? BooleanValue.TRUE : BooleanValue.FALSE;
    }
    if (right instanceof DoubleValue) {
      // Strict ordering: 2.0 > 2 and 2.0 > 2.0 both give FALSE.
      return (this.value > ((DoubleValue) right).getValue())
          ? BooleanValue.TRUE : BooleanValue.FALSE;
    } else if (right instanceof NullValue) {
      return right;
    }

    return super.evalGreaterThan(right);
  }

  @Override
  public ExpressionValue evalInequality(ExpressionValue right) throws ExpressionException {
    if (right instanceof IntegerValue) {
      // Promote to Double for comparison
      return (this.value != ((IntegerValue) right).getValue()) ? BooleanValue.TRUE
          : BooleanValue.FALSE;
    }

    if (right instanceof DoubleValue) {
      // NaN <> NaN gives TRUE, since NaN differs from every double including itself.
      return (this.value != ((DoubleValue) right).getValue()) ? BooleanValue.TRUE
          : BooleanValue.FALSE;
    } else if (right instanceof NullValue) {
      return right;
    }

    return super.evalInequality(right);
  }

  @Override
  public ExpressionValue evalInTerm(ExpressionValue right) throws ExpressionException {
    // No decimal-specific IN handling; the base class decides.
    return super.evalInTerm(right);
  }

  @Override
  public ExpressionValue evalLessEqual(ExpressionValue right) throws ExpressionException {
    if (right instanceof IntegerValue) {
      // Promote to Double for comparison
      return (this.value <= ((IntegerValue) right).getValue())
          ? BooleanValue.TRUE : BooleanValue.FALSE;
    }
    if (right instanceof DoubleValue) {
      return (this.value <= ((DoubleValue) right).getValue())
          ? BooleanValue.TRUE : BooleanValue.FALSE;
    } else if (right instanceof NullValue) {
      return right;
    }

    return super.evalLessEqual(right);
  }

  @Override
  public ExpressionValue evalLessThan(ExpressionValue right) throws ExpressionException {
    if (right instanceof IntegerValue) {
      // Promote to Double for comparison
      return (this.value < ((IntegerValue) right).getValue())
          ? BooleanValue.TRUE : BooleanValue.FALSE;
    }
    if (right instanceof DoubleValue) {
      return (this.value < ((DoubleValue) right).getValue())
          ? BooleanValue.TRUE : BooleanValue.FALSE;
    } else if (right instanceof NullValue) {
      // A NullValue right operand is returned itself, so 1.5 < NULL gives null.
      return right;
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
  public ExpressionValue evalMultiplication(ExpressionValue rightOperand) throws ExpressionException {
    // Products are always new DoubleValues: 2.5 * 2 gives 5.0.
    if (rightOperand instanceof IntegerValue) {
      // Promote to Double for arithmetic
      return new DoubleValue(value * ((IntegerValue) rightOperand).getValue());
    } else if (rightOperand instanceof DoubleValue) {
      // Overflow saturates: 1e308 * 10 gives Infinity.
      return new DoubleValue(value * ((DoubleValue) rightOperand).getValue());
    } else if (rightOperand instanceof NullValue) {
      return rightOperand;
    } else {
      return super.evalMultiplication(rightOperand);
    }
  }

  @Override
  public ExpressionValue evalSignChange() throws ExpressionException {
    // Negating 0.0 gives -0.0, which still equals 0.0 under the equality test above.
    return new DoubleValue(-value);
  }

  @Override
  public ExpressionValue evalSubtraction(ExpressionValue rightOperand) throws ExpressionException {
    if (rightOperand instanceof IntegerValue) {
      // Promote to Double for arithmetic
      return new DoubleValue(value - ((IntegerValue) rightOperand).getValue());
    } else if (rightOperand instanceof DoubleValue) {
      return new DoubleValue(value - ((DoubleValue) rightOperand).getValue());
    } else if (rightOperand instanceof NullValue) {
      // Subtracting null also yields the NullValue, as for the other arithmetic operators above.
      return rightOperand;
    } else {
      return super.evalSubtraction(rightOperand);
    }
  }

  @Override
  public ExpressionValue evalSumFunction() throws ExpressionException {
    return this;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

}
