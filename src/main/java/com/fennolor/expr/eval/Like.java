/*
 * Tests a whole string against a like pattern: % matches any run, ? one character.
 */
package com.fennolor.expr.eval;

public class Like {
	private Like() {}
    public static boolean check(String string, String like) {
        String regexp = like.replaceAll("[\\[\\^$.*{]", "\\\\$0").replaceAll("\\?", ".").replaceAll("%", ".*");
        return string.matches(regexp);
    }
}
