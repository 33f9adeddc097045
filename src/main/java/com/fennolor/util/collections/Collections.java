package com.fennolor.util.collections;

import java.util.Collection;

/**
 * Utility methods for collections.
 *
 */
public final class Collections
{
    /**
     * Static helpers only; no instances.
     */
    private Collections()
    {
    }

    /**
     * Return a filtered copy of the collection. The new collection will contain the same objects
     * as the source collection, but only those that pass the filter. The target should be
     * populated.
     *
     * @param filter the filter.
     * @param source the source.
     * @param target the target to be filled. 
     * @return the target parameter.
     */
    public static < T, C extends Collection<T> > C filter(
        final ObjectFilter<T> filter, final Collection<T> source, final C target )
    {
        // Elements are added in the source's iteration order, and the target keeps whatever it
        // already held.
        for ( final T elem : source )
        {
            if ( filter.match( elem ) )
            {
                target.add( elem );
            }
        }
        return target;
    }

    /**
     * Return a mapped copy of the collection. The new collection will contain converted objects.
     * The target list should be new.
     *
     * @param mapping the mapping.
     * @param source the source.
     * @param target the target to be filled. 
     * @return the target parameter.
     */
    public static < F, T, C extends Collection<T> > C map(
        final ObjectMapping<F, T> mapping, final Collection<F> source, final C target )
    {
        for ( final F elem : source )
        {
            // One mapped element is added per source element; duplicates collapse only if the
            // target is a Set.
            target.add( mapping.map( elem ) );
        }
        return target;
    }
}
