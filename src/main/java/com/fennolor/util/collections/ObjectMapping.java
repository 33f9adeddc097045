package com.fennolor.util.collections;

/**
 * Maps objects of one type to objects of another type.
 */
public interface ObjectMapping<F, T>
{
    /**
     * Map the unmapped object to a new object.
     *
     * @param unmapped
     * @return the new object.
     */
    T map(F unmapped);
}
