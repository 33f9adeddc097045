/*
 * Default ExpressionWalker in which every visit method returns null. Constants and variables stop
 * there, while one- and two-operand terms and function calls recurse by calling accept on their
 * children with this same walker and arg. Because children are dispatched through accept, a
 * subclass overrides only the node kinds it cares about and still reaches them anywhere in the
 * tree. For a parent node to produce a value, a subclass must override that parent's visit method,
 * because the shared helpers drop child results.
 */
package com.fennolor.expr;

import java.util.Date;
import java.util.Iterator;

/**
 * A base implementation of the visitor pattern for expression trees. Visits
 * trees using a depth-first approach
 */
public class BaseExpressionWalker<E, F> implements ExpressionWalker<E, F> {

    /**
     * Leaf visits receive the constant's raw value rather than its node, and nothing below them is
     * walked.
     */
    public E visitBooleanConstant(Boolean value, F arg) throws ExpressionException {
        return null;
    }

    public E visitStringConstant(String value, F arg) throws ExpressionException {
        return null;
    }

    public E visitNumberConstant(Number value, F arg) throws ExpressionException {
        return null;
    }

    public E visitDateConstant(Date value, F arg) throws ExpressionException {
        return null;
    }

    /**
     * Visits left before right and ignores both child results, so this always returns null.
     * Each child accepts this walker, so a subclass's overrides still run for every nested
     * node. A subclass that needs a value must override the specific visit method.
     */
    protected E visitBinaryTerm(BinaryTerm t, F arg) throws ExpressionException {
        t.getLeft().accept(this, arg);
        t.getRight().accept(this, arg);
        return null;
    }

    /**
     * Shared by the one-operand node kinds below; the operand's result is discarded, so this
     * returns null just like the binary helper.
     */
    protected E visitUnaryTerm(UnaryTerm t, F arg) throws ExpressionException {
        t.getOperand().accept(this, arg);
        return null;
    }

    /**
     * Variables are leaves here too: the default does not look inside them.
     */
    public E visitVariable(Variable variable, F arg) throws ExpressionException {
        return null;
    }

    /**
     * Every two-operand kind, from addition through concatenation and match, funnels into
     * visitBinaryTerm. Overriding that helper therefore changes all of them at once, while
     * overriding a specific method such as visitAddition replaces only that kind.
     */
    public E visitAddition(AdditionTerm t, F arg) throws ExpressionException {
        return visitBinaryTerm(t, arg);
    }

    public E visitSubtraction(SubtractionTerm t, F arg) throws ExpressionException {
        return visitBinaryTerm(t, arg);
    }

    public E visitMultiplication(MultiplicationTerm t, F arg) throws ExpressionException {
        return visitBinaryTerm(t, arg);
    }

    public E visitDivision(DivisionTerm t, F arg) throws ExpressionException {
        return visitBinaryTerm(t, arg);
    }

    public E visitEquality(EqualityTerm t, F arg) throws ExpressionException {
        return visitBinaryTerm(t, arg);
    }

    public E visitInequality(InequalityTerm t, F arg) throws ExpressionException {
        return visitBinaryTerm(t, arg);
    }

    public E visitLessThan(LessTerm t, F arg) throws ExpressionException {
        return visitBinaryTerm(t, arg);
    }

    public E visitLessEqual(LessEqualTerm t, F arg) throws ExpressionException {
        return visitBinaryTerm(t, arg);
    }

    public E visitGreaterThan(GreaterTerm t, F arg) throws ExpressionException {
        return visitBinaryTerm(t, arg);
    }

    public E visitGreaterEqual(GreaterEqualTerm t, F arg) throws ExpressionException {
        return visitBinaryTerm(t, arg);
    }

    public E visitInTerm(InTerm t, F arg) throws ExpressionException {
        return visitBinaryTerm(t, arg);
    }

    public E visitNotInTerm(NotInTerm t, F arg) throws ExpressionException {
        return visitBinaryTerm(t, arg);
    }

    public E visitLikeTerm(LikeTerm t, F arg) throws ExpressionException {
        return visitBinaryTerm(t, arg);
    }

    public E visitNotLikeTerm(NotLikeTerm t, F arg) throws ExpressionException {
        return visitBinaryTerm(t, arg);
    }

    public E visitAndTerm(AndTerm t, F arg) throws ExpressionException {
        return visitBinaryTerm(t, arg);
    }

    public E visitOrTerm(OrTerm t, F arg) throws ExpressionException {
        return visitBinaryTerm(t, arg);
    }

    public E visitConcatenationTerm(ConcatenationTerm t, F arg) throws ExpressionException {
        return visitBinaryTerm(t, arg);
    }

    /**
     * Sign change, negation, both null tests and the abs, length, trim, upper and lower nodes all
     * reach visitUnaryTerm.
     */
    public E visitSignChange(SignChangeTerm t, F arg) throws ExpressionException {
        return visitUnaryTerm(t, arg);
    }

    public E visitNegation(NegationTerm t, F arg) throws ExpressionException {
        return visitUnaryTerm(t, arg);
    }

    public E visitIsNull(IsNullTerm t, F arg) throws ExpressionException {
        return visitUnaryTerm(t, arg);
    }

    public E visitIsNotNull(IsNotNullTerm t, F arg) throws ExpressionException {
        return visitUnaryTerm(t, arg);
    }

    public E visitAbsFunction(AbsFunctionTerm t, F arg) throws ExpressionException {
        return visitUnaryTerm(t, arg);
    }

    public E visitLengthFunction(LengthFunctionTerm t, F arg) throws ExpressionException {
        return visitUnaryTerm(t, arg);
    }

    public E visitTrimFunction(TrimFunctionTerm t, F arg) throws ExpressionException {
        return visitUnaryTerm(t, arg);
    }

    public E visitUpperFunction(UpperFunctionTerm t, F arg) throws ExpressionException {
        return visitUnaryTerm(t, arg);
    }

    public E visitLowerFunction(LowerFunctionTerm t, F arg) throws ExpressionException {
        return visitUnaryTerm(t, arg);
    }

    /**
     * Substring, replace and current-date nodes go through visitFunctionCall, so they walk an
     * argument list instead of a single operand.
     */
    public E visitSubstrFunction(SubstrFunctionTerm t, F arg) throws ExpressionException {
        return visitFunctionCall(t, arg);
    }

    public E visitMatchTerm(MatchTerm t, F arg) throws ExpressionException {
    	return visitBinaryTerm(t, arg);
	}

    public E visitReplaceFunction(ReplaceFunctionTerm t, F arg) throws ExpressionException {
    	return visitFunctionCall(t, arg);
	}

    public E visitCurrentDateFunction(CurrentDateFunctionTerm t, F arg) throws ExpressionException {
    	return visitFunctionCall(t, arg);
    }

	/**
	 * Visits arguments in list order. The raw Iterator needs a cast, so an element that is not an
	 * Expression throws ClassCastException. An empty argument list visits nothing and returns
	 * null.
	 */
	protected E visitFunctionCall(FunctionCall call, F arg) throws ExpressionException {
    	for(Iterator i = call.getArguments().iterator(); i.hasNext();) {
    		Expression fctarg = (Expression) i.next();
    		fctarg.accept(this, arg);
    	}
        return null;
    }
}
