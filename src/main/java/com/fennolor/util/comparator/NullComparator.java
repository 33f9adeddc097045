package com.fennolor.util.comparator;

import java.util.Comparator;

/**
 * This comparator can compare objects that can be null.
 * @param <X> What the comparator is working on.
 */
public class NullComparator<X> implements Comparator<X> {

    /**
     * the comparator this uses to compare while taking nulls into account.
     */
    protected final Comparator<X> baseComparator;

    /**
     * Whether nulls are greater than non-null values. If true, compare returns 1 when
     * only the first value is null and -1 when only the second is; otherwise the opposite.
     */
    protected final boolean nullsAreHigh;

    /**
     * Instantiate a nullable comparator.
     * @param nullsAreHigh true if nulls are greater than any non-null value, false if they are lower
     * @param baseComparator the comparator to use
     */
    public NullComparator(final boolean nullsAreHigh, final Comparator<X> baseComparator) {
        this.baseComparator = baseComparator;
        this.nullsAreHigh = nullsAreHigh;
    }

    /**
     * Instantiate a nullable comparator
     * using any comparator and treating nulls
     * as +infinity.
     * @param baseComparator the comparator to use
     */
    public NullComparator(final Comparator<X> baseComparator) {
        // Nulls sort after every non-null value.
        this(true, baseComparator);
    }

    /**
     * Do the actual comparision.
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    public int compare(final X o1, final X o2) {
        // Two nulls are equal. A single null goes high or low according to nullsAreHigh.
        if (o1 == null) {
            if (o2 == null) return 0;
            return nullsAreHigh ? 1 : -1;
        }
        
        if (o2 == null) {
            return nullsAreHigh ? -1 : 1;
        }
        
        // baseComparator only ever receives two non-null values.
        return baseComparator.compare(o1, o2);
    }

}
