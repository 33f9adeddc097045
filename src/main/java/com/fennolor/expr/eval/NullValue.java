/*
 * Represents the null value as a single shared instance and makes most operations propagate it.
 * When the operands have an accepted type, an operation returns this same object instead of
 * computing anything. The accepted types still depend on the operation: numbers for arithmetic,
 * strings for concatenation and like, booleans for and and or. A type error such as null plus a
 * string therefore still throws from the base class. The null checks, count, toString and the two
 * accessors answer with something other than this instance or an exception.
 */
package com.fennolor.expr.eval;

import com.fennolor.expr.ExpressionException;
import com.fennolor.expr.ExpressionType;

public class NullValue extends ExpressionValue {

	/**
	 * Private, so the static field below holds the one instance this class builds.
	 */
	private NullValue(){}

	public static NullValue getInstance() {
		return value;
	}

	/**
	 * Set once during class initialization and never reassigned, since there is no setter.
	 */
	private static NullValue value = new NullValue(); 
    
    /**
     * No ExpressionType exists for null, so callers of getType must handle a null result.
     */
    public ExpressionType getType() {
        return null;
    }

    /**
     * Mirrors create, which maps a Java null onto this value.
     */
    public Object getObjectValue() {
        return null;
    }

    public ExpressionValue evalIsNotNull() throws ExpressionException {
        return BooleanValue.FALSE;
    }

    public ExpressionValue evalIsNull() throws ExpressionException {
        return BooleanValue.TRUE;
    }

    /**
     * Unary operations and functions need no operand check and simply return this null.
     */
    public ExpressionValue evalAbsFunction() throws ExpressionException {
        return this;
    }

    public ExpressionValue evalAddition(ExpressionValue right) throws ExpressionException {
        // Arithmetic accepts only numeric or null right operands; subtraction, multiplication and
        // division below repeat this check.
        if (right instanceof IntegerValue || right instanceof DoubleValue || right instanceof NullValue) {
            return this;
        } else {
            return super.evalAddition(right);
        }
    }

    /**
     * Returns null for any boolean right operand, whatever its value, so null and false gives null
     * here; or follows the same rule.
     */
    public ExpressionValue evalAnd(ExpressionValue right) throws ExpressionException {
        if (right instanceof BooleanValue || right instanceof NullValue) {
            return this;
        } else {
            return super.evalAnd(right);
        }
    }

    public ExpressionValue evalAvgFunction() throws ExpressionException {
        return this;
    }

    /**
     * Concatenation accepts only strings or null on the right; a number gets the base error
     * instead.
     */
    public ExpressionValue evalConcatenation(ExpressionValue right) throws ExpressionException {
        if (right instanceof StringValue || right instanceof NullValue) {
            return this;
        } else {
            return super.evalConcatenation(right);
        }
    }

    /**
     * Counting a null yields 0, so only non-null values add to a count.
     */
    public ExpressionValue evalCountFunction() throws ExpressionException {
        return new IntegerValue(0);
    }

    public ExpressionValue evalDivision(ExpressionValue right) throws ExpressionException {
        if (right instanceof IntegerValue || right instanceof DoubleValue || right instanceof NullValue) {
            return this;
        } else {
            return super.evalDivision(right);
        }
    }

    /**
     * Comparisons accept numeric, string or null operands, as a string compared with null does.
     */
    public ExpressionValue evalEquality(ExpressionValue right) throws ExpressionException {
        // A DateValue right operand is not in this list, so null compared with a date reaches the
        // base method and throws; the ordered comparisons below behave the same way.
        if (right instanceof IntegerValue || right instanceof DoubleValue || right instanceof NullValue || right instanceof StringValue) {
            return this;
        } else {
            return super.evalEquality(right);
        }
    }

    public ExpressionValue evalGreaterEqual(ExpressionValue right) throws ExpressionException {
        if (right instanceof IntegerValue || right instanceof DoubleValue || right instanceof NullValue || right instanceof StringValue) {
            return this;
        } else {
            return super.evalGreaterEqual(right);
        }
    }

