/*
 * Exercises the collection helpers with one filter and one mapping: copying into a target, and
 * live views that read through the source and write back to it. The checks cover filtering,
 * mapping, null elements, and a map whose values are converted on read.
 */
package com.fennolor.util.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class CollectionsTest {

    /**
     * Null counts as even so that the null-handling path of the filter can be tested.
     */
    private static final ObjectFilter<Integer> EVEN = new ObjectFilter<Integer>() {
        public boolean match(Integer obj) {
            return obj == null || obj % 2 == 0;
        }
    };

    private static final ObjectMapping<Integer, String> TEXT = new ObjectMapping<Integer, String>() {
        public String map(Integer obj) {
            return "#" + obj;
        }
    };

    @Test
    public void filtersAndMapsIntoTarget() {
        List<Integer> source = Arrays.asList(1, 2, 3, 4);
        // Matches are appended after the target's existing content, so a target holding 0 becomes
        // [0, 2, 4].
        assertEquals(Arrays.asList(0, 2, 4), Collections.filter(EVEN, source, new ArrayList<Integer>(Arrays.asList(0))));
        assertEquals(Arrays.asList("#1", "#2", "#3", "#4"), Collections.map(TEXT, source, new ArrayList<String>()));
    }

    @Test
    public void filteredCollectionIsAView() {
        List<Integer> source = new ArrayList<Integer>(Arrays.asList(1, 2, 3, 4));
        FilteredCollection<Integer> evens = new FilteredCollection<Integer>(source, EVEN);
        assertEquals(2, evens.size());
        // An element the filter rejects is refused and leaves the source unchanged, while an
        // accepted one is added to the source.
        assertFalse(evens.add(5));
        assertTrue(evens.add(6));
        assertEquals(Arrays.asList(1, 2, 3, 4, 6), source);
        // Clearing the view removes only the matching elements from the source, leaving [1, 3].
        evens.clear();
        assertEquals(Arrays.asList(1, 3), source);
    }

    @Test
    public void filteredIteratorKeepsNulls() {
        List<Integer> seen = new ArrayList<Integer>();
        for (Integer item : new FilteredCollection<Integer>(Arrays.asList(null, 1, 2), EVEN)) {
            seen.add(item);
        }
        // The null passes the filter and is kept, while 1 is skipped.
        assertEquals(Arrays.asList(null, 2), seen);
    }

    @Test
    public void simpleMappedMapMapsValues() {
        Map<String, Integer> source = new HashMap<String, Integer>();
        source.put("a", 1);
        source.put("b", 2);
        // Keys pass through unchanged, and each value is converted by TEXT when it is read.
        SimpleMappedMap<String, Integer, String> map = new SimpleMappedMap<String, Integer, String>(source, TEXT);
        assertEquals("#1", map.get("a"));
        assertTrue(map.containsKey("b"));
        assertEquals(2, map.values().size());
        assertTrue(new ArrayList<String>(map.values()).containsAll(Arrays.asList("#1", "#2")));
        Map.Entry<String, String> entry = map.entrySet().iterator().next();
        assertEquals(TEXT.map(source.get(entry.getKey())), entry.getValue());
        // Removing from the source shows up in the map view at once.
        source.remove("a");
        assertEquals(Arrays.asList("#2"), new ArrayList<String>(map.values()));
    }
}
