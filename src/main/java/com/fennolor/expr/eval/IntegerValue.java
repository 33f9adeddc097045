/*
 * Wraps a Java int as an expression value and implements integer arithmetic, comparison and
 * single-value aggregates. Each binary operation dispatches on the class of its right operand.
 * Another IntegerValue is computed here with int arithmetic, and a DoubleValue is either handed
 * back to that operand with the operation mirrored or computed here as a double. A NullValue is
 * returned unchanged so that null spreads through the expression, and any other operand goes to
 * the base method, which throws.
 */
package com.fennolor.expr.eval;

import com.fennolor.expr.ExpressionException;
import com.fennolor.expr.ExpressionType;

public class IntegerValue extends ExpressionValue {

	/**
	 * Can change after construction through setValue, and every holder of this object sees the new
	 * value.
	 */
	private int value;

    public IntegerValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public ExpressionType getType() {
        return ExpressionType.INTEGER;
    }

    /**
     * Boxes a new Integer on each call.
     */
    public Object getObjectValue() {
        return new Integer(value);
    }

    /**
     * Math.abs leaves Integer.MIN_VALUE unchanged, because its positive counterpart does not fit
     * in an int.
     */
    public ExpressionValue evalAbsFunction() throws ExpressionException {
        return new IntegerValue(Math.abs(value));
    }

    public ExpressionValue evalAddition(ExpressionValue right) throws ExpressionException {
        // Addition commutes, so int plus double is handed to the double operand with this object
        // as its right side.
        if (right instanceof DoubleValue) {
            return right.evalAddition(this);
        } else if (right instanceof IntegerValue) {
            // int arithmetic wraps on overflow: Integer.MAX_VALUE plus 1 gives Integer.MIN_VALUE.
            return new IntegerValue(value + ((IntegerValue)right).getValue());
        } else if (right instanceof NullValue) {
            // Returning the null operand itself makes 3 + null evaluate to null.
            return right;
        } else {
            return super.evalAddition(right);
        }
    }

    /**
     * A lone integer is its own average; max, min and sum below follow the same rule.
     */
    public ExpressionValue evalAvgFunction() throws ExpressionException {
        return this;
    }

    /**
     * Counts this non-null value as one, against zero for NullValue.
     */
    public ExpressionValue evalCountFunction() throws ExpressionException {
        return new IntegerValue(1);
    }

    /**
     * Division does not commute, so the double case is computed here rather than handed over: 7 /
     * 2.0 gives 3.5.
     */
    public ExpressionValue evalDivision(ExpressionValue right) throws ExpressionException {
        if (right instanceof DoubleValue) {
            return new DoubleValue(value / ((DoubleValue)right).getValue());
        } else if (right instanceof IntegerValue) {
            // Integer division truncates toward zero, so 7 / 2 is 3 and -7 / 2 is -3. A zero
            // divisor raises ArithmeticException, not ExpressionException.
            return new IntegerValue(value / ((IntegerValue)right).getValue());
        } else if (right instanceof NullValue) {
            return right;
        } else {
            return super.evalDivision(right);
        }
    }

    public ExpressionValue evalEquality(ExpressionValue right) throws ExpressionException {
        if (right instanceof DoubleValue) {
            // Equality is symmetric, so the double operand can decide it.
            return right.evalEquality(this);
        } else if (right instanceof IntegerValue) {
            return value == ((IntegerValue)right).getValue() ? BooleanValue.TRUE : BooleanValue.FALSE;
        } else if (right instanceof NullValue) {
            return right;
        } else {
            return super.evalEquality(right);
        }
    }

    public ExpressionValue evalGreaterEqual(ExpressionValue right) throws ExpressionException {
        if (right instanceof DoubleValue) {
            // Mirrored: this >= d holds exactly when d <= this, so the double side compares using
            // the swapped operator. The other ordered comparisons below do the same.
            return right.evalLessEqual(this);
        } else if (right instanceof IntegerValue) {
            return value >= ((IntegerValue)right).getValue() ? BooleanValue.TRUE : BooleanValue.FALSE;
        } else if (right instanceof NullValue) {
            return right;
        } else {
            return super.evalGreaterEqual(right);
        }
    }

