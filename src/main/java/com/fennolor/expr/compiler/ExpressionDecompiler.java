/*
 * Renders an expression tree back into source text by walking it as a visitor and appending each
 * node's text to one shared buffer. Constants are written in their literal forms: strings are
 * escaped, and numbers and dates are formatted for the locale. Binary, prefix and postfix
 * operators ask PrecedenceCalculator for the levels of the node and its operands, and add
 * parentheses only where an operand's level requires them. Function terms write their name and
 * their own parentheses, so their arguments are never wrapped again. Each visit returns the same
 * buffer, and the context argument is only handed down to child visits.
 */
package com.fennolor.expr.compiler;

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
import com.fennolor.expr.ExpressionWalker;
import com.fennolor.expr.FunctionCall;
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

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public class ExpressionDecompiler implements ExpressionWalker<StringBuffer, ExpressionDecompilerContext> {
	/**
	 * All visits append here. The buffer starts empty and is never cleared, so text from a second
	 * top-level visit follows the first.
	 */
	protected StringBuffer sb = new StringBuffer();
	protected Locale locale;
	/**
	 * Bit flags; only PRESERVE_NEWLINES_IN_STRINGS is tested in this class.
	 */
	protected int options;
	
	/**
	 * The locale drives how number and date constants are written. The
	 * ExpressionCompiler.PRESERVE_NEWLINES_IN_STRINGS bit of options keeps CR and LF unescaped
	 * inside string constants.
	 */
	public ExpressionDecompiler(Locale locale, int options) {
		this.locale = locale;
		this.options = options;
	}

	public StringBuffer visitBooleanConstant(Boolean b, ExpressionDecompilerContext arg) throws ExpressionException {
		// Appends the text true or false.
		return sb.append(b);
	}

	public StringBuffer visitStringConstant(String s, ExpressionDecompilerContext arg) throws ExpressionException {
		sb.append('"');
		// Backspace, tab and form feed always get named escapes. CR and LF depend on the option,
		// and quote and backslash get a leading backslash. Everything else goes to the default
		// branch.
		for (char ch : s.toCharArray()) {
			switch (ch) {
			case '\b':
				sb.append("\\b");
				break;
			case '\t':
				sb.append("\\t");
				break;
			case '\n':
				// PRESERVE_NEWLINES_IN_STRINGS: keep line breaks unescaped
				if ((options & ExpressionCompiler.PRESERVE_NEWLINES_IN_STRINGS) != 0) {
					sb.append('\n');
				} else {
					sb.append("\\n");
				}
				break;
			case '\f':
				sb.append("\\f");
				break;
			// This uses the same option test as LF, so a CRLF pair is either kept as two raw
			// characters or written as \r\n.
			case '\r':
				if ((options & ExpressionCompiler.PRESERVE_NEWLINES_IN_STRINGS) != 0) {
					sb.append('\r');
				} else {
					sb.append("\\r");
				}
				break;
			case '"':
			// For example, a"b is written as "a\"b", so a quote inside the text cannot end the
			// literal early.
			case '\\':
				sb.append('\\').append(ch);
				break;
			default:
				// Printable characters that Unicode defines are copied as they are. Control or
				// undefined characters become \x'hex' in lowercase hex without padding; for
				// example, U+0001 is written \x'1'.
				if (Character.isDefined(ch) && !Character.isISOControl(ch)) {
					sb.append(ch);
				} else {
					sb.append("\\x'").append(Integer.toHexString(ch)).append("'");
				}
			}
		}
		sb.append('"');
		return sb;
	}

	/**
	 * The output depends on the locale: with Locale.US, 1234.5 becomes "1234.5" and with
	 * Locale.GERMANY "1234,5". No grouping is written and no fraction digit is cut.
	 */
	public StringBuffer visitNumberConstant(Number n, ExpressionDecompilerContext arg) throws ExpressionException {
		// A new formatter is made on every call, so the grouping and fraction settings below
		// affect only this call.
		NumberFormat format = NumberFormat.getInstance(locale);
		format.setGroupingUsed(false);
		format.setMaximumFractionDigits(Integer.MAX_VALUE);
		return sb.append(format.format(n));
	}

	/**
	 * Written as DATE'...' with the long date and time in the locale's own style, so the text
	 * differs from one locale to another.
	 */
	public StringBuffer visitDateConstant(Date d, ExpressionDecompilerContext arg) throws ExpressionException {
		return sb.append("DATE'").append(DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, locale).format(d)).append("'");
	}

	/**
	 * Written as TYPE_PARAM'name', with the type's constant name as the prefix.
	 */
	public StringBuffer visitVariable(Variable v, ExpressionDecompilerContext arg)	throws ExpressionException {
		return sb.append(v.getType().name()).append("_PARAM'").append(v.getName()).append("'");
	}
	
	/**
	 * A smaller precedence number binds tighter. A left child is wrapped in parentheses only when
	 * its number is strictly greater than the parent's. The compiler groups equal precedence from
	 * the left, so a right child with the parent's number is wrapped too.
	 */
	private StringBuffer visitBinaryTerm(BinaryTerm t, String operator, ExpressionDecompilerContext arg) throws ExpressionException {
		// Only the levels of this node and its two direct children decide the wrapping; deeper
		// nodes get their own check when they are visited.
		PrecedenceCalculator pc = PrecedenceCalculator.getInstance();
		int leftPrec = pc.calculate(t.getLeft());
		int rightPrec = pc.calculate(t.getRight());
		int prec = pc.calculate(t);
		// For example, (a+b)*c has a left level of 40, above the product's 30, so the sum is
		// wrapped. In a*b+c the left level is 30, not above 40, so nothing is wrapped.
		if (leftPrec > prec) {
			sb.append('(');
		}
		t.getLeft().accept(this, arg);
		if (leftPrec > prec) {
			sb.append(')');
		}
		// Symbolic operators are written without spaces, as in a+b. Word operators such as IN and
		// LIKE carry their own surrounding spaces.
		sb.append(operator);
		// For example, in a-(b-c) the right child has level 40, equal to the parent's 40, so the
		// output is a-(b-c). For (a-b)-c the left child's 40 is not above 40, so the output is
		// a-b-c.
		if (rightPrec >= prec) {
			sb.append('(');
		}
		t.getRight().accept(this, arg);
		if (rightPrec >= prec) {
			sb.append(')');
		}
		return sb;
	}

	public StringBuffer visitAddition(AdditionTerm t, ExpressionDecompilerContext arg) throws ExpressionException {
		return visitBinaryTerm(t, "+", arg);
	}

	public StringBuffer visitSubtraction(SubtractionTerm t, ExpressionDecompilerContext arg) throws ExpressionException {
		return visitBinaryTerm(t, "-", arg);
	}

	public StringBuffer visitMultiplication(MultiplicationTerm t, ExpressionDecompilerContext arg) throws ExpressionException {
		return visitBinaryTerm(t, "*", arg);
	}

	public StringBuffer visitDivision(DivisionTerm t, ExpressionDecompilerContext arg) throws ExpressionException {
		return visitBinaryTerm(t, "/", arg);
	}

	public StringBuffer visitEquality(EqualityTerm t, ExpressionDecompilerContext arg) throws ExpressionException {
		return visitBinaryTerm(t, "=", arg);
	}

	public StringBuffer visitInequality(InequalityTerm t, ExpressionDecompilerContext arg) throws ExpressionException {
		return visitBinaryTerm(t, "!=", arg);
	}

	public StringBuffer visitLessThan(LessTerm t, ExpressionDecompilerContext arg) throws ExpressionException {
		return visitBinaryTerm(t, "<", arg);
	}

	public StringBuffer visitLessEqual(LessEqualTerm t, ExpressionDecompilerContext arg) throws ExpressionException {
		return visitBinaryTerm(t, "<=", arg);
	}

	public StringBuffer visitGreaterThan(GreaterTerm t, ExpressionDecompilerContext arg) throws ExpressionException {
		return visitBinaryTerm(t, ">", arg);
	}

	public StringBuffer visitGreaterEqual(GreaterEqualTerm t, ExpressionDecompilerContext arg) throws ExpressionException {
		return visitBinaryTerm(t, ">=", arg);
	}

	public StringBuffer visitInTerm(InTerm t, ExpressionDecompilerContext arg) throws ExpressionException {
		return visitBinaryTerm(t, " IN ", arg);
	}

	public StringBuffer visitNotInTerm(NotInTerm t, ExpressionDecompilerContext arg) throws ExpressionException {
		return visitBinaryTerm(t, " NOT IN ", arg);
	}

	public StringBuffer visitLikeTerm(LikeTerm t, ExpressionDecompilerContext arg) throws ExpressionException {
		return visitBinaryTerm(t, " LIKE ", arg);
	}

	public StringBuffer visitMatchTerm(MatchTerm t, ExpressionDecompilerContext arg) throws ExpressionException {
		return visitBinaryTerm(t, " ~= ", arg);
	}

	public StringBuffer visitNotLikeTerm(NotLikeTerm t, ExpressionDecompilerContext arg) throws ExpressionException {
		return visitBinaryTerm(t, " NOT LIKE ", arg);
	}

	public StringBuffer visitAndTerm(AndTerm t, ExpressionDecompilerContext arg) throws ExpressionException {
		return visitBinaryTerm(t, "&&", arg);
	}

	public StringBuffer visitOrTerm(OrTerm t, ExpressionDecompilerContext arg) throws ExpressionException {
		return visitBinaryTerm(t, "||", arg);
	}

	public StringBuffer visitConcatenationTerm(ConcatenationTerm t, ExpressionDecompilerContext arg) throws ExpressionException {
		// Concatenation is written as a bare dot, as in a.b.
		return visitBinaryTerm(t, ".", arg);
	}

	private StringBuffer visitUnaryPrefixTerm(UnaryTerm t, String operator, ExpressionDecompilerContext arg) throws ExpressionException {
		PrecedenceCalculator pc = PrecedenceCalculator.getInstance();
		int operandPrec = pc.calculate(t.getOperand());
		int prec = pc.calculate(t);
		// The operator is written first, then the operand. The operand is wrapped only when its
		// level is above 10, so -(a+b) keeps its parentheses, while a sign change of a sign change
		// is written --a.
		sb.append(operator);
		if (operandPrec > prec) {
			sb.append('(');
		}
		t.getOperand().accept(this, arg);
		if (operandPrec > prec) {
			sb.append(')');
		}
		return sb;
	}

	public StringBuffer visitSignChange(SignChangeTerm t, ExpressionDecompilerContext arg) throws ExpressionException {
		return visitUnaryPrefixTerm(t, "-", arg);
	}

	public StringBuffer visitNegation(NegationTerm t, ExpressionDecompilerContext arg) throws ExpressionException {
		return visitUnaryPrefixTerm(t, "!", arg);
	}

	private StringBuffer visitUnaryPostfixTerm(UnaryTerm t, String operator, ExpressionDecompilerContext arg) throws ExpressionException {
		PrecedenceCalculator pc = PrecedenceCalculator.getInstance();
		int operandPrec = pc.calculate(t.getOperand());
		int prec = pc.calculate(t);
		// For example, (a+b) IS NULL gets parentheses because 40 is above 10. The operator text
		// also leaves a trailing space after NULL.
		if (operandPrec > prec) {
			sb.append('(');
		}
		t.getOperand().accept(this, arg);
		if (operandPrec > prec) {
			sb.append(')');
		}
		sb.append(operator);
		return sb;
	}

	public StringBuffer visitIsNull(IsNullTerm t, ExpressionDecompilerContext arg) throws ExpressionException {
		return visitUnaryPostfixTerm(t, " IS NULL ", arg);
	}

	public StringBuffer visitIsNotNull(IsNotNullTerm t, ExpressionDecompilerContext arg) throws ExpressionException {
		return visitUnaryPostfixTerm(t, " IS NOT NULL ", arg);
	}

	public StringBuffer visitAbsFunction(AbsFunctionTerm t, ExpressionDecompilerContext arg) throws ExpressionException {
		// The function's own parentheses enclose the operand, so no precedence check is needed, as
		// in ABS(a+b).
		sb.append("ABS(");
		t.getOperand().accept(this, arg);
		sb.append(')');
		return sb;
	}

	public StringBuffer visitLengthFunction(LengthFunctionTerm t, ExpressionDecompilerContext arg) throws ExpressionException {
		sb.append("LENGTH(");
		t.getOperand().accept(this, arg);
		sb.append(')');
		return sb;
	}

	public StringBuffer visitTrimFunction(TrimFunctionTerm t, ExpressionDecompilerContext arg) throws ExpressionException {
		sb.append("TRIM(");
		t.getOperand().accept(this, arg);
		sb.append(')');
		return sb;
	}

	public StringBuffer visitUpperFunction(UpperFunctionTerm t, ExpressionDecompilerContext arg) throws ExpressionException {
		sb.append("UPPER(");
		t.getOperand().accept(this, arg);
		sb.append(')');
		return sb;
	}

	public StringBuffer visitLowerFunction(LowerFunctionTerm t, ExpressionDecompilerContext arg) throws ExpressionException {
		sb.append("LOWER(");
		t.getOperand().accept(this, arg);
		sb.append(')');
		return sb;
	}
	
	/**
	 * Arguments are separated by semicolons, as in SUBSTR(s;1;3). With no arguments the output is
	 * NAME().
	 */
	private StringBuffer visitFunctionCall(FunctionCall t, String name, ExpressionDecompilerContext arg) throws ExpressionException {
		sb.append(name).append('(');
		Iterator<Expression> args = t.getArguments().iterator();
		if (args.hasNext()) {
			args.next().accept(this, arg);
			while (args.hasNext()) {
				sb.append(";");
				args.next().accept(this, arg);
			}
		}
		sb.append(')');
		return sb;
	}

	public StringBuffer visitSubstrFunction(SubstrFunctionTerm t, ExpressionDecompilerContext arg) throws ExpressionException {
		return visitFunctionCall(t, "SUBSTR", arg);
	}

	public StringBuffer visitCurrentDateFunction(CurrentDateFunctionTerm t, ExpressionDecompilerContext arg) throws ExpressionException {
		// Writes NOW() without visiting anything inside the term.
		return sb.append("NOW()");
	}

	public StringBuffer visitReplaceFunction(ReplaceFunctionTerm t, ExpressionDecompilerContext arg) throws ExpressionException {
		return visitFunctionCall(t, "REPLACE", arg);
	}

}
