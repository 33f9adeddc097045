/*
 * Asks the type retriever for result types without evaluating: function results, string
 * concatenation, logic over comparisons and LIKE, and dates. It also covers widening from integer
 * to decimal and the error for mismatched operands.
 */
package com.fennolor.expr.eval;

import static com.fennolor.expr.ExpressionTesting.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.fennolor.expr.ExpressionException;
import com.fennolor.expr.ExpressionType;

import org.junit.Test;

public class TypeRetrieverTest {

    @Test
    public void typesWithoutEvaluating() throws ExpressionException {
        assertEquals(ExpressionType.INTEGER, type("ABS(-2) * 3"));
        assertEquals(ExpressionType.STRING, type("UPPER(\"a\") . \"b\""));
        assertEquals(ExpressionType.BOOLEAN, type("1 < 2.5 && \"a\" LIKE \"%\""));
        assertEquals(ExpressionType.DATETIME, type("NOW()"));
        // A null variable value gives a null type, as it gives a null value in the evaluator.
        assertNull(type("INTEGER_PARAM'x' + 1", "x", null));
    }

    @Test
    public void widensMixedArithmeticToDecimal() throws ExpressionException {
        // One decimal operand widens the result to DECIMAL, whichever side it is on.
        assertEquals(ExpressionType.DECIMAL, type("1 + 2.5"));
        assertEquals(ExpressionType.DECIMAL, type("2.5 - 1"));
    }

    @Test
    public void comparesDates() throws ExpressionException {
        assertEquals(ExpressionType.BOOLEAN, type("NOW() > NOW()"));
    }

    @Test
    public void rejectsMismatchedOperands() throws ExpressionException {
        try {
            type("\"a\" + 1");
            fail();
        } catch (ExpressionException e) {
            // The retriever reports its own message, which differs from the evaluator's "illegal
            // operand on addition" for the same text.
            assertEquals("Bad operand types on arithmetic operation", e.getMessage());
        }
    }
}
