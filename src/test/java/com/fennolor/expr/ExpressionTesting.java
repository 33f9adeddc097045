/*
 * Shared test helpers that compile text with Locale.US and no compiler options, and build an
 * ExpressionContext from alternating name and value arguments. They then run the factory-supplied
 * evaluator or type retriever against that context. Because the helpers go through the factories,
 * they pick up whatever factory classes a test has installed.
 */
package com.fennolor.expr;

import com.fennolor.expr.compiler.ExpressionCompiler;
import com.fennolor.expr.eval.ExpressionContext;
import com.fennolor.expr.eval.ExpressionEvaluatorFactory;
import com.fennolor.expr.eval.ExpressionValue;
import com.fennolor.expr.eval.TypeRetrieverFactory;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Compiles texts with Locale.US and evaluates or types them against name, value pairs.
 */
public final class ExpressionTesting {
    private ExpressionTesting() {
    }

    public static Expression parse(String text) throws ExpressionException {
        return ExpressionCompiler.parse(text, Locale.US, 0);
    }

    public static ExpressionContext context(Object... namesAndValues) throws ExpressionException {
        Map<String, ExpressionValue> values = new HashMap<String, ExpressionValue>();
        // Arguments are read two at a time and need an even count: ("x", 5, "s", "a") binds x to 5
        // and s to "a".
        for (int i = 0; i < namesAndValues.length; i += 2) {
            // A repeated name keeps only its last value, since HashMap.put replaces the earlier
            // entry.
            values.put((String) namesAndValues[i], ExpressionValue.create(namesAndValues[i + 1]));
        }
        return new ExpressionContext(values);
    }

    /** The value's plain Java object: Integer, Double, String, Boolean, Date, or null. */
    public static Object eval(Expression expr, Object... namesAndValues) throws ExpressionException {
        // getObjectValue unwraps the result so tests can compare it directly with Integer, Double,
        // String or Boolean literals.
        return expr.accept(ExpressionEvaluatorFactory.getInstance().create(), context(namesAndValues)).getObjectValue();
    }

    public static Object eval(String text, Object... namesAndValues) throws ExpressionException {
        return eval(parse(text), namesAndValues);
    }

    public static ExpressionType type(String text, Object... namesAndValues) throws ExpressionException {
        // This types the expression without evaluating it, using the same context so that variable
        // values are visible to the retriever.
        return parse(text).accept(TypeRetrieverFactory.getInstance().create(), context(namesAndValues));
    }
}
