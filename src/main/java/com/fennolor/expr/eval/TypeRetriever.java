/*
 * Computes the static result type of an expression tree without evaluating it, as a visitor that
 * each term's accept method calls back. Most composite terms first visit their operands left to
 * right, then check the operand types against the operator's rule and either return the result
 * type or throw ExpressionException. Shared helpers hold the rules for arithmetic, logic,
 * comparison, pattern tests and string functions. A null type is accepted by most rules in any
 * operand slot and usually carried into the result, while comparisons and pattern tests answer
 * BOOLEAN regardless. Variables are typed from their current values in the ExpressionContext, and
 * the visitor keeps no state of its own, so one instance can type many expressions.
 */
package com.fennolor.expr.eval;

import com.fennolor.expr.AbsFunctionTerm;
import com.fennolor.expr.AdditionTerm;
import com.fennolor.expr.AndTerm;
import com.fennolor.expr.BinaryTerm;
import com.fennolor.expr.ConcatenationTerm;
import com.fennolor.expr.CurrentDateFunctionTerm;
import com.fennolor.expr.DivisionTerm;
import com.fennolor.expr.EqualityTerm;
import com.fennolor.expr.Expression;
import com.fennolor.expr.ExpressionException;
import com.fennolor.expr.ExpressionType;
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
import com.fennolor.expr.UnaryTerm;
import com.fennolor.expr.UpperFunctionTerm;
import com.fennolor.expr.Variable;

import java.util.Date;
import java.util.List;

public class TypeRetriever implements ExpressionWalker<ExpressionType, ExpressionContext> {
	public ExpressionType visitBooleanConstant(Boolean b, ExpressionContext ctx)
	        throws ExpressionException {
		return ExpressionType.BOOLEAN;
	}
	
	public ExpressionType visitStringConstant(String s, ExpressionContext ctx)
	        throws ExpressionException {
		return ExpressionType.STRING;
	}
	
	public ExpressionType visitNumberConstant(Number n, ExpressionContext ctx)
	        throws ExpressionException {
		// Only Integer counts as INTEGER, so any other Number, including Long, is typed DECIMAL.
		if (n instanceof Integer) return ExpressionType.INTEGER;
		else return ExpressionType.DECIMAL;
	}
	
	public ExpressionType visitDateConstant(Date d, ExpressionContext ctx)
	        throws ExpressionException {
		return ExpressionType.DATETIME;
	}
	
	public ExpressionType visitVariable(Variable variable, ExpressionContext ctx)
	        throws ExpressionException {
		// The type comes from the value currently bound in the context, so the same expression can
		// type differently under different contexts.
		return ctx.getVariableValue(variable.getName()).getType();
	}
	
	public ExpressionType visitAbsFunction(AbsFunctionTerm t, ExpressionContext ctx)
	        throws ExpressionException {
		// ABS keeps its operand's numeric type, so INTEGER stays INTEGER and DECIMAL stays
		// DECIMAL, and null passes through.
		ExpressionType type = t.getOperand().accept(this, ctx);
		if (type == ExpressionType.INTEGER || type == ExpressionType.DECIMAL || type == null)
			return type;
		else
			throw new ExpressionException("type mismatch on abs");
	}

	public ExpressionType visitAddition(AdditionTerm t, ExpressionContext ctx)
	        throws ExpressionException {
		return visitBinaryArithmetic(t, ctx);
	}

	/**
	 * Arithmetic rule shared by +, -, * and /. A null operand with a numeric or null partner gives
	 * null, and a DECIMAL on either side with a numeric partner gives DECIMAL. Two INTEGERs give
	 * INTEGER, and anything else throws. Null is checked first, so null * DECIMAL is null, INTEGER
	 * + DECIMAL is DECIMAL, STRING + INTEGER throws, and INTEGER / INTEGER types as INTEGER.
	 */
	protected ExpressionType visitBinaryArithmetic(BinaryTerm t, ExpressionContext ctx)
            throws ExpressionException{
		ExpressionType leftType = t.getLeft().accept(this, ctx);
		ExpressionType rightType = t.getRight().accept(this, ctx);
		if (leftType == null) {
			if (rightType == null
					|| rightType == ExpressionType.INTEGER 
					|| rightType == ExpressionType.DECIMAL) return leftType;
			else throw new ExpressionException("Bad operand types on arithmetic operation");
		}
		else if (rightType == null) {
			if (leftType == ExpressionType.INTEGER 
					|| leftType == ExpressionType.DECIMAL) return rightType;
			else throw new ExpressionException("Bad operand types on arithmetic operation");			
		}
		else if (leftType == ExpressionType.DECIMAL) {
			if (rightType == ExpressionType.INTEGER 
					|| rightType == ExpressionType.DECIMAL) return leftType;
			else throw new ExpressionException("Bad operand types on arithmetic operation");
		}
		else if (rightType == ExpressionType.DECIMAL) {
			if (leftType == ExpressionType.INTEGER 
					|| leftType == ExpressionType.DECIMAL) return rightType;
			else throw new ExpressionException("Bad operand types on arithmetic operation");
		}
		else if (leftType == ExpressionType.INTEGER && rightType == ExpressionType.INTEGER) 
			return leftType;
		else throw new ExpressionException("Bad operand types on arithmetic operation");
	}
	
