/*
 * Declares one visit method per expression node kind. A node's accept calls the method matching
 * its class with itself and the caller's F argument, and the walker's E result comes back out of
 * accept. Constant nodes pass their raw value instead of the node. A walker that wants to descend
 * into children must call accept on them itself, as BaseExpressionWalker does.
 */
package com.fennolor.expr;

import java.util.Date;

/**
 * Visitor pattern for expressions.
 */
public interface ExpressionWalker<E, F> {

    // Primitive

    E visitBooleanConstant(Boolean value, F arg) throws ExpressionException;

    E visitStringConstant(String value, F arg) throws ExpressionException;

    /**
     * Receives NumberConstant's raw value, so both IntegerConstant and DoubleConstant arrive here.
     * A walker can tell them apart only by the Number's runtime class, and the value is null if
     * the node was made with the no-argument constructor and never set.
     */
    E visitNumberConstant(Number value, F arg) throws ExpressionException;

    /**
     * Receives the Date held by DateConstant, which may be null when it was never set.
     */
    E visitDateConstant(Date value, F arg) throws ExpressionException;

    // Variable
    
    E visitVariable(Variable variable, F arg) throws ExpressionException;

    // Arithmetic terms

    E visitAddition(AdditionTerm t, F arg) throws ExpressionException;

    E visitSubtraction(SubtractionTerm t, F arg) throws ExpressionException;

    E visitMultiplication(MultiplicationTerm t, F arg) throws ExpressionException;

    E visitDivision(DivisionTerm t, F arg) throws ExpressionException;

    // Comparison terms

    E visitEquality(EqualityTerm t, F arg) throws ExpressionException;

    E visitInequality(InequalityTerm t, F arg) throws ExpressionException;

    E visitLessThan(LessTerm t, F arg) throws ExpressionException;

    E visitLessEqual(LessEqualTerm t, F arg) throws ExpressionException;

    E visitGreaterThan(GreaterTerm t, F arg) throws ExpressionException;

    E visitGreaterEqual(GreaterEqualTerm t, F arg) throws ExpressionException;
    
    /**
     * InTerm and NotInTerm are plain two-operand nodes; whatever their right side holds is just
     * another Expression to visit.
     */
    E visitInTerm(InTerm t, F arg) throws ExpressionException;

    E visitNotInTerm(NotInTerm t, F arg) throws ExpressionException;

    E visitLikeTerm(LikeTerm t, F arg) throws ExpressionException;

    E visitMatchTerm(MatchTerm t, F arg) throws ExpressionException;

    E visitNotLikeTerm(NotLikeTerm t, F arg) throws ExpressionException;

    // Boolean terms

    E visitAndTerm(AndTerm t, F arg) throws ExpressionException;

    E visitOrTerm(OrTerm t, F arg) throws ExpressionException;

    // String terms

    E visitConcatenationTerm(ConcatenationTerm t, F arg) throws ExpressionException;

    // Simple terms
    
    E visitSignChange(SignChangeTerm t, F arg) throws ExpressionException;

    E visitNegation(NegationTerm t, F arg) throws ExpressionException;

    E visitIsNull(IsNullTerm t, F arg) throws ExpressionException;

    E visitIsNotNull(IsNotNullTerm t, F arg) throws ExpressionException;
    
    // Functions
    
    E visitAbsFunction(AbsFunctionTerm t, F arg) throws ExpressionException;
            
    E visitLengthFunction(LengthFunctionTerm t, F arg) throws ExpressionException;
    
    E visitTrimFunction(TrimFunctionTerm t, F arg) throws ExpressionException;
    
    E visitUpperFunction(UpperFunctionTerm t, F arg) throws ExpressionException;

    E visitLowerFunction(LowerFunctionTerm t, F arg) throws ExpressionException;

    /**
     * Substring, replace and current-date nodes are FunctionCall nodes, so their children come as
     * an argument list rather than fixed left and right sides.
     */
    E visitSubstrFunction(SubstrFunctionTerm t, F arg) throws ExpressionException;

    E visitReplaceFunction(ReplaceFunctionTerm t, F arg) throws ExpressionException;
	
    /**
     * A new node type needs a method here, a default in BaseExpressionWalker, and an accept
     * override calling it.
     */
    E visitCurrentDateFunction(CurrentDateFunctionTerm t, F arg) throws ExpressionException;
}
