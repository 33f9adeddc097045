/*
 * Computes an expression's value by walking its tree: each visit method evaluates its child nodes
 * through accept, then hands the resulting ExpressionValue objects to an eval method on the first
 * operand, so the meaning of each operator for each type lives in the value classes. Constants
 * become value objects, with null constants mapped to the shared NullValue, and variables are read
 * from the ExpressionContext, which is passed unchanged down the recursion. Binary operators
 * always evaluate the left child, then the right, before combining them, so AND and OR never
 * short-circuit. The evaluator keeps no fields, so one instance can evaluate many expressions and
 * contexts.
 */
package com.fennolor.expr.eval;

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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Walks an expression to determine the expression's value by evaluating the
 * nodes according to the node expression type and any values returned from
 * visited leaf or operand nodes.
 */
public class ExpressionEvaluator implements ExpressionWalker<ExpressionValue, ExpressionContext> {

  @Override
  public ExpressionValue visitBooleanConstant(Boolean value, ExpressionContext context)
      throws ExpressionException {
    // A null Boolean is mapped to NullValue before booleanValue() is called, which would otherwise
    // throw NullPointerException on unboxing.
    if (value == null) {
      return NullValue.getInstance();
    }

    // Reuses the shared TRUE or FALSE constant instead of allocating.
    return BooleanValue.getInstance(value.booleanValue());
  }

  @Override
  public ExpressionValue visitStringConstant(String value, ExpressionContext context)
      throws ExpressionException {
    // Null strings become NullValue, so string operators never see a StringValue built from a null
    // constant.
    if (value == null) {
      return NullValue.getInstance();
    }

    return new StringValue(value);
  }

  @Override
  public ExpressionValue visitNumberConstant(Number value, ExpressionContext context)
      throws ExpressionException {
    if (value == null) {
      return NullValue.getInstance();
    }

    // Only Integer and Double are accepted: a Long, Float or BigDecimal constant, whatever its
    // value, reaches the exception below.
    if (value instanceof Integer) {
      return new IntegerValue(value.intValue());
    }

    if (value instanceof Double) {
      // Integer 2 and Double 2.0 thus become different value classes; DoubleValue compares them
      // equal by widening the integer.
      return new DoubleValue(value.doubleValue());
    }

    throw new ExpressionException("bad number constant");
  }

  @Override
  public ExpressionValue visitDateConstant(Date value, ExpressionContext context)
      throws ExpressionException {
    if (value == null) {
      // Null dates become NullValue, so a date constant never produces a DateValue holding null.
      return NullValue.getInstance();
    }

    return new DateValue(value);
  }

  @Override
  public ExpressionValue visitVariable(Variable variable, ExpressionContext context)
      throws ExpressionException {
    // An unbound name throws ExpressionException from the context rather than producing a null
    // value.
    return context.getVariableValue(variable.getName());
  }

  @Override
  public ExpressionValue visitAbsFunction(AbsFunctionTerm functionTerm, ExpressionContext context)
      throws ExpressionException {
    // Which operand types support abs is decided by the operand's own class; a DoubleValue returns
    // its absolute value as a new DoubleValue.
    ExpressionValue operand = functionTerm.getOperand().accept(this, context);
    return operand.evalAbsFunction();
  }

  @Override
  public ExpressionValue visitAddition(AdditionTerm operator, ExpressionContext context)
      throws ExpressionException {
    // Left is evaluated before right, so with two undefined variables the error names the left
    // one.
    ExpressionValue left = operator.getLeft().accept(this, context);
    ExpressionValue right = operator.getRight().accept(this, context);
    // Dispatch is on the left value's class: 2.5 + 1 runs DoubleValue.evalAddition, which widens
    // the integer.
    return left.evalAddition(right);
  }

  @Override
  public ExpressionValue visitAndTerm(AndTerm operator, ExpressionContext context)
      throws ExpressionException {
    ExpressionValue left = operator.getLeft().accept(this, context);
    ExpressionValue right = operator.getRight().accept(this, context);
    // Both sides are already evaluated, so FALSE AND undefinedVar still throws for the undefined
    // variable.
    return left.evalAnd(right);
  }

  @Override
  public ExpressionValue visitConcatenationTerm(ConcatenationTerm operator, ExpressionContext context)
      throws ExpressionException {
    ExpressionValue left = operator.getLeft().accept(this, context);
    ExpressionValue right = operator.getRight().accept(this, context);
    return left.evalConcatenation(right);
  }

  @Override
  public ExpressionValue visitCurrentDateFunction(CurrentDateFunctionTerm functionTerm,
      ExpressionContext context) throws ExpressionException {
    // The clock is read at each visit, so two current-date calls in one expression can yield
    // different timestamps.
    return new DateValue(new Date());
  }

