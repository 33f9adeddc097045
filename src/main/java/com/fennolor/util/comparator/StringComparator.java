package com.fennolor.util.comparator;

import java.util.Comparator;

import org.apache.commons.collections.comparators.ComparableComparator;

/**
 * Compares strings.
 * @note delegates to {@link NullComparator} in order to be null safe.
 */
public abstract class StringComparator {
	
	/** private constructor to prevent instantiation */
	private StringComparator() { }
	
	/** The string comparator */
	private static NullComparator<String> baseComparator = null;
	
	/** The case-insensitive string comparator */
	private static NullComparator<String> ignoringComparator = null;
	
	/**
	 * Compares strings.
	 * @param o1 the first string
	 * @param o2 the second string
	 * @return the result of {@link Comparable#compareTo(Object)} do handling nulls as described in {@link NullComparator}.
	 */
	@SuppressWarnings("unchecked")
	static public int compare(final String o1, final String o2) {
		// lazy init
		if (baseComparator == null) baseComparator = new NullComparator(new ComparableComparator());
		// Nulls sort after all non-null strings.
		return baseComparator.compare(o1, o2);
	}

	/**
	 * Compares strings ignoring the case.
	 * @param o1 the first string
	 * @param o2 the second string
	 * @return the result of {@link String#compareToIgnoreCase(String)} do handling nulls as described in {@link NullComparator}.
	 */
	@SuppressWarnings("unchecked")
	static public int compareIgnoreCase(final String o1, final String o2) {
		// lazy init
		if (ignoringComparator == null) {
			// Built once, on first use. The casts hold because nulls are handled before this
			// comparator is called.
			ignoringComparator = new NullComparator(new Comparator() {
				public int compare(Object o1, Object o2) {
					return ((String) o1).compareToIgnoreCase((String) o2);
				}
			});
		}
		// Nulls sort after all strings; non-null strings compare by compareToIgnoreCase.
		return ignoringComparator.compare(o1, o2);
	}

}
