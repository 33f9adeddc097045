/*
 * Wraps a Java string as an expression value and implements the string operators: concatenation,
 * equality and ordering, LIKE, regex match, and functions such as length, case change, trim,
 * substring and replace. Each binary operator follows one pattern. A string right operand is
 * computed here, a NullValue right operand is returned as the result so null propagates, and any
 * other operand goes to the ExpressionValue superclass. Operators return new StringValue or
 * IntegerValue objects or the shared BooleanValue constants, and none of them alters the wrapped
 * string.
 */
package com.fennolor.expr.eval;

import com.fennolor.expr.ExpressionException;
import com.fennolor.expr.ExpressionType;

public class StringValue extends ExpressionValue {
	/**
	 * Nearly every operation dereferences this string, so it is expected to be non-null.
	 */
	private String value;
	
	public StringValue(String value) {
		this.value = value;
	}
	
	public String getValue() {
		return value;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
	
	/* (non-Javadoc)
	 * @see ExpressionValue#getType()
	 */
	public ExpressionType getType() {
		return ExpressionType.STRING;
	}

	/* (non-Javadoc)
	 * @see ExpressionValue#getObjectValue()
	 */
	public Object getObjectValue() {
		return value;
	}
	
	/* (non-Javadoc)
	 * @see ExpressionValue#evalConcatenation(ExpressionValue)
	 */
	public ExpressionValue evalConcatenation(ExpressionValue right)
	        throws ExpressionException {
		// Concatenation builds a new value, e.g. "ab" with "cd" gives "abcd", while a null right
		// operand makes the whole result null.
		if (right instanceof StringValue)
			return new StringValue(this.value + ((StringValue) right).getValue());
		else 
			if (right instanceof NullValue) return right;
			else return super.evalConcatenation(right);
	}

	/* (non-Javadoc)
	 * @see ExpressionValue#evalCountFunction()
	 */
	public ExpressionValue evalCountFunction() throws ExpressionException {
		// A single string value counts as one item.
		return new IntegerValue(1);
	}

	/* (non-Javadoc)
	 * @see ExpressionValue#evalEquality(ExpressionValue)
	 */
	public ExpressionValue evalEquality(ExpressionValue right)
	        throws ExpressionException {
		// Equality uses String.equals, so it is case-sensitive: "A" = "a" is FALSE. Returning the
		// NullValue operand means a comparison with null yields null, not FALSE.
		if (right instanceof StringValue)
			return (value.equals(((StringValue) right).getValue()))
			? BooleanValue.TRUE : BooleanValue.FALSE;
		else
			if (right instanceof NullValue) return right;
			else return super.evalEquality(right);
	}
	
	/* (non-Javadoc)
	 * @see ExpressionValue#evalGreaterEqual(ExpressionValue)
	 */
	public ExpressionValue evalGreaterEqual(ExpressionValue right)
	        throws ExpressionException {
		// Ordering uses String.compareTo, which compares UTF-16 code units lexicographically, so
		// "B" sorts before "a" and "abc" before "abd".
		if (right instanceof StringValue)
			return (value.compareTo(((StringValue) right).getValue()) >= 0)
				? BooleanValue.TRUE
				: BooleanValue.FALSE;
		else
			if (right instanceof NullValue) return right;
			else return super.evalGreaterEqual(right);
	}
	
	/* (non-Javadoc)
	 * @see ExpressionValue#evalGreaterThan(ExpressionValue)
	 */
	public ExpressionValue evalGreaterThan(ExpressionValue right)
	        throws ExpressionException {
		if (right instanceof StringValue)
			return (value.compareTo(((StringValue) right).getValue()) > 0)
				? BooleanValue.TRUE
				: BooleanValue.FALSE;
		else
			if (right instanceof NullValue) return right;
			else return super.evalGreaterThan(right);
	}
	
	/* (non-Javadoc)
	 * @see ExpressionValue#evalInequality(ExpressionValue)
	 */
	public ExpressionValue evalInequality(ExpressionValue right)
	        throws ExpressionException {
		// For two strings this is the exact negation of the equality test, and with a null operand
		// it also yields null rather than TRUE.
		if (right instanceof StringValue)
			return (!(value.equals(((StringValue) right).getValue())))
			? BooleanValue.TRUE
			: BooleanValue.FALSE;
		else
			if (right instanceof NullValue) return right;
			else return super.evalInequality(right);
	}
	
	/* (non-Javadoc)
	 * @see ExpressionValue#evalInTerm(ExpressionValue)
	 */
	public ExpressionValue evalInTerm(ExpressionValue right)
	        throws ExpressionException {
		// There is no string-specific IN handling, so the superclass decides.
		return super.evalInTerm(right);
	}

	/* (non-Javadoc)
	 * @see ExpressionValue#evalLengthFunction()
	 */
	public ExpressionValue evalLengthFunction() throws ExpressionException {
		// Counts UTF-16 char units, as String.length does.
		return new IntegerValue(value.length());
	}
	
	/* (non-Javadoc)
	 * @see ExpressionValue#evalLessEqual(ExpressionValue)
	 */
	public ExpressionValue evalLessEqual(ExpressionValue right)
	        throws ExpressionException {
		if (right instanceof StringValue)
			return (value.compareTo(((StringValue) right).getValue()) <= 0)
				? BooleanValue.TRUE
				: BooleanValue.FALSE;
		else
			if (right instanceof NullValue) return right;
			else return super.evalLessEqual(right);
	}
	
	/* (non-Javadoc)
	 * @see ExpressionValue#evalLessThan(ExpressionValue)
	 */
	public ExpressionValue evalLessThan(ExpressionValue right)
	        throws ExpressionException {
		if (right instanceof StringValue)
			return (value.compareTo(((StringValue) right).getValue()) < 0) 
				? BooleanValue.TRUE
				: BooleanValue.FALSE;
		else
			if (right instanceof NullValue) return right;
			else return super.evalLessThan(right);
	}
	
	/* (non-Javadoc)
	 * @see ExpressionValue#evalLike(ExpressionValue)
	 */
	public ExpressionValue evalLike(ExpressionValue right)
	        throws ExpressionException {
		if (right instanceof StringValue) {
			// Like.check gets this string as the subject and the right operand as the pattern.
			return (Like.check(value, ((StringValue) right).getValue()))
				? BooleanValue.TRUE
				: BooleanValue.FALSE;
		} else
			if (right instanceof NullValue) return right;
			else return super.evalLike(right);
	}
	
	/* (non-Javadoc)
	 * @see ExpressionValue#evalLowerFunction()
	 */
	public ExpressionValue evalLowerFunction() throws ExpressionException {
		// toLowerCase without a locale argument uses the default locale, as does toUpperCase
		// below.
		return new StringValue(value.toLowerCase());
	}
	
	/* (non-Javadoc)
	 * @see ExpressionValue#evalMaxFunction()
	 */
	public ExpressionValue evalMaxFunction()
	        throws ExpressionException {
		// A single value is its own maximum and, in evalMinFunction, its own minimum.
		return this;
	}
	
	/* (non-Javadoc)
	 * @see ExpressionValue#evalMinFunction()
	 */
	public ExpressionValue evalMinFunction()
	        throws ExpressionException {
		return this;
	}
	
	/* (non-Javadoc)
	 * @see ExpressionValue#evalNotLikeTerm(ExpressionValue)
	 */
	public ExpressionValue evalNotLikeTerm(ExpressionValue right)
	        throws ExpressionException {
		if (right instanceof StringValue) {
			// Same pattern check as evalLike, with the result inverted.
			return (!Like.check(value, ((StringValue) right).getValue()))
				? BooleanValue.TRUE 
				: BooleanValue.FALSE;
		} else
			if (right instanceof NullValue) return right;
			else return super.evalNotLikeTerm(right);
	}
	
	/* (non-Javadoc)
	 * @see ExpressionValue#evalSubstrFunction(ExpressionValue, ExpressionValue)
	 */
	public ExpressionValue evalSubstrFunction(ExpressionValue pos, ExpressionValue length)
	        throws ExpressionException {
		// pos is a zero-based start index and length a char count, so "hello" with 1 and 3 gives
		// substring(1, 4), which is "ell". A negative start or an end past the string makes
		// String.substring throw StringIndexOutOfBoundsException.
		if (pos instanceof IntegerValue) {
			if (length instanceof IntegerValue) {
				int beginIndex = ((IntegerValue) pos).getValue(); 
				int len = ((IntegerValue) length).getValue();
				return new StringValue(value.substring(beginIndex, beginIndex + len));
			} else
				if (length instanceof NullValue) return length;
				else return super.evalSubstrFunction(pos, length); 
		} else
			if (pos instanceof NullValue) {
				// A null position with an integer length yields null, and every other combination
				// goes to the superclass.
				if (length instanceof IntegerValue) return pos;
				else return super.evalSubstrFunction(pos, length);
			} else return super.evalSubstrFunction(pos, length);
	}
	
	/* (non-Javadoc)
	 * @see ExpressionValue#evalTrimFunction()
	 */
	public ExpressionValue evalTrimFunction()
	        throws ExpressionException {
		// String.trim removes chars up to U+0020 from both ends, not all Unicode whitespace.
		return new StringValue(value.trim());
	}
	
	/* (non-Javadoc)
	 * @see ExpressionValue#evalUpperFunction()
	 */
	public ExpressionValue evalUpperFunction()
	        throws ExpressionException {
		return new StringValue(value.toUpperCase());
	}

	/**
	 * String.matches requires the regex to cover the whole string: "abc" matches ".*b.*" but not
	 * "b". Unlike the other operators, a right operand that is neither string nor null raises
	 * ExpressionException here instead of going to the superclass.
	 */
	public ExpressionValue evalMatch(ExpressionValue right)
	        throws ExpressionException {
		if (right instanceof NullValue) return right;
		else if (right instanceof StringValue) return BooleanValue.getInstance(value.matches(((StringValue) right).getValue()));
		else throw new ExpressionException("invalid match");
	}
	
	/**
	 * A null pattern or replacement makes the result null, which TypeRetriever also reports. The
	 * pattern is a regex replaced at every match via replaceAll, and "$" and "\" are special in
	 * the replacement, so "a-b" with "-" and "+" gives "a+b".
	 */
	public ExpressionValue evalReplaceFunction(ExpressionValue pattern, ExpressionValue replacement)
	        throws ExpressionException {
		if (pattern instanceof NullValue || replacement instanceof NullValue) 
			return NullValue.getInstance();
		else if (pattern instanceof StringValue && replacement instanceof StringValue) 
			return new StringValue(value.replaceAll(((StringValue) pattern).getValue(), ((StringValue) replacement).getValue()));
		else throw new ExpressionException("invalid replace");
	}
	
	public String toString() {
		return value.toString();
	}
}
