/*
 * Passes each object through unchanged, only retyping it; the unchecked cast is never checked
 * here.
 */
package com.fennolor.util.collections;

public class CastMapping<F, T> implements ObjectMapping<F, T>
{
    /* (non-Javadoc)
      * @see com.fennolor.util.collections.ObjectMapping#map(java.lang.Object)
      */
    @SuppressWarnings("unchecked")
    public T map(F obj)
    {
        return (T)obj;
    }
}
