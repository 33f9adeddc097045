package com.fennolor.expr.compiler;

import com.fennolor.expr.AbsFunctionTerm;
import com.fennolor.expr.AdditionTerm;
import com.fennolor.expr.AndTerm;
import com.fennolor.expr.ConcatenationTerm;
import com.fennolor.expr.CurrentDateFunctionTerm;
import com.fennolor.expr.DivisionTerm;
import com.fennolor.expr.EqualityTerm;
import com.fennolor.expr.Expression;
import com.fennolor.expr.ExpressionException;
import com.fennolor.expr.ExpressionWalker;
import com.fennolor.expr.GreaterEqualTerm;
import com.fennolor.expr.GreaterTerm;
import com.fennolor.expr.InTerm;
import com.fennolor.expr.InequalityTerm;
import com.fennolor.expr.IsNotNullTerm;
import com.fennolor.expr.IsNullTerm;
import com.fennolor.expr.LengthFunctionTerm;
import com.fennolor.expr.LessEqualTerm;
import com.fennolor.expr.LessTerm;
import com.fennolor.expr.LikeTerm;
import com.fennolor.expr.LowerFunctionTerm;
import com.fennolor.expr.MatchTerm;
import com.fennolor.expr.MultiplicationTerm;
import com.fennolor.expr.NegationTerm;
import com.fennolor.expr.NotInTerm;
import com.fennolor.expr.NotLikeTerm;
import com.fennolor.expr.OrTerm;
import com.fennolor.expr.ReplaceFunctionTerm;
import com.fennolor.expr.SignChangeTerm;
import com.fennolor.expr.SubstrFunctionTerm;
import com.fennolor.expr.SubtractionTerm;
import com.fennolor.expr.TrimFunctionTerm;
import com.fennolor.expr.UpperFunctionTerm;
import com.fennolor.expr.Variable;

import java.util.Date;

class PrecedenceCalculator implements ExpressionWalker<Integer, Object> {
	/**
	 * Created on the first getInstance call. The class has no other fields, so all callers share
	 * it.
	 */
	private static PrecedenceCalculator instance = null;
	
	public static PrecedenceCalculator getInstance() {
		if (instance == null) {
			instance = new PrecedenceCalculator();
		}
		return instance;
	}
	
	/**
	 * The visit is given null as its argument because no method here reads it. If a visit throws,
	 * 0 is returned, the atom level, so that operand is never wrapped.
	 */
	public int calculate(Expression e) {
		try {
			return e.accept(this, null);
		} catch (ExpressionException ex) {
			return 0;
		}
	}

	/**
	 * Level 0 is never above any parent's level, so constants and variables always print without
	 * parentheses.
	 */
	public Integer visitBooleanConstant(Boolean b, Object arg) throws ExpressionException {
		return 0;
	}

	public Integer visitStringConstant(String s, Object arg) throws ExpressionException {
		return 0;
	}

	public Integer visitNumberConstant(Number n, Object arg) throws ExpressionException {
		return 0;
	}

	public Integer visitDateConstant(Date d, Object arg) throws ExpressionException {
		return 0;
	}

	public Integer visitVariable(Variable v, Object arg) throws ExpressionException {
		return 0;
	}

	public Integer visitAddition(AdditionTerm t, Object arg) throws ExpressionException {
		return 40;
	}

	/**
	 * Subtraction shares level 40 with addition, so a-(b+c) keeps the parentheses on the right,
	 * while (a+b)-c drops them on the left.
	 */
	public Integer visitSubtraction(SubtractionTerm t, Object arg) throws ExpressionException {
		return 40;
	}

	public Integer visitMultiplication(MultiplicationTerm t, Object arg) throws ExpressionException {
		return 30;
	}

	public Integer visitDivision(DivisionTerm t, Object arg) throws ExpressionException {
		return 30;
	}

	/**
	 * All comparisons, IN, LIKE and ~= share one level. A comparison nested as the left operand of
	 * another comparison is therefore printed without parentheses.
	 */
	public Integer visitEquality(EqualityTerm t, Object arg) throws ExpressionException {
		return 50;
	}

