/*
 * Defines the base type for runtime values of the expression evaluator, with one method per
 * operator or function. Binary operations are called on the left operand and receive the right one
 * as their argument, while unary operations and functions are called on their single operand. Each
 * default here throws an ExpressionException that names the operation. A subclass therefore
 * overrides only what its type supports and falls back to these defaults for any operand it
 * rejects. create maps plain Java objects onto value subclasses.
 */
package com.fennolor.expr.eval;

import com.fennolor.expr.ExpressionException;
import com.fennolor.expr.ExpressionType;

import java.util.Date;

/**
 * Subclasses must answer getType and getObjectValue; the two null checks are the only operations
 * here that do not throw by default.
 */
public abstract class ExpressionValue {

	/**
	 * Read from NullValue.getInstance while this class is initialized, so callers can name the
	 * null value without referring to NullValue.
	 */
	public static final ExpressionValue NULL = NullValue.getInstance();
    
    /**
     * Picks the subclass by the object's runtime class. Only Double, Integer, Date and String are
     * accepted, so a Long, Float or Boolean, for example, ends in the exception below.
     */
    public static ExpressionValue create(Object object) throws ExpressionException {
    	// Checked first because null fails every instanceof test and would otherwise reach
    	// getClass below and fail there with a NullPointerException.
    	if (object == null)
    		return NullValue.getInstance();
    	if (object instanceof Double)
    		return new DoubleValue((Double)object);
    	if (object instanceof Integer)
    		return new IntegerValue((Integer)object);
    	if (object instanceof Date)
    		return new DateValue((Date)object);
    	if (object instanceof String)
    		return new StringValue((String)object);
        // The message carries the full class name, for example "bad type java.lang.Long" for a
        // Long argument.
        throw new ExpressionException("bad type " + object.getClass().getName());
    }

    /**
     * The type tag of this value; NullValue answers null here.
     */
    public abstract ExpressionType getType();

    /**
     * The value as a plain Java object: a boxed Integer for IntegerValue and null for NullValue.
     */
    public abstract Object getObjectValue();

    /**
     * From here on, each default throws and names its operation in the message; overrides call
     * these defaults for operands they reject, so that error text stays the same in every
     * subclass.
     */
    public ExpressionValue evalAbsFunction() throws ExpressionException {
        throw new ExpressionException("illegal operand on abs");
    }
    /**
     * In binary operations the argument is the right operand and this object is always the left
     * side.
     */
    public ExpressionValue evalAddition(ExpressionValue right) throws ExpressionException {
        throw new ExpressionException("illegal operand on addition");
    }
    public ExpressionValue evalAnd(ExpressionValue right) throws ExpressionException {
        throw new ExpressionException("illegal operand on and");
    }
    public ExpressionValue evalAvgFunction() throws ExpressionException {
        throw new ExpressionException("illegal operand on avg");
    }
    public ExpressionValue evalCountFunction() throws ExpressionException {
        throw new ExpressionException("illegal operand on count");
    }
    public ExpressionValue evalConcatenation(ExpressionValue right) throws ExpressionException {
        throw new ExpressionException("illegal operand on concatenation");
    }
    public ExpressionValue evalEquality(ExpressionValue right) throws ExpressionException {
        throw new ExpressionException("illegal operand on equality");
    }
    public ExpressionValue evalGreaterEqual(ExpressionValue right) throws ExpressionException {
        throw new ExpressionException("illegal operand on >=");
    }
    public ExpressionValue evalGreaterThan(ExpressionValue right) throws ExpressionException {
        throw new ExpressionException("illegal operand on >");
    }
    public ExpressionValue evalInequality(ExpressionValue right) throws ExpressionException {
        throw new ExpressionException("illegal operand on inequality");
    }
    public ExpressionValue evalInTerm(ExpressionValue right) throws ExpressionException {
        throw new ExpressionException("illegal operand on in");
    }
    /**
     * Any value other than NullValue answers TRUE here; NullValue overrides both null checks.
     */
    public ExpressionValue evalIsNotNull() throws ExpressionException {
        return BooleanValue.TRUE;
    }
    public ExpressionValue evalIsNull() throws ExpressionException {
    	return BooleanValue.FALSE;
    }
    public ExpressionValue evalLengthFunction() throws ExpressionException {
        throw new ExpressionException("illegal operand on length");
    }
    public ExpressionValue evalLessEqual(ExpressionValue right) throws ExpressionException {
        throw new ExpressionException("illegal operand on less equal");
    }
    public ExpressionValue evalLessThan(ExpressionValue right) throws ExpressionException {
        throw new ExpressionException("illegal operand on less than");
    }
    public ExpressionValue evalLike(ExpressionValue right) throws ExpressionException {
        throw new ExpressionException("illegal operand on like");
    }
    public ExpressionValue evalDivision(ExpressionValue right) throws ExpressionException {
        throw new ExpressionException("illegal operand on division");
    }
    public ExpressionValue evalLowerFunction() throws ExpressionException {
        throw new ExpressionException("illegal operand on lower");
    }
    public ExpressionValue evalMaxFunction() throws ExpressionException {
        throw new ExpressionException("illegal operand on max");
    }
    public ExpressionValue evalMinFunction() throws ExpressionException {
        throw new ExpressionException("illegal operand on min");
    }
    public ExpressionValue evalMultiplication(ExpressionValue right) throws ExpressionException {
        throw new ExpressionException("illegal operand on multiplication");
    }
    public ExpressionValue evalNegation() throws ExpressionException {
        throw new ExpressionException("illegal operand on negation");
    }
    public ExpressionValue evalNotLikeTerm(ExpressionValue right) throws ExpressionException {
        throw new ExpressionException("illegal operand on not like");
    }
    public ExpressionValue evalOrTerm(ExpressionValue right) throws ExpressionException {
        throw new ExpressionException("illegal operand on or");
    }
    public ExpressionValue evalSignChange() throws ExpressionException {
        throw new ExpressionException("illegal operand on unary -");
    }
    /**
     * start and len arrive as values rather than ints, so an override must check their types
     * itself, as NullValue does.
     */
    public ExpressionValue evalSubstrFunction(ExpressionValue start, ExpressionValue len) throws ExpressionException {
        throw new ExpressionException("illegal operand on substring");
    }
    public ExpressionValue evalSubtraction(ExpressionValue right) throws ExpressionException {
        throw new ExpressionException("illegal operand on subtraction");
    }
    public ExpressionValue evalSumFunction() throws ExpressionException {
        throw new ExpressionException("illegal operand on sum");
    }
    public ExpressionValue evalTrimFunction() throws ExpressionException {
        throw new ExpressionException("illegal operand on trim");
    }
    public ExpressionValue evalUpperFunction() throws ExpressionException {
        throw new ExpressionException("illegal operand on upper");
    }
    public ExpressionValue evalMatch(ExpressionValue right) throws ExpressionException {
        throw new ExpressionException("illegal operand on match");
    }
    /**
     * Takes the text to find and its replacement as values; the default rejects them without
     * inspecting them.
     */
    public ExpressionValue evalReplaceFunction(ExpressionValue replace, ExpressionValue with)
        throws ExpressionException {
        throw new ExpressionException("illegal operand on replace");
    }
}