	public ExpressionType visitAndTerm(AndTerm t, ExpressionContext ctx)
	        throws ExpressionException {
		return visitBinaryLogical(t, ctx);
	}
	
	/**
	 * Logical rule shared by AND and OR. Two BOOLEANs give BOOLEAN, a null operand paired with
	 * BOOLEAN or null gives null, and any other type on either side throws.
	 */
	public ExpressionType visitBinaryLogical(BinaryTerm t, ExpressionContext ctx)
	        throws ExpressionException {
		ExpressionType leftType = t.getLeft().accept(this, ctx);
		ExpressionType rightType = t.getRight().accept(this, ctx);
		if (leftType == null) {
			if (rightType == null
					|| rightType == ExpressionType.BOOLEAN) return leftType;
			else throw new ExpressionException("Bad operand types on logical AND/OR");
		}
		else if (rightType == null) {
			if (leftType == ExpressionType.BOOLEAN) return rightType;
			else throw new ExpressionException("Bad operand types on logical AND/OR");
		}
		else if (leftType == ExpressionType.BOOLEAN && rightType == ExpressionType.BOOLEAN)
			return leftType;
		else throw new ExpressionException("Bad operand types on logical AND/OR");
	}
	
	public ExpressionType visitConcatenationTerm(ConcatenationTerm t,
			ExpressionContext ctx)
			throws ExpressionException {
		// Same shape as the logical rule with STRING in place of BOOLEAN: "a" || "b" is STRING, a
		// null side makes the result null, and anything else throws.
		ExpressionType leftType = t.getLeft().accept(this, ctx);
		ExpressionType rightType = t.getRight().accept(this, ctx);
		if (leftType == null) {
			if (rightType == null
					|| rightType == ExpressionType.STRING) return leftType;
			else throw new ExpressionException("Bad operand types on concatenation");
		}
		else if (rightType == null) {
			if (leftType == ExpressionType.STRING) return rightType;
			else throw new ExpressionException("Bad operand types on concatenation");
		}
		else if (leftType == ExpressionType.STRING && rightType == ExpressionType.STRING)
			return leftType;
		else throw new ExpressionException("Bad operand types on concatenation");
	}
	
	public ExpressionType visitCurrentDateFunction(CurrentDateFunctionTerm t,
			ExpressionContext ctx)
			throws ExpressionException {
		return ExpressionType.DATETIME;
	}
	
	public ExpressionType visitDivision(DivisionTerm t, ExpressionContext ctx)
	        throws ExpressionException {
		return visitBinaryArithmetic(t, ctx);
	}
	
	public ExpressionType visitEquality(EqualityTerm t, ExpressionContext ctx)
	        throws ExpressionException {
		return visitComparison(t, ctx);
	}

	/**
	 * Comparison rule shared by =, <>, <, <=, > and >=, whose result on success is always BOOLEAN.
	 */
	protected ExpressionType visitComparison(BinaryTerm t, ExpressionContext ctx)
    throws ExpressionException{
		ExpressionType leftType = t.getLeft().accept(this, ctx);
		ExpressionType rightType = t.getRight().accept(this, ctx);
		// A null on either side gives BOOLEAN without the other side being checked, so comparing
		// null with an operand of any type passes.
		if (rightType == null) return ExpressionType.BOOLEAN;
		else {
			if (leftType == null) {
				return ExpressionType.BOOLEAN;
			}
			else if (leftType == ExpressionType.BOOLEAN 
					|| leftType == ExpressionType.DATE
					|| leftType == ExpressionType.DATETIME
					|| leftType == ExpressionType.STRING) {
				// BOOLEAN, DATE, DATETIME and STRING compare only with the same type, so "a" = 1
				// throws.
				if (rightType == leftType) return ExpressionType.BOOLEAN;
				else throw new ExpressionException("Bad operand types on comparison operation");
			}
			else if (leftType == ExpressionType.INTEGER || leftType == ExpressionType.DECIMAL) {
				// INTEGER and DECIMAL compare with each other, so 1 < 2.5 is accepted.
				if (rightType == ExpressionType.INTEGER || rightType == ExpressionType.DECIMAL)
					return ExpressionType.BOOLEAN;
				else throw new ExpressionException("Bad operand types on comparison operation");
			}
			else throw new ExpressionException("Bad operand types on arithmetic operation");
		}
	}

