package com.fennolor.util.collections;

/**
 * Like ObjectMapping, but the result may also depend on a second argument.
 */
public interface BinaryObjectMapping<E, F, T>
{
    /**
     * Map the unmapped object to a new object.
     *
     * @param unmapped
     * @param directGroup
     * @return the new object.
     */
    T map(E unmapped, F directGroup);
}
