package com.fennolor.expr.compiler;

import static com.fennolor.expr.ExpressionTesting.eval;
import static org.junit.Assert.assertEquals;

import com.fennolor.expr.Expression;
import com.fennolor.expr.ExpressionException;
import com.fennolor.expr.StringConstant;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

public class ExpressionDecompilerTest {

    @Test
    public void writesVariablesQuoted() throws ExpressionException {
        assertEquals("INTEGER_PARAM'x'*2", roundTrip("INTEGER_PARAM'x' * 2", Locale.US, "x", 3));
    }

    @Test
    public void writesDateConstantsAsDateLiterals() throws ExpressionException {
        String date = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, Locale.US).format(new Date(1000000000000L));
        assertEquals("DATE'" + date + "'<NOW()", roundTrip("DATE'" + date + "' < NOW()", Locale.US));
    }

    @Test
    public void writesMatchOperator() throws ExpressionException {
        assertEquals("\"abc\" ~= \"a.*\"", roundTrip("\"abc\" ~= \"a.*\"", Locale.US));
    }

    @Test
    public void writesNumbersWhole() throws ExpressionException {
        assertEquals("1234.5+0.12345", roundTrip("1234.5 + 0.12345", Locale.US));
        assertEquals("1234,5*2", roundTrip("1234,5 * 2", Locale.GERMANY));
    }

    @Test
    public void keepsRightOperandGrouping() throws ExpressionException {
        assertEquals("5-(3-1)", roundTrip("5-(3-1)", Locale.US));
        assertEquals(3, eval("5-(3-1)"));
    }

    @Test
    public void escapesStrings() throws ExpressionException {
        String text = "q\"b\\n\nc\u0001";
        StringConstant constant = new StringConstant(text);
        assertEquals(text, eval(ExpressionCompiler.parse(write(constant, Locale.US, 0), Locale.US, 0)));
        String kept = write(constant, Locale.US, 1);
        assertEquals(text, eval(ExpressionCompiler.parse(kept, Locale.US, ExpressionCompiler.PRESERVE_NEWLINES_IN_STRINGS)));
    }

    /**
     * Writes the compiled text back, compiles that again, and checks that it writes and evaluates
     * the same.
     */
    private static String roundTrip(String text, Locale locale, Object... namesAndValues) throws ExpressionException {
        Expression expr = ExpressionCompiler.parse(text, locale, 0);
        String written = write(expr, locale, 0);
        Expression again = ExpressionCompiler.parse(written, locale, 0);
        assertEquals(written, write(again, locale, 0));
        assertEquals(eval(expr, namesAndValues), eval(again, namesAndValues));
        return written;
    }

    private static String write(Expression expr, Locale locale, int options) throws ExpressionException {
        return expr.accept(new ExpressionDecompiler(locale, options), new ExpressionDecompilerContext()).toString();
    }
}
