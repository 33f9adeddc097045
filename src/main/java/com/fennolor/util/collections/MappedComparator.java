/*
 * Orders objects by comparing their mapped forms: each compare maps both arguments, then defers to
 * the wrapped comparator.
 */
package com.fennolor.util.collections;

import java.util.Comparator;

public class MappedComparator<F, T> implements Comparator<F>
{
    private final Comparator<? super T> comp;
    private final ObjectMapping<F, T> mapping;

    public MappedComparator(final Comparator<? super T> comp, final ObjectMapping<F, T> mapping)
    {
        this.comp = comp;
        this.mapping = mapping;
    }

    /* (non-Javadoc)
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    public int compare( F o1, F o2 )
    {
        // Mapping runs on every call, so a sort maps each element many times.
        return comp.compare( mapping.map( o1 ), mapping.map( o2 ) );
    }

}