  @Override
  public ExpressionValue visitDivision(DivisionTerm operator, ExpressionContext context)
      throws ExpressionException {
    ExpressionValue left = operator.getLeft().accept(this, context);
    ExpressionValue right = operator.getRight().accept(this, context);
    // Division by zero with a DoubleValue left operand gives Infinity or NaN rather than an
    // exception.
    return left.evalDivision(right);
  }

  @Override
  public ExpressionValue visitEquality(EqualityTerm operator, ExpressionContext context)
      throws ExpressionException {
    ExpressionValue left = operator.getLeft().accept(this, context);
    ExpressionValue right = operator.getRight().accept(this, context);
    // A mismatched pair such as a date compared with a boolean falls through the left value's
    // checks to the ExpressionValue base.
    return left.evalEquality(right);
  }

  @Override
  public ExpressionValue visitGreaterEqual(GreaterEqualTerm operator, ExpressionContext context)
      throws ExpressionException {
    ExpressionValue left = operator.getLeft().accept(this, context);
    ExpressionValue right = operator.getRight().accept(this, context);
    return left.evalGreaterEqual(right);
  }

  @Override
  public ExpressionValue visitGreaterThan(GreaterTerm operator, ExpressionContext context)
      throws ExpressionException {
    ExpressionValue left = operator.getLeft().accept(this, context);
    ExpressionValue right = operator.getRight().accept(this, context);
    // Mixed integer-decimal ordering works with the decimal on the left, since DoubleValue widens
    // an integer right operand.
    return left.evalGreaterThan(right);
  }

  @Override
  public ExpressionValue visitInequality(InequalityTerm operator, ExpressionContext context)
      throws ExpressionException {
    ExpressionValue left = operator.getLeft().accept(this, context);
    ExpressionValue right = operator.getRight().accept(this, context);
    return left.evalInequality(right);
  }

  @Override
  public ExpressionValue visitInTerm(InTerm operator, ExpressionContext context) throws ExpressionException {
    ExpressionValue left = operator.getLeft().accept(this, context);
    ExpressionValue right = operator.getRight().accept(this, context);
    // The right child yields a single ExpressionValue, and how membership is tested against it is
    // left to the left value's evalInTerm.
    return left.evalInTerm(right);
  }

  @Override
  public ExpressionValue visitIsNotNull(IsNotNullTerm functionTerm, ExpressionContext context)
      throws ExpressionException {
    ExpressionValue operand = functionTerm.getOperand().accept(this, context);
    // A NullValue, from a null constant or bound to a variable, reaches evalIsNotNull unchanged;
    // the test itself belongs to the value class.
    return operand.evalIsNotNull();
  }

  @Override
  public ExpressionValue visitIsNull(IsNullTerm functionTerm, ExpressionContext context)
      throws ExpressionException {
    ExpressionValue operand = functionTerm.getOperand().accept(this, context);
    // An undefined variable throws in visitVariable before this test runs, rather than testing as
    // null.
    return operand.evalIsNull();
  }

  @Override
  public ExpressionValue visitLengthFunction(LengthFunctionTerm functionTerm, ExpressionContext context)
      throws ExpressionException {
    ExpressionValue operand = functionTerm.getOperand().accept(this, context);
    // Length is the operand class's concern; the evaluator passes the value without checking its
    // type.
    return operand.evalLengthFunction();
  }

  @Override
  public ExpressionValue visitLessEqual(LessEqualTerm operator, ExpressionContext context)
      throws ExpressionException {
    ExpressionValue left = operator.getLeft().accept(this, context);
    ExpressionValue right = operator.getRight().accept(this, context);
    return left.evalLessEqual(right);
  }

  @Override
  public ExpressionValue visitLessThan(LessTerm operator, ExpressionContext context)
      throws ExpressionException {
    ExpressionValue left = operator.getLeft().accept(this, context);
    ExpressionValue right = operator.getRight().accept(this, context);
    return left.evalLessThan(right);
  }

  @Override
  public ExpressionValue visitLikeTerm(LikeTerm operator, ExpressionContext context)
      throws ExpressionException {
    ExpressionValue left = operator.getLeft().accept(this, context);
    ExpressionValue right = operator.getRight().accept(this, context);
    return left.evalLike(right);
  }

  @Override
  public ExpressionValue visitLowerFunction(LowerFunctionTerm functionTerm, ExpressionContext context)
      throws ExpressionException {
    ExpressionValue operand = functionTerm.getOperand().accept(this, context);
    return operand.evalLowerFunction();
  }

