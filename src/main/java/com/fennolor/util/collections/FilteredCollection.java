package com.fennolor.util.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * A filtered collection is a temporary view of an existing collection. Only those elements that
 * pass a filter are visible. Adding elements that the filter will reject will have no effect
 * on the underlying collection.
 *
 * <p>When an object is added, deleted, or modified in a filtered collection, this is reflected in
 * the underlying collection.</p>
 */
public class FilteredCollection<T> implements Collection<T>
{
    /**
     * The view holds no elements of its own, so every call rescans this collection.
     */
    private final Collection<T> coll;
    private final ObjectFilter<T> filter;

    /**
     * Create a collection that filters the specified collection using the specified
     * filter. The filtered collection will be modifiable and will be backed by the
     * specified collection. However, adding elements that do not satisfy the filter
     * might have no effect.
     *
     * @param coll the underlying collection.
     * @param filter the filter to apply. 
     */
    public FilteredCollection( final Collection<T> coll, final ObjectFilter<T> filter )
    {
        this.coll = coll;
        this.filter = filter;
    }

    /* (non-Javadoc)
     * @see java.util.Collection#size()
     */
    public int size()
    {
        int n = 0;
        // Counted on each call, so the result is always current but costs a full scan.
        for ( final T item : coll )
        {
            if ( filter.match( item ) )
            {
                n++;
            }
        }
        return n;
    }

    /* (non-Javadoc)
     * @see java.util.Collection#isEmpty()
     */
    public boolean isEmpty()
    {
        for ( final T item : coll )
        {
            if ( filter.match( item ) )
            {
                return false;
            }
        }
        return true;
    }

    /* (non-Javadoc)
     * @see java.util.Collection#contains(java.lang.Object)
     */
    public boolean contains( final Object o )
    {
        for ( final T item : coll )
        {
            // Counts only if the element equals o and also passes the filter; equal elements
            // hidden by the filter do not count.
            if ( item.equals( o ) && filter.match( item ) )
            {
                return true;
            }
        }
        return false;
    }

    /* (non-Javadoc)
     * @see java.util.Collection#iterator()
     */
    public Iterator<T> iterator()
    {
        // The returned iterator does not support remove.
        return new FilteredIterator<T>( coll.iterator(), filter );
    }

    /* (non-Javadoc)
     * @see java.util.Collection#toArray()
     */
    public Object[] toArray()
    {
        return toArray( new Object[0] );
    }

    /* (non-Javadoc)
     * @see java.util.Collection#toArray(T[])
     */
    public < E > E[] toArray( final E[] a )
    {
        // Collects the visible elements first so that list.toArray sizes or fills a by the usual
        // Collection rules.
        final List<T> list = new ArrayList<T>();
        for ( final T item : coll )
        {
            if ( filter.match( item ) )
                list.add( item );
        }
        return list.toArray( a );
    }

    /* (non-Javadoc)
     * @see java.util.Collection#add(java.lang.Object)
     */
    public boolean add( final T o )
    {
        // Rejected elements are not added, and the call reports no change.
        if ( !filter.match( o ) )
            return false;
        return coll.add( o );
    }

    /* (non-Javadoc)
     * @see java.util.Collection#remove(java.lang.Object)
     */
    public boolean remove( final Object o )
    {
        // Objects that are not visible through the filter are left alone.
        if ( !contains(o) )
            return false;
        return coll.remove( o );
    }

    /* (non-Javadoc)
     * @see java.util.Collection#containsAll(java.util.Collection)
     */
    public boolean containsAll( final Collection<?> c )
    {
        for ( final Object o : c )
        {
            if ( !contains( o ) ) 
                return false;
        }
        return true;
    }

    /* (non-Javadoc)
     * @see java.util.Collection#addAll(java.util.Collection)
     */
    public boolean addAll( final Collection<? extends T> c )
    {
        boolean result = false;
        for ( final T item : c )
        {
            // The result is true if at least one element passed the filter and changed the
            // underlying collection.
            if ( add( item ) )
                result = true;
        }
        return result;
    }

    /* (non-Javadoc)
     * @see java.util.Collection#removeAll(java.util.Collection)
     */
    public boolean removeAll( final Collection<?> c )
    {
        boolean result = false;
        for ( final Object o : c )
        {
            if ( remove( o ) )
                result = true;
        }
        return result;
    }

    /* (non-Javadoc)
     * @see java.util.Collection#retainAll(java.util.Collection)
     */
    public boolean retainAll( final Collection<?> c )
    {
        boolean result = false;
        // Uses the underlying iterator so elements can be removed in place; elements hidden by the
        // filter are never removed.
        for ( final Iterator<T> it = coll.iterator(); it.hasNext(); )
        {
            final T item = it.next();
            if ( filter.match( item ) && !c.contains( item ) )
            {
                it.remove();
                result = true;
            }
        }
        return result;
    }

    /* (non-Javadoc)
     * @see java.util.Collection#clear()
     */
    public void clear()
    {
        // Clears only the visible part; elements the filter rejects stay in the underlying
        // collection.
        for ( final Iterator<T> it = coll.iterator(); it.hasNext(); )
        {
            final T item = it.next();
            if ( filter.match( item ) )
                it.remove();
        }
    }
}
