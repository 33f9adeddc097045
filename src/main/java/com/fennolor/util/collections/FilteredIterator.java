package com.fennolor.util.collections;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * This iterator iterates over the elements of the underlying collection and filters them
 * using the specified filter.
 * 
 */
public class FilteredIterator<T> implements Iterator<T>
{
    private final Iterator<T> iterator;
    private final ObjectFilter<T> filter;
    /**
     * Holds the next matching element, fetched one step ahead; it may itself be null.
     */
    private T current;
    /**
     * Tells whether current holds a matching element, or there is nothing left.
     */
    private boolean found;

    /**
     * Create an iterator that iterates over the elements of another
     * iterator, filtering them using the specified filter.
     *
     * @param iterator the iterator whose elements to filter.
     * @param filter the filter to apply to the elements of the iterator. 
     */
    public FilteredIterator( final Iterator<T> iterator, final ObjectFilter<T> filter )
    {
        this.iterator = iterator;
        this.filter = filter;
        // Reads ahead so that hasNext() can answer without consuming the underlying iterator.
        current = moveToNext();
    }

    private T moveToNext()
    {
        found = true;
        while ( iterator.hasNext() )
        {
            T item = iterator.next();
            if ( filter.match( item ) )
                return item;
        }
        found = false;
        return null;
    }

    /* (non-Javadoc)
     * @see java.util.Iterator#hasNext()
     */
    public boolean hasNext()
    {
        return found;
    }

    /* (non-Javadoc)
     * @see java.util.Iterator#next()
     */
    public T next()
    {
        T item = current;
        if ( !found )
            throw new NoSuchElementException();
        current = moveToNext();
        return item;
    }

    /**
     * This operation is not supported. 
     */
    public void remove()
    {
        // Because of the read-ahead, the underlying iterator has already moved past the element
        // last returned.
        throw new UnsupportedOperationException( "remove" );
    }
}
