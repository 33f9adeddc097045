package com.fennolor.util.collections;

import java.util.Iterator;

/**
 * This iterator represents the mapped elements of the underlying iterator.
 * Mapped elements are created by the specified mapping.
 */
public class MappedIterator<F, T> implements Iterator<T>
{
    private final Iterator<F> iterator;
    protected final ObjectMapping<F, T> mapper;

    /**
     * Create an iterator that iterates over the elements of another
     * iterator, mapping them using the specified mapping.
     *
     * @param iterator the iterator whose elements to map. 
     * @param mapper the mapping to apply to the elements of the iterator. 
     */
    public MappedIterator( final Iterator<F> iterator, final ObjectMapping<F, T> mapper )
    {
        this.iterator = iterator;
        this.mapper = mapper;
    }

    /* (non-Javadoc)
     * @see java.util.Iterator#hasNext()
     */
    public boolean hasNext()
    {
        return iterator.hasNext();
    }

    /* (non-Javadoc)
     * @see java.util.Iterator#next()
     */
    public T next()
    {
        // Maps lazily, one element per next(), and the mapping runs again for each element read.
        return mapper.map( iterator.next() );
    }

    /**
     * Removes the current element through the underlying iterator.
     */
    public void remove()
    {
        // This works because nothing is read ahead, so the underlying iterator still points at the
        // element last returned.
        iterator.remove();
    }

}