    public ExpressionValue evalGreaterThan(ExpressionValue right) throws ExpressionException {
        if (right instanceof DoubleValue) {
            return right.evalLessThan(this);
        } else if (right instanceof IntegerValue) {
            return value > ((IntegerValue)right).getValue() ? BooleanValue.TRUE : BooleanValue.FALSE;
        } else if (right instanceof NullValue) {
            return right;
        } else {
            return super.evalGreaterThan(right);
        }
    }

    public ExpressionValue evalInequality(ExpressionValue right) throws ExpressionException {
        if (right instanceof DoubleValue) {
            return right.evalInequality(this);
        } else if (right instanceof IntegerValue) {
            return value != ((IntegerValue)right).getValue() ? BooleanValue.TRUE : BooleanValue.FALSE;
        } else if (right instanceof NullValue) {
            return right;
        } else {
            return super.evalInequality(right);
        }
    }

    /**
     * Integers are not accepted as the left side of in; this only defers to the base method, which
     * throws.
     */
    public ExpressionValue evalInTerm(ExpressionValue right) throws ExpressionException {
    	return super.evalInTerm(right);
    }

    public ExpressionValue evalLessEqual(ExpressionValue right) throws ExpressionException {
        if (right instanceof DoubleValue) {
            return right.evalGreaterEqual(this);
        } else if (right instanceof IntegerValue) {
            return value <= ((IntegerValue)right).getValue() ? BooleanValue.TRUE : BooleanValue.FALSE;
        } else if (right instanceof NullValue) {
            return right;
        } else {
            return super.evalLessEqual(right);
        }
    }

    public ExpressionValue evalLessThan(ExpressionValue right) throws ExpressionException {
        if (right instanceof DoubleValue) {
            return right.evalGreaterThan(this);
        } else if (right instanceof IntegerValue) {
            return value < ((IntegerValue)right).getValue() ? BooleanValue.TRUE : BooleanValue.FALSE;
        } else if (right instanceof NullValue) {
            return right;
        } else {
            return super.evalLessThan(right);
        }
    }

    public ExpressionValue evalMaxFunction() throws ExpressionException {
        return this;
    }

    public ExpressionValue evalMinFunction() throws ExpressionException {
        return this;
    }

    public ExpressionValue evalMultiplication(ExpressionValue right) throws ExpressionException {
        if (right instanceof DoubleValue) {
            return right.evalMultiplication(this);
        } else if (right instanceof IntegerValue) {
            return new IntegerValue(value * ((IntegerValue)right).getValue());
        } else if (right instanceof NullValue) {
            return right;
        } else {
            return super.evalMultiplication(right);
        }
    }

    public ExpressionValue evalSignChange() throws ExpressionException {
        // Negating Integer.MIN_VALUE wraps back to Integer.MIN_VALUE.
        return new IntegerValue(-value);
    }

    /**
     * Computed here, like division, because swapping the operands would change the sign: 5 - 1.5
     * gives 3.5.
     */
    public ExpressionValue evalSubtraction(ExpressionValue right) throws ExpressionException {
        if (right instanceof DoubleValue) {
            return new DoubleValue(value - ((DoubleValue)right).getValue());
        } else if (right instanceof IntegerValue) {
            return new IntegerValue(value - ((IntegerValue)right).getValue());
        } else if (right instanceof NullValue) {
            return right;
        } else {
            return super.evalSubtraction(right);
        }
    }

    public ExpressionValue evalSumFunction() throws ExpressionException {
        return this;
    }

    /**
     * Plain decimal form, for example -42.
     */
    public String toString() {
        return String.valueOf(value);
    }
}