	public ExpressionType visitGreaterEqual(GreaterEqualTerm t, ExpressionContext ctx)
	        throws ExpressionException {
		return visitComparison(t, ctx);
	}
	
	public ExpressionType visitGreaterThan(GreaterTerm t, ExpressionContext ctx)
	        throws ExpressionException {
		return visitComparison(t, ctx);
	}
	
	public ExpressionType visitInequality(InequalityTerm t, ExpressionContext ctx)
	        throws ExpressionException {
		return visitComparison(t, ctx);
	}
	
	public ExpressionType visitInTerm(InTerm t, ExpressionContext ctx)
	        throws ExpressionException {
		// IN has no type rule and aborts with UnsupportedOperationException, a JDK runtime
		// exception, so a catch of ExpressionException alone does not stop it; NOT IN does the
		// same.
		throw new UnsupportedOperationException("in");
	}
	
	public ExpressionType visitIsNotNull(IsNotNullTerm t, ExpressionContext ctx)
	        throws ExpressionException {
		// IS NULL and IS NOT NULL are always BOOLEAN, and the operand is not visited, so its own
		// type rules are not applied.
		return ExpressionType.BOOLEAN;
	}
	
	public ExpressionType visitIsNull(IsNullTerm t, ExpressionContext ctx)
	        throws ExpressionException {
		return ExpressionType.BOOLEAN;
	}
	
	public ExpressionType visitLengthFunction(LengthFunctionTerm t,
			ExpressionContext ctx)
			throws ExpressionException {
		// Typed INTEGER without visiting the operand, so any operand type passes here.
		return ExpressionType.INTEGER;
	}
	
	public ExpressionType visitLessEqual(LessEqualTerm t, ExpressionContext ctx)
	        throws ExpressionException {
		return visitComparison(t, ctx);
	}
	
	public ExpressionType visitLessThan(LessTerm t, ExpressionContext ctx)
	        throws ExpressionException {
		return visitComparison(t, ctx);
	}
	
	public ExpressionType visitLikeTerm(LikeTerm t, ExpressionContext ctx)
	        throws ExpressionException {
		return visitLikeTermAsBinary(t, ctx);
	}
	
	/**
	 * Pattern rule shared by LIKE, NOT LIKE and MATCH. Both sides must be STRING or null, and the
	 * result is BOOLEAN even when a side is null, e.g. null LIKE "a%" types as BOOLEAN.
	 */
	protected ExpressionType visitLikeTermAsBinary(BinaryTerm t, ExpressionContext ctx)
    throws ExpressionException {
		ExpressionType leftType = t.getLeft().accept(this, ctx);
		ExpressionType rightType = t.getRight().accept(this, ctx);
		if (leftType == null) {
			if (rightType == null
					|| rightType == ExpressionType.STRING) return ExpressionType.BOOLEAN;
			else throw new ExpressionException("Bad operand types on like");
		}
		else if (rightType == null) {
			if (leftType == ExpressionType.STRING) return ExpressionType.BOOLEAN;
			else throw new ExpressionException("Bad operand types on like");
		}
		else if (leftType == ExpressionType.STRING && rightType == ExpressionType.STRING)
			return ExpressionType.BOOLEAN;
		else throw new ExpressionException("Bad operand types on concatenation");
	}
	
	public ExpressionType visitLowerFunction(LowerFunctionTerm t,
			ExpressionContext ctx)
			throws ExpressionException {
		return visitStringConversion(t, ctx);
	}
	
	/**
	 * LOWER, UPPER and TRIM accept only STRING or null and return the operand's type unchanged, so
	 * null stays null.
	 */
	private ExpressionType visitStringConversion(UnaryTerm t, ExpressionContext ctx)
    throws ExpressionException {
		ExpressionType type = t.getOperand().accept(this, ctx);
		if (type == null || type == ExpressionType.STRING)
			return type;
		else
			throw new ExpressionException("Non string operand");
	}
	