    public ExpressionValue evalGreaterThan(ExpressionValue right) throws ExpressionException {
        if (right instanceof IntegerValue || right instanceof DoubleValue || right instanceof NullValue || right instanceof StringValue) {
            return this;
        } else {
            return super.evalGreaterThan(right);
        }
    }

    public ExpressionValue evalInequality(ExpressionValue right) throws ExpressionException {
        if (right instanceof IntegerValue || right instanceof DoubleValue || right instanceof NullValue || right instanceof StringValue) {
            return this;
        } else {
            return super.evalInequality(right);
        }
    }

    /**
     * Returns null without looking at the right operand, unlike the type-checked operations above.
     */
    public ExpressionValue evalInTerm(ExpressionValue right) throws ExpressionException {
        return this;
    }

    public ExpressionValue evalLengthFunction() throws ExpressionException {
        return this;
    }

    public ExpressionValue evalLessEqual(ExpressionValue right) throws ExpressionException {
        if (right instanceof IntegerValue || right instanceof DoubleValue || right instanceof NullValue || right instanceof StringValue) {
            return this;
        } else {
            return super.evalLessEqual(right);
        }
    }

    public ExpressionValue evalLessThan(ExpressionValue right) throws ExpressionException {
        if (right instanceof IntegerValue || right instanceof DoubleValue || right instanceof NullValue || right instanceof StringValue) {
            return this;
        } else {
            return super.evalLessThan(right);
        }
    }

    /**
     * Like and not like accept only string or null patterns on the right.
     */
    public ExpressionValue evalLike(ExpressionValue right) throws ExpressionException {
        if (right instanceof StringValue || right instanceof NullValue) {
            return this;
        } else {
            return super.evalLike(right);
        }
    }

    public ExpressionValue evalLowerFunction() throws ExpressionException {
        return this;
    }

    public ExpressionValue evalMaxFunction() throws ExpressionException {
        return this;
    }

    public ExpressionValue evalMinFunction() throws ExpressionException {
        return this;
    }

    public ExpressionValue evalMultiplication(ExpressionValue right) throws ExpressionException {
        if (right instanceof IntegerValue || right instanceof DoubleValue || right instanceof NullValue) {
            return this;
        } else {
            return super.evalMultiplication(right);
        }
    }

    public ExpressionValue evalNegation() throws ExpressionException {
        return this;
    }

    public ExpressionValue evalNotLikeTerm(ExpressionValue right) throws ExpressionException {
        if (right instanceof StringValue || right instanceof NullValue) {
            return this;
        } else {
            return super.evalNotLikeTerm(right);
        }
    }

    public ExpressionValue evalOrTerm(ExpressionValue right) throws ExpressionException {
        if (right instanceof BooleanValue || right instanceof NullValue) {
            return this;
        } else {
            return super.evalOrTerm(right);
        }
    }

    public ExpressionValue evalSignChange() throws ExpressionException {
        return this;
    }

    public ExpressionValue evalSubstrFunction(ExpressionValue start, ExpressionValue len) throws ExpressionException {
        // Both arguments must be an integer or null; a string start, for example, throws even
        // though the result would have been null.
        if ((start instanceof IntegerValue || start instanceof NullValue)
            && (len instanceof IntegerValue || len instanceof NullValue)) {
            return this;
        } else {
            return super.evalSubstrFunction(start, len);
        }
    }

    public ExpressionValue evalSubtraction(ExpressionValue right) throws ExpressionException {
        if (right instanceof IntegerValue || right instanceof DoubleValue || right instanceof NullValue) {
            return this;
        } else {
            return super.evalSubtraction(right);
        }
    }

    public ExpressionValue evalSumFunction() throws ExpressionException {
        return this;
    }

    public ExpressionValue evalTrimFunction() throws ExpressionException {
        return this;
    }

    public ExpressionValue evalUpperFunction() throws ExpressionException {
        return this;
    }

    /**
     * Like in, match and replace skip argument checks and always yield this null.
     */
    public ExpressionValue evalMatch(ExpressionValue right) throws ExpressionException {
        return this;
    }

    public ExpressionValue evalReplaceFunction(ExpressionValue replace, ExpressionValue with)
        throws ExpressionException {
        return this;
    }

    /**
     * An empty string, not the word null.
     */
    public String toString() {
        return "";
    }
}