  @Override
  public ExpressionValue visitMultiplication(MultiplicationTerm operator, ExpressionContext context)
      throws ExpressionException {
    ExpressionValue left = operator.getLeft().accept(this, context);
    ExpressionValue right = operator.getRight().accept(this, context);
    return left.evalMultiplication(right);
  }

  @Override
  public ExpressionValue visitNegation(NegationTerm operator, ExpressionContext context)
      throws ExpressionException {
    ExpressionValue operand = operator.getOperand().accept(this, context);
    // Logical NOT on a BooleanValue flips through the shared constants; other types decide for
    // themselves.
    return operand.evalNegation();
  }

  @Override
  public ExpressionValue visitNotInTerm(NotInTerm operator, ExpressionContext context) throws ExpressionException {
    ExpressionValue left = operator.getLeft().accept(this, context);
    ExpressionValue right = operator.getRight().accept(this, context);
    // NOT IN is computed as the negation of the IN result, so whatever evalInTerm returns must
    // itself support evalNegation; a NullValue result goes on to its own evalNegation.
    return left.evalInTerm(right).evalNegation();
  }

  @Override
  public ExpressionValue visitNotLikeTerm(NotLikeTerm operator, ExpressionContext context)
      throws ExpressionException {
    ExpressionValue left = operator.getLeft().accept(this, context);
    ExpressionValue right = operator.getRight().accept(this, context);
    // NOT LIKE, unlike NOT IN, is a single call to its own eval method instead of LIKE followed by
    // negation.
    return left.evalNotLikeTerm(right);
  }

  @Override
  public ExpressionValue visitOrTerm(OrTerm operator, ExpressionContext context) throws ExpressionException {
    ExpressionValue left = operator.getLeft().accept(this, context);
    ExpressionValue right = operator.getRight().accept(this, context);
    // As with AND, TRUE OR undefinedVar still throws because the right side is evaluated first.
    return left.evalOrTerm(right);
  }

  @Override
  public ExpressionValue visitSignChange(SignChangeTerm operator, ExpressionContext context)
      throws ExpressionException {
    ExpressionValue operand = operator.getOperand().accept(this, context);
    return operand.evalSignChange();
  }

  /**
   * Evaluates arguments in list order into a new list presized to the argument count; the first
   * failing argument stops the loop with its exception.
   */
  protected List<ExpressionValue> evalList(List<Expression> args, ExpressionContext context)
      throws ExpressionException {
    List<ExpressionValue> values = new ArrayList<ExpressionValue>(args.size());
    for (Expression expr : args) {
      values.add(expr.accept(this, context));
    }

    return values;
  }

  @Override
  public ExpressionValue visitSubstrFunction(SubstrFunctionTerm functionTerm, ExpressionContext context)
      throws ExpressionException {
    List<ExpressionValue> args = evalList(functionTerm.getArguments(), context);
    // Expects exactly three evaluated arguments: the first is the receiver and the other two are
    // passed through in order; fewer than three makes List.get throw IndexOutOfBoundsException,
    // and extras are evaluated but ignored.
    return args.get(0).evalSubstrFunction(args.get(1), args.get(2));
  }

  @Override
  public ExpressionValue visitSubtraction(SubtractionTerm operator, ExpressionContext context)
      throws ExpressionException {
    ExpressionValue left = operator.getLeft().accept(this, context);
    ExpressionValue right = operator.getRight().accept(this, context);
    return left.evalSubtraction(right);
  }

  @Override
  public ExpressionValue visitTrimFunction(TrimFunctionTerm functionTerm, ExpressionContext context)
      throws ExpressionException {
    ExpressionValue operand = functionTerm.getOperand().accept(this, context);
    return operand.evalTrimFunction();
  }

  @Override
  public ExpressionValue visitUpperFunction(UpperFunctionTerm functionTerm, ExpressionContext context)
      throws ExpressionException {
    ExpressionValue operand = functionTerm.getOperand().accept(this, context);
    return operand.evalUpperFunction();
  }

  @Override
  public ExpressionValue visitMatchTerm(MatchTerm operator, ExpressionContext context)
      throws ExpressionException {
    ExpressionValue left = operator.getLeft().accept(this, context);
    ExpressionValue right = operator.getRight().accept(this, context);
    // Pattern matching also dispatches on the left value, with the right value as its argument.
    return left.evalMatch(right);
  }

  @Override
  public ExpressionValue visitReplaceFunction(ReplaceFunctionTerm functionTerm, ExpressionContext context)
      throws ExpressionException {
    List<ExpressionValue> args = evalList(functionTerm.getArguments(), context);
    // Same three-argument shape as substr: argument 0 receives evalReplaceFunction with arguments
    // 1 and 2.
    return args.get(0).evalReplaceFunction(args.get(1), args.get(2));
  }

}
