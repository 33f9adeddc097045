/*
 * Checks that a walker overriding only visitVariable still reaches variables nested under a
 * negation, an addition, a function call inside another, a comparison, a logical and, and an IS
 * NULL test.
 */
package com.fennolor.expr;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class BaseExpressionWalkerTest {

    @Test
    public void reachesEveryVariable() throws ExpressionException {
        final List<String> names = new ArrayList<String>();
        BaseExpressionWalker<Void, Void> collector = new BaseExpressionWalker<Void, Void>() {
            @Override
            public Void visitVariable(Variable variable, Void arg) {
                names.add(variable.getName());
                return null;
            }
        };
        ExpressionTesting.parse("-INTEGER_PARAM'a' + LENGTH(SUBSTR(STRING_PARAM's'; INTEGER_PARAM'b'; 1)) > 0"
            + " && INTEGER_PARAM'c' IS NULL").accept(collector, null);
        // The expected list also fixes the visit order to the order the names appear in the text.
        assertEquals(Arrays.asList("a", "s", "b", "c"), names);
    }
}
