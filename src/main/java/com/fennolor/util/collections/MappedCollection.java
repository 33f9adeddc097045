package com.fennolor.util.collections;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

/**
 * A view of a collection whose elements are converted by a mapping as they are read. The view is
 * backed by the source collection.
 */
public class MappedCollection<F, T> extends AbstractCollection<T>
{
    private final Collection<F> source;
    private final ObjectMapping<F, T> mapping;

    public MappedCollection( final Collection<F> source, final ObjectMapping<F, T> mapping )
    {
        this.source = source;
        this.mapping = mapping;
    }

    /* (non-Javadoc)
     * @see java.util.Collection#size()
     */
    public int size()
    {
        return source.size();
    }

    /* (non-Javadoc)
     * @see java.util.Collection#iterator()
     */
    public Iterator<T> iterator()
    {
        return new MappedIterator<F, T>( source.iterator(), mapping );
    }
}
