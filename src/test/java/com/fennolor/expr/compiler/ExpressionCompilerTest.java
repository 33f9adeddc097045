/*
 * Compiles expression texts through the shared helpers and checks how they are read: operator
 * precedence, the inequality, match and null-test operators, date and variable literals, function
 * arguments, number forms and line breaks. For errors, it checks the message key the compiler
 * raises. Each check either evaluates the result or asks for its type, so a parse that builds the
 * wrong tree shows up as a wrong value.
 */
package com.fennolor.expr.compiler;

import static com.fennolor.expr.ExpressionTesting.eval;
import static com.fennolor.expr.ExpressionTesting.parse;
import static com.fennolor.expr.ExpressionTesting.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fennolor.expr.ExpressionException;
import com.fennolor.expr.ExpressionType;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

public class ExpressionCompilerTest {

    @Test
    public void compilesAndEvaluatesArithmetic() throws ExpressionException {
        // Multiplication binds tighter, giving 1 + 6 = 7 rather than (1 + 2) * 3 = 9.
        assertEquals(7, eval("1 + 2 * 3"));
        assertEquals(ExpressionType.INTEGER, type("1 + 2 * 3"));
    }

    @Test
    public void readsInequalityAndMatch() throws ExpressionException {
        assertEquals(true, eval("INTEGER_PARAM'x' != 2", "x", 5));
        assertEquals(false, eval("INTEGER_PARAM'x' != 2", "x", 2));
        // The ~= operator matches against a regular expression, and "a.*" matches "abc".
        assertEquals(true, eval("STRING_PARAM's' ~= \"a.*\"", "s", "abc"));
    }

    @Test
    public void readsNullTests() throws ExpressionException {
        assertEquals(true, eval("INTEGER_PARAM'x' IS NULL", "x", null));
        assertEquals(false, eval("INTEGER_PARAM'x' IS NULL", "x", 5));
        assertEquals(false, eval("INTEGER_PARAM'x' IS NOT NULL", "x", null));
        assertEquals(true, eval("INTEGER_PARAM'x' IS NOT NULL", "x", 5));
    }

    @Test
    public void readsQuotedDatesAndVariables() throws ExpressionException {
        // The date is formatted in the US long date-time style so that the DATE'...' literal is
        // written in the form the compiler reads for that locale. The check relies on this fixed
        // instant being earlier than the current time.
        String date = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, Locale.US).format(new Date(1000000000000L));
        assertEquals(true, eval("DATE'" + date + "' < NOW()"));
        assertEquals(42, eval("INTEGER_PARAM'x' + 1", "x", 41));
    }

    @Test
    public void keepsEveryFunctionArgument() throws ExpressionException {
        // Start 1 and length 3 on "abcdef" give "bcd", which shows the start is zero-based and
        // that the third argument is not dropped.
        assertEquals("bcd", eval("SUBSTR(\"abcdef\"; 1; 3)"));
        // The Java literal yields the text "\\.", which the string escape turns into the regex \.
        // for a literal dot, so "a.b" becomes "a-b".
        assertEquals("a-b", eval("REPLACE(\"a.b\"; \"\\\\.\"; \"-\")"));
    }

    @Test
    public void readsLargeNumbersAndExponents() throws ExpressionException {
        // 3000000000 exceeds int range, so it is read as the Double 3.0E9, while 1e3 is integral
        // and comes back as the Integer 1000.
        assertEquals(3.0E9, eval("3000000000"));
        assertEquals(1000, eval("1e3"));
    }

    @Test
    public void readsNamesAcrossLines() throws ExpressionException {
        // A line break between tokens is treated like a space.
        assertEquals(3, eval("INTEGER_PARAM'x' +\n1", "x", 2));
    }

    @Test
    public void reportsParseErrors() {
        // Messages start with the key, and a named argument follows after ": ", so only the prefix
        // is compared.
        assertFails("1 +", "expression.error.premature-end");
        assertFails("\"abc", "expression.error.premature-end-of-string");
        assertFails("(1 + 2", "expression.error.missing-close-paren");
        assertFails("FOO(1)", "expression.error.invalid-function: FOO");
        assertFails("ABS()", "expression.error.too-few-arguments: ABS");
        assertFails("x", "expression.error.unknown-name: x");
        assertFails("1 2", "expression.error.unexpected-token: 2");
    }

    private static void assertFails(String text, String message) {
        try {
            parse(text);
            fail(text);
        } catch (ExpressionException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith(message));
        }
    }
}