	public Integer visitInequality(InequalityTerm t, Object arg) throws ExpressionException {
		return 50;
	}

	public Integer visitLessThan(LessTerm t, Object arg) throws ExpressionException {
		return 50;
	}

	public Integer visitLessEqual(LessEqualTerm t, Object arg) throws ExpressionException {
		return 50;
	}

	public Integer visitGreaterThan(GreaterTerm t, Object arg) throws ExpressionException {
		return 50;
	}

	public Integer visitGreaterEqual(GreaterEqualTerm t, Object arg) throws ExpressionException {
		return 50;
	}

	public Integer visitInTerm(InTerm t, Object arg) throws ExpressionException {
		return 50;
	}

	public Integer visitNotInTerm(NotInTerm t, Object arg) throws ExpressionException {
		return 50;
	}

	public Integer visitLikeTerm(LikeTerm t, Object arg) throws ExpressionException {
		return 50;
	}

	public Integer visitMatchTerm(MatchTerm t, Object arg) throws ExpressionException {
		return 50;
	}

	public Integer visitNotLikeTerm(NotLikeTerm t, Object arg) throws ExpressionException {
		return 50;
	}

	/**
	 * For example, a=b&&c=d prints without parentheses because 50 is below 60, while (a||b)&&c
	 * keeps them because 70 is above 60.
	 */
	public Integer visitAndTerm(AndTerm t, Object arg) throws ExpressionException {
		return 60;
	}

	public Integer visitOrTerm(OrTerm t, Object arg) throws ExpressionException {
		return 70;
	}

	/**
	 * Shares the additive level, so "." as the left operand of + or - adds no parentheses.
	 */
	public Integer visitConcatenationTerm(ConcatenationTerm t, Object arg) throws ExpressionException {
		return 40;
	}

	/**
	 * Level 10 is below every binary level. So a unary term used as a binary operand is never
	 * wrapped, as in -a*b, but a binary operand of a unary term is, as in !(a&&b).
	 */
	public Integer visitSignChange(SignChangeTerm t, Object arg) throws ExpressionException {
		return 10;
	}

	public Integer visitNegation(NegationTerm t, Object arg) throws ExpressionException {
		return 10;
	}

	/**
	 * IS NULL shares level 10 with the prefix operators, so a negation and IS NULL print as !a IS
	 * NULL whichever one encloses the other.
	 */
	public Integer visitIsNull(IsNullTerm t, Object arg) throws ExpressionException {
		return 10;
	}

	public Integer visitIsNotNull(IsNotNullTerm t, Object arg) throws ExpressionException {
		return 10;
	}

	/**
	 * Functions count as atoms because their own parentheses already group their arguments.
	 */
	public Integer visitAbsFunction(AbsFunctionTerm t, Object arg) throws ExpressionException {
		return 0;
	}

	public Integer visitLengthFunction(LengthFunctionTerm t, Object arg) throws ExpressionException {
		return 0;
	}

	public Integer visitTrimFunction(TrimFunctionTerm t, Object arg) throws ExpressionException {
		return 0;
	}

	public Integer visitUpperFunction(UpperFunctionTerm t, Object arg) throws ExpressionException {
		return 0;
	}

	public Integer visitLowerFunction(LowerFunctionTerm t, Object arg) throws ExpressionException {
		return 0;
	}

	public Integer visitSubstrFunction(SubstrFunctionTerm t, Object arg) throws ExpressionException {
		return 0;
	}

	public Integer visitCurrentDateFunction(CurrentDateFunctionTerm t, Object arg) throws ExpressionException {
		return 0;
	}

	/**
	 * REPLACE and SUBSTR take several arguments but are atoms as well, since their argument lists
	 * are bracketed.
	 */
	public Integer visitReplaceFunction(ReplaceFunctionTerm t, Object arg) throws ExpressionException {
		return 0;
	}

}