	public ExpressionType visitMultiplication(MultiplicationTerm t, ExpressionContext ctx)
	        throws ExpressionException {
		return visitBinaryArithmetic(t, ctx);
	}
	
	public ExpressionType visitNegation(NegationTerm t, ExpressionContext ctx)
	        throws ExpressionException {
		ExpressionType type = t.getOperand().accept(this, ctx);
		// NOT accepts BOOLEAN or null and keeps that type.
		if (type == ExpressionType.BOOLEAN || type == null)
			return type;
		else
			throw new ExpressionException("negation of non-boolean");
	}
	
	public ExpressionType visitNotInTerm(NotInTerm t, ExpressionContext ctx)
	        throws ExpressionException {
		throw new UnsupportedOperationException("not in");
	}
	
	public ExpressionType visitNotLikeTerm(NotLikeTerm t, ExpressionContext ctx)
	        throws ExpressionException {
		return visitLikeTermAsBinary(t, ctx);
	}
	
	public ExpressionType visitOrTerm(OrTerm t, ExpressionContext ctx)
	        throws ExpressionException {
		return visitBinaryLogical(t, ctx);
	}
	
	public ExpressionType visitSignChange(SignChangeTerm t, ExpressionContext ctx)
	        throws ExpressionException {
		ExpressionType type = t.getOperand().accept(this, ctx);
		// Unary minus keeps the numeric type, so -(2.5) stays DECIMAL, and passes null through.
		if (type == ExpressionType.INTEGER || type == ExpressionType.DECIMAL || type == null)
			return type;
		else
			throw new ExpressionException("negation of non-boolean");
	}

	public ExpressionType visitSubstrFunction(SubstrFunctionTerm t,
			ExpressionContext ctx)
			throws ExpressionException {
		// Arguments are read at indexes 0 to 2 as string, start position and length. Each must be
		// its expected type or null, and the first mismatch in that order throws. The result is
		// the string argument's type, so a null position or length still types the call as STRING.
		List<Expression> arguments = t.getArguments();
		ExpressionType strtype = arguments.get(0).accept(this, ctx);
		ExpressionType postype = arguments.get(1).accept(this, ctx);
		ExpressionType lentype = arguments.get(2).accept(this, ctx);
		if (strtype != ExpressionType.STRING && strtype != null)
			throw new ExpressionException("non-string argument");
		else if (postype != ExpressionType.INTEGER && postype != null)
			throw new ExpressionException("non-integer position");
		else if (lentype != ExpressionType.INTEGER && lentype != null)
			throw new ExpressionException("non-integer length");
		else
			return strtype;
	}
	
	public ExpressionType visitSubtraction(SubtractionTerm t, ExpressionContext ctx)
	        throws ExpressionException {
		return visitBinaryArithmetic(t, ctx);
	}

	public ExpressionType visitTrimFunction(TrimFunctionTerm t,
			ExpressionContext ctx)
			throws ExpressionException {
		return visitStringConversion(t, ctx);
	}

	public ExpressionType visitUpperFunction(UpperFunctionTerm t,
			ExpressionContext ctx)
			throws ExpressionException {
		return visitStringConversion(t, ctx);
	}

	public ExpressionType visitMatchTerm(MatchTerm t, ExpressionContext ctx)
	        throws ExpressionException {
		return visitLikeTermAsBinary(t, ctx);
	}

	public ExpressionType visitReplaceFunction(ReplaceFunctionTerm t,
			ExpressionContext ctx)
			throws ExpressionException {
		// Same three-argument layout as SUBSTR, but with a string pattern and replacement, checked
		// in the order string, pattern, replacement.
		List<Expression> arguments = t.getArguments();
		ExpressionType strtype = arguments.get(0).accept(this, ctx);
		ExpressionType ptype = arguments.get(1).accept(this, ctx);
		ExpressionType rtype = arguments.get(2).accept(this, ctx);
		// Once all three pass, a null pattern or replacement makes the result null, matching
		// StringValue.evalReplaceFunction. A null first argument with string pattern and
		// replacement also yields null, because strtype is returned.
		if (strtype != ExpressionType.STRING && strtype != null)
			throw new ExpressionException("non-string argument");
		else if (ptype != ExpressionType.STRING && ptype != null)
			throw new ExpressionException("non-string pattern");
		else if (rtype != ExpressionType.STRING && rtype != null)
			throw new ExpressionException("non-string replacement");
		else
			if (ptype == null || rtype == null) 
				// if this is so, simplifiable to null
				return null;
			else return strtype;
	}
}
