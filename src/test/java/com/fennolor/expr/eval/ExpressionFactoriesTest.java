/*
 * Checks that setFactoryClass replaces the factories even after getInstance has already handed one
 * out, and that the evaluator and retriever then come from the installed subclasses. The
 * subclasses add nothing, so results must match the base classes. The installed classes stay in
 * effect for later tests in the same run.
 */
package com.fennolor.expr.eval;

import static com.fennolor.expr.ExpressionTesting.eval;
import static com.fennolor.expr.ExpressionTesting.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fennolor.expr.ExpressionException;
import com.fennolor.expr.ExpressionType;

import org.junit.Test;

/**
 * The factory classes set here stay set for the whole run, so the subclasses behave as the base
 * classes do.
 */
public class ExpressionFactoriesTest {

    public static class LocalEvaluatorFactory extends ExpressionEvaluatorFactory {
        @Override
        public ExpressionEvaluator create() {
            return new LocalEvaluator();
        }
    }

    public static class LocalEvaluator extends ExpressionEvaluator {
    }

    public static class LocalRetrieverFactory extends TypeRetrieverFactory {
        @Override
        public TypeRetriever create() {
            return new LocalRetriever();
        }
    }

    public static class LocalRetriever extends TypeRetriever {
    }

    @Test
    public void handOutSubclassesAfterEarlierUse() throws ExpressionException {
        // These calls make a default factory exist first, so the test covers switching after
        // earlier use.
        ExpressionEvaluatorFactory.getInstance();
        TypeRetrieverFactory.getInstance();
        ExpressionEvaluatorFactory.setFactoryClass(LocalEvaluatorFactory.class);
        TypeRetrieverFactory.setFactoryClass(LocalRetrieverFactory.class);
        assertTrue(ExpressionEvaluatorFactory.getInstance().create() instanceof LocalEvaluator);
        assertTrue(TypeRetrieverFactory.getInstance().create() instanceof LocalRetriever);
        // An evaluation through the shared helpers after the switch still gives the base-class
        // result.
        assertEquals(7, eval("1 + 2 * 3"));
        assertEquals(ExpressionType.INTEGER, type("1 + 2 * 3"));
    }
}
