package com.fennolor.expr.eval;

import com.fennolor.expr.ExpressionException;
import com.fennolor.expr.ExpressionType;

/**
 * Integer operand. Arithmetic with another integer stays in int, so results wrap on overflow.
 * Mixing with a DoubleValue either hands the work to that value or widens to double here.
 */
public class IntegerValue extends ExpressionValue {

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

    public Object getObjectValue() {
        // Boxes a new Integer on every call.
        return new Integer(value);
    }

    public ExpressionValue evalAbsFunction() throws ExpressionException {
        return new IntegerValue(Math.abs(value));
    }

    public ExpressionValue evalAddition(ExpressionValue evb) throws ExpressionException {
        // Addition commutes, so the double operand does the work. This keeps the double rules in
        // one place.
        if (evb instanceof DoubleValue) {
            return evb.evalAddition(this);
        } else if (evb instanceof IntegerValue) {
            // Plain int addition wraps silently, for example Integer.MAX_VALUE + 1 gives
            // Integer.MIN_VALUE.
            return new IntegerValue(value + ((IntegerValue)evb).getValue());
        } else if (evb instanceof NullValue) {
            return evb;
        } else {
            return super.evalAddition(evb);
        }
    }

    /**
     * On a single value, avg, max, min and sum all return the value itself, and count returns 1.
     * The surrounding aggregation combines these per-row results.
     */
    public ExpressionValue evalAvgFunction() throws ExpressionException {
        return this;
    }

    public ExpressionValue evalCountFunction() throws ExpressionException {
        return new IntegerValue(1);
    }

    public ExpressionValue evalDivision(ExpressionValue evb) throws ExpressionException {
        if (evb instanceof DoubleValue) {
            // The int is widened before dividing, so 7 / 2.0 gives 3.5.
            return new DoubleValue(value / ((DoubleValue)evb).getValue());
        } else if (evb instanceof IntegerValue) {
            // Integer division truncates toward zero: 7 / 2 gives 3 and -7 / 2 gives -3. A zero
            // divisor raises ArithmeticException rather than ExpressionException.
            return new IntegerValue(value / ((IntegerValue)evb).getValue());
        } else if (evb instanceof NullValue) {
            return evb;
        } else {
            return super.evalDivision(evb);
        }
    }

    public ExpressionValue evalEquality(ExpressionValue evb) throws ExpressionException {
        if (evb instanceof DoubleValue) {
            return evb.evalEquality(this);
        } else if (evb instanceof IntegerValue) {
            return value == ((IntegerValue)evb).getValue() ? BooleanValue.TRUE : BooleanValue.FALSE;
        } else if (evb instanceof NullValue) {
            return evb;
        } else {
            return super.evalEquality(evb);
        }
    }

    public ExpressionValue evalGreaterEqual(ExpressionValue evb) throws ExpressionException {
        if (evb instanceof DoubleValue) {
            return evb.evalLessEqual(this);
        } else if (evb instanceof IntegerValue) {
            return value >= ((IntegerValue)evb).getValue() ? BooleanValue.TRUE : BooleanValue.FALSE;
        } else if (evb instanceof NullValue) {
            return evb;
        } else {
            return super.evalGreaterEqual(evb);
        }
    }

    public ExpressionValue evalGreaterThan(ExpressionValue evb) throws ExpressionException {
        if (evb instanceof DoubleValue) {
            return evb.evalLessThan(this);
        } else if (evb instanceof IntegerValue) {
            return value > ((IntegerValue)evb).getValue() ? BooleanValue.TRUE : BooleanValue.FALSE;
        } else if (evb instanceof NullValue) {
            return evb;
        } else {
            return super.evalGreaterThan(evb);
        }
    }

    public ExpressionValue evalInequality(ExpressionValue evb) throws ExpressionException {
        if (evb instanceof DoubleValue) {
            return evb.evalInequality(this);
        } else if (evb instanceof IntegerValue) {
            return value != ((IntegerValue)evb).getValue() ? BooleanValue.TRUE : BooleanValue.FALSE;
        } else if (evb instanceof NullValue) {
            return evb;
        } else {
            return super.evalInequality(evb);
        }
    }

    /**
     * No IN form is supported for an integer on the left, so this always throws.
     */
    public ExpressionValue evalInTerm(ExpressionValue evb) throws ExpressionException {
    	return super.evalInTerm(evb);
    }

    public ExpressionValue evalLessEqual(ExpressionValue evb) throws ExpressionException {
        if (evb instanceof DoubleValue) {
            return evb.evalGreaterEqual(this);
        } else if (evb instanceof IntegerValue) {
            return value <= ((IntegerValue)evb).getValue() ? BooleanValue.TRUE : BooleanValue.FALSE;
        } else if (evb instanceof NullValue) {
            return evb;
        } else {
            return super.evalLessEqual(evb);
        }
    }

    public ExpressionValue evalLessThan(ExpressionValue evb) throws ExpressionException {
        if (evb instanceof DoubleValue) {
            return evb.evalGreaterThan(this);
        } else if (evb instanceof IntegerValue) {
            return value < ((IntegerValue)evb).getValue() ? BooleanValue.TRUE : BooleanValue.FALSE;
        } else if (evb instanceof NullValue) {
            return evb;
        } else {
            return super.evalLessThan(evb);
        }
    }

    public ExpressionValue evalMaxFunction() throws ExpressionException {
        return this;
    }

    public ExpressionValue evalMinFunction() throws ExpressionException {
        return this;
    }

    public ExpressionValue evalMultiplication(ExpressionValue evb) throws ExpressionException {
        // Multiplication commutes, so it is delegated to the double operand just like addition.
        if (evb instanceof DoubleValue) {
            return evb.evalMultiplication(this);
        } else if (evb instanceof IntegerValue) {
            return new IntegerValue(value * ((IntegerValue)evb).getValue());
        } else if (evb instanceof NullValue) {
            return evb;
        } else {
            return super.evalMultiplication(evb);
        }
    }

    public ExpressionValue evalSignChange() throws ExpressionException {
        return new IntegerValue(-value);
    }

    public ExpressionValue evalSubtraction(ExpressionValue evb) throws ExpressionException {
        if (evb instanceof DoubleValue) {
            // Subtraction does not commute, so it cannot be delegated. It is computed here in
            // double: 5 - 1.5 gives 3.5.
            return new DoubleValue(value - ((DoubleValue)evb).getValue());
        } else if (evb instanceof IntegerValue) {
            return new IntegerValue(value - ((IntegerValue)evb).getValue());
        } else if (evb instanceof NullValue) {
            return evb;
        } else {
            return super.evalSubtraction(evb);
        }
    }

    public ExpressionValue evalSumFunction() throws ExpressionException {
        return this;
    }

    public String toString() {
        return String.valueOf(value);
    }
}
