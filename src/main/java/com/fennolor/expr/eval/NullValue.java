package com.fennolor.expr.eval;

import com.fennolor.expr.ExpressionException;
import com.fennolor.expr.ExpressionType;

/**
 * The single null value. Almost every operation on it returns null, SQL style, but only when the
 * other operand has a type the operation accepts. Incompatible operands still reach the base class
 * and throw.
 */
public class NullValue extends ExpressionValue {

	/**
	 * The private constructor keeps one instance, so code elsewhere can test for null with
	 * instanceof or identity.
	 */
	private NullValue(){}

	public static NullValue getInstance() {
		return value;
	}

	private static NullValue value = new NullValue(); 
    
    /**
     * Null has no expression type. Callers must handle a null result from getType.
     */
    public ExpressionType getType() {
        return null;
    }

    public Object getObjectValue() {
        return null;
    }

    /**
     * These are the only two operations that give a definite boolean for null.
     */
    public ExpressionValue evalIsNotNull() throws ExpressionException {
        return BooleanValue.FALSE;
    }

    public ExpressionValue evalIsNull() throws ExpressionException {
        return BooleanValue.TRUE;
    }

    public ExpressionValue evalAbsFunction() throws ExpressionException {
        return this;
    }

    /**
     * The result is null for any numeric or null right operand. A string or date on the right is
     * still a type error, so null does not hide bad expressions.
     */
    public ExpressionValue evalAddition(ExpressionValue evb) throws ExpressionException {
        if (evb instanceof IntegerValue || evb instanceof DoubleValue || evb instanceof NullValue) {
            return this;
        } else {
            return super.evalAddition(evb);
        }
    }

    /**
     * Logical operators also give null for any boolean operand, so here NULL AND FALSE is null and
     * NULL OR TRUE is null. This only applies when null is the left operand.
     */
    public ExpressionValue evalAnd(ExpressionValue evb) throws ExpressionException {
        if (evb instanceof BooleanValue || evb instanceof NullValue) {
            return this;
        } else {
            return super.evalAnd(evb);
        }
    }

    public ExpressionValue evalAvgFunction() throws ExpressionException {
        return this;
    }

    public ExpressionValue evalConcatenation(ExpressionValue evb) throws ExpressionException {
        if (evb instanceof StringValue || evb instanceof NullValue) {
            return this;
        } else {
            return super.evalConcatenation(evb);
        }
    }

    /**
     * Count skips nulls: each null row adds 0, while each IntegerValue row adds 1.
     */
    public ExpressionValue evalCountFunction() throws ExpressionException {
        return new IntegerValue(0);
    }

    public ExpressionValue evalDivision(ExpressionValue evb) throws ExpressionException {
        if (evb instanceof IntegerValue || evb instanceof DoubleValue || evb instanceof NullValue) {
            return this;
        } else {
            return super.evalDivision(evb);
        }
    }

    /**
     * Comparisons accept numeric, string or null operands, as a string compared with null does.
     */
    public ExpressionValue evalEquality(ExpressionValue evb) throws ExpressionException {
        if (evb instanceof IntegerValue || evb instanceof DoubleValue || evb instanceof NullValue || evb instanceof StringValue) {
            return this;
        } else {
            return super.evalEquality(evb);
        }
    }

    public ExpressionValue evalGreaterEqual(ExpressionValue evb) throws ExpressionException {
        if (evb instanceof IntegerValue || evb instanceof DoubleValue || evb instanceof NullValue || evb instanceof StringValue) {
            return this;
        } else {
            return super.evalGreaterEqual(evb);
        }
    }

    public ExpressionValue evalGreaterThan(ExpressionValue evb) throws ExpressionException {
        if (evb instanceof IntegerValue || evb instanceof DoubleValue || evb instanceof NullValue || evb instanceof StringValue) {
            return this;
        } else {
            return super.evalGreaterThan(evb);
        }
    }

    public ExpressionValue evalInequality(ExpressionValue evb) throws ExpressionException {
        if (evb instanceof IntegerValue || evb instanceof DoubleValue || evb instanceof NullValue || evb instanceof StringValue) {
            return this;
        } else {
            return super.evalInequality(evb);
        }
    }

    /**
     * IN, match and replace return null without checking the other operands' types, unlike the
     * binary operators above.
     */
    public ExpressionValue evalInTerm(ExpressionValue evb) throws ExpressionException {
        return this;
    }

    public ExpressionValue evalLengthFunction() throws ExpressionException {
        return this;
    }

    public ExpressionValue evalLessEqual(ExpressionValue evb) throws ExpressionException {
        if (evb instanceof IntegerValue || evb instanceof DoubleValue || evb instanceof NullValue || evb instanceof StringValue) {
            return this;
        } else {
            return super.evalLessEqual(evb);
        }
    }

    public ExpressionValue evalLessThan(ExpressionValue evb) throws ExpressionException {
        if (evb instanceof IntegerValue || evb instanceof DoubleValue || evb instanceof NullValue || evb instanceof StringValue) {
            return this;
        } else {
            return super.evalLessThan(evb);
        }
    }

    public ExpressionValue evalLike(ExpressionValue evb) throws ExpressionException {
        if (evb instanceof StringValue || evb instanceof NullValue) {
            return this;
        } else {
            return super.evalLike(evb);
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

    public ExpressionValue evalMultiplication(ExpressionValue evb) throws ExpressionException {
        if (evb instanceof IntegerValue || evb instanceof DoubleValue || evb instanceof NullValue) {
            return this;
        } else {
            return super.evalMultiplication(evb);
        }
    }

    public ExpressionValue evalNegation() throws ExpressionException {
        return this;
    }

    public ExpressionValue evalNotLikeTerm(ExpressionValue evb) throws ExpressionException {
        if (evb instanceof StringValue || evb instanceof NullValue) {
            return this;
        } else {
            return super.evalNotLikeTerm(evb);
        }
    }

    public ExpressionValue evalOrTerm(ExpressionValue evb) throws ExpressionException {
        if (evb instanceof BooleanValue || evb instanceof NullValue) {
            return this;
        } else {
            return super.evalOrTerm(evb);
        }
    }

    public ExpressionValue evalSignChange() throws ExpressionException {
        return this;
    }

    /**
     * Both extra arguments must be integer or null. Any other type throws, even though the string
     * being cut is null.
     */
    public ExpressionValue evalSubstrFunction(ExpressionValue start, ExpressionValue len) throws ExpressionException {
        if ((start instanceof IntegerValue || start instanceof NullValue)
            && (len instanceof IntegerValue || len instanceof NullValue)) {
            return this;
        } else {
            return super.evalSubstrFunction(start, len);
        }
    }

    public ExpressionValue evalSubtraction(ExpressionValue evb) throws ExpressionException {
        if (evb instanceof IntegerValue || evb instanceof DoubleValue || evb instanceof NullValue) {
            return this;
        } else {
            return super.evalSubtraction(evb);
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

    public ExpressionValue evalMatch(ExpressionValue evb) throws ExpressionException {
        return this;
    }

    public ExpressionValue evalReplaceFunction(ExpressionValue replace, ExpressionValue with)
        throws ExpressionException {
        return this;
    }

    /**
     * Prints as an empty string, so text output cannot tell null apart from an empty StringValue.
     */
    public String toString() {
        return "";
    }
}
