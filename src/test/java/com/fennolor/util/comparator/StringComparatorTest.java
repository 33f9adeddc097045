/*
 * Checks NullComparator placement of nulls in both directions, and StringComparator ordering with
 * and without case sensitivity when null is involved.
 */
package com.fennolor.util.comparator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Comparator;

import org.junit.Test;

public class StringComparatorTest {

    private static final Comparator<Integer> NATURAL = new Comparator<Integer>() {
        public int compare(Integer a, Integer b) {
            return a.compareTo(b);
        }
    };

    @Test
    public void placesNullsHighOrLow() {
        // The single-argument constructor sorts null after every value, so compare(null, 1) is 1;
        // passing false sorts null first.
        NullComparator<Integer> high = new NullComparator<Integer>(NATURAL);
        NullComparator<Integer> low = new NullComparator<Integer>(false, NATURAL);
        assertEquals(1, high.compare(null, 1));
        assertEquals(-1, high.compare(1, null));
        assertEquals(-1, low.compare(null, 1));
        assertEquals(0, low.compare(null, null));
        assertTrue(low.compare(1, 2) < 0);
    }

    @Test
    public void comparesStringsWithNulls() {
        assertTrue(StringComparator.compare("a", "b") < 0);
        // The case-sensitive compare puts "B" before "a", as uppercase letters come before
        // lowercase ones.
        assertTrue(StringComparator.compare("B", "a") < 0);
        // Null sorts after any string in both the plain and the case-ignoring compare.
        assertTrue(StringComparator.compare(null, "a") > 0);
        assertEquals(0, StringComparator.compareIgnoreCase("A", "a"));
        assertTrue(StringComparator.compareIgnoreCase("a", null) < 0);
    }
}
