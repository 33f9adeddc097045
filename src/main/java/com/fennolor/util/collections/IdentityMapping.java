/*
 * Returns each object itself, so code that takes a mapping can leave values unchanged.
 */
package com.fennolor.util.collections;

public class IdentityMapping<T> implements ObjectMapping<T, T>
{
    /* (non-Javadoc)
     * @see com.fennolor.util.collections.ObjectMapping#map(java.lang.Object)
     */
    public T map( T obj )
    {
        return obj;
    }

}
