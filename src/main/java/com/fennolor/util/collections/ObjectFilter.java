package com.fennolor.util.collections;

/**
 * Filter interface.
 */
public interface ObjectFilter<T>
{
    /**
     * Return true if the supplied object does not need to be filtered out. 
     */
    boolean match( T obj );
}
