/*
 * Evaluates texts through the shared helpers and checks arithmetic typing, mixed integer and
 * decimal comparison, string functions, logic, null propagation and LIKE patterns. Failures are
 * compared against the evaluator's exact message text.
 */
package com.fennolor.expr.eval;

import static com.fennolor.expr.ExpressionTesting.eval;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.fennolor.expr.ExpressionException;

import org.junit.Test;

public class ExpressionEvaluatorTest {

    @Test
    public void evaluatesMixedArithmetic() throws ExpressionException {
        // Two integers divide as integers, truncating 3.5 to 3, but one decimal operand makes the
        // result a Double, as in 7 / 2.5 = 2.8.
        assertEquals(3, eval("7 / 2"));
        assertEquals(2.8, eval("7 / 2.5"));
        assertEquals(2.5, eval("INTEGER_PARAM'x' - 2.5", "x", 5));
    }

    @Test
    public void comparesIntegerWithDecimal() throws ExpressionException {
        // 5 and 5.0 compare as numerically equal, so the two inclusive comparisons hold and the
        // two strict ones fail.
        assertEquals(true, eval("INTEGER_PARAM'x' >= DECIMAL_PARAM'd'", "x", 5, "d", 5.0));
        assertEquals(true, eval("INTEGER_PARAM'x' <= DECIMAL_PARAM'd'", "x", 5, "d", 5.0));
        assertEquals(false, eval("INTEGER_PARAM'x' > DECIMAL_PARAM'd'", "x", 5, "d", 5.0));
        assertEquals(false, eval("INTEGER_PARAM'x' < DECIMAL_PARAM'd'", "x", 5, "d", 5.0));
    }

    @Test
    public void evaluatesStringFunctions() throws ExpressionException {
        assertEquals("AB", eval("UPPER(\"aB\")"));
        assertEquals("ab", eval("LOWER(\"aB\")"));
        assertEquals("a b", eval("TRIM(\" a b \")"));
        assertEquals(3, eval("LENGTH(\"abc\")"));
        // The "." operator concatenates strings.
        assertEquals("ab", eval("\"a\" . \"b\""));
    }

    @Test
    public void evaluatesLogic() throws ExpressionException {
        assertEquals(true, eval("1 < 2 && !(2 < 1)"));
        // A single "=" is the equality test here.
        assertEquals(false, eval("1 > 2 || 1 = 2"));
    }

    @Test
    public void propagatesNull() throws ExpressionException {
        // A null operand makes arithmetic, NOT IN and string equality yield null instead of
        // raising an error.
        assertNull(eval("INTEGER_PARAM'x' + 1", "x", null));
        assertNull(eval("INTEGER_PARAM'x' NOT IN 1", "x", null));
        assertNull(eval("STRING_PARAM's' = \"a\"", "s", null));
    }

    @Test
    public void matchesLikePatterns() throws ExpressionException {
        // In LIKE a dot is literal, % matches any run of characters and ? matches exactly one.
        assertEquals(true, eval("\"a.b\" LIKE \"a.b\""));
        assertEquals(false, eval("\"axb\" LIKE \"a.b\""));
        assertEquals(true, eval("\"file.txt\" LIKE \"%.txt\""));
        assertEquals(true, eval("\"file.txt\" LIKE \"fil?.txt\""));
        assertEquals(true, eval("\"file.doc\" NOT LIKE \"%.txt\""));
    }

    @Test
    public void reportsBadOperands() {
        assertFails("\"a\" + 1", "illegal operand on addition");
        assertFails("1 NOT IN 2", "illegal operand on in");
        // A variable absent from the context compiles but fails at evaluation.
        assertFails("INTEGER_PARAM'x' + 1", "Undefined variable x");
    }

    private static void assertFails(String text, String message) {
        try {
            eval(text);
            fail(text);
        } catch (ExpressionException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
