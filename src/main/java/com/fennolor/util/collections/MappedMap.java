/*
 * Presents a map as one with other key and value types, without copying: lookups and removals
 * translate the caller's key through keyMapping, and stored values are converted through
 * valueMapping on the way out. Reads and removals reach the wrapped map directly. put, putAll,
 * keySet and entrySet throw UnsupportedOperationException, so entries must be added to the wrapped
 * map itself.
 */
package com.fennolor.util.collections;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class MappedMap<K, J, F, T> implements Map<K, T>
{
    protected Map<J, F> map;
    /**
     * Takes any Object because containsKey, get and remove receive untyped keys.
     */
    protected ObjectMapping<Object, J> keyMapping;
    protected ObjectMapping<F, T> valueMapping;

    /**
     * Wrap a mapped map.
     *
     * @param map the underlying map.
     * @param keyMapping
     * @param valueMapping
     */
    public MappedMap(final Map<J, F> map, final ObjectMapping<Object, J> keyMapping,
        final ObjectMapping<F, T> valueMapping )
    {
        this.map = map;
        this.keyMapping = keyMapping;
        this.valueMapping = valueMapping;
    }

    /* (non-Javadoc)
     * @see java.util.Map#size()
     */
    public int size()
    {
        return map.size();
    }

    /* (non-Javadoc)
     * @see java.util.Map#isEmpty()
     */
    public boolean isEmpty()
    {
        return map.isEmpty();
    }

    /* (non-Javadoc)
     * @see java.util.Map#containsKey(java.lang.Object)
     */
    public boolean containsKey( Object key )
    {
        return map.containsKey( keyMapping.map( key ) );
    }

    /* (non-Javadoc)
     * @see java.util.Map#containsValue(java.lang.Object)
     */
    public boolean containsValue( Object value )
    {
        // Scans every stored value and maps each one, so the cost grows with the map size and the
        // mapping work.
        for ( F v: map.values() )
        {
            if ( valueMapping.map( v ).equals( value) )
            {
                return true;
            }
        }
        return false;
    }

    /* (non-Javadoc)
     * @see java.util.Map#get(java.lang.Object)
     */
    public T get( Object key )
    {
        F v = map.get( keyMapping.map( key ) );
        // An absent key and a stored null both give null; valueMapping never sees null.
        if ( v == null ) return null;
        return valueMapping.map( v );
    }

    /* (non-Javadoc)
     * @see java.util.Map#put(java.lang.Object, java.lang.Object)
     */
    public T put( K key, T value )
    {
        // Adding would need a reverse mapping from K to J and from T to F, which this class does
        // not have.
        throw new UnsupportedOperationException( "put" );
    }

    /* (non-Javadoc)
     * @see java.util.Map#remove(java.lang.Object)
     */
    public T remove( Object key )
    {
        // Removes from the wrapped map; the removed value is mapped only so it can be returned.
        F v = map.remove( keyMapping.map( key ) );
        if ( v == null ) return null;
        return valueMapping.map( v );
    }

    /* (non-Javadoc)
     * @see java.util.Map#putAll(java.util.Map)
     */
    public void putAll( Map<? extends K, ? extends T> t )
    {
        throw new UnsupportedOperationException( "putAll" );
    }

    /* (non-Javadoc)
     * @see java.util.Map#clear()
     */
    public void clear()
    {
        map.clear();
    }

    /* (non-Javadoc)
     * @see java.util.Map#keySet()
     */
    public Set<K> keySet()
    {
        throw new UnsupportedOperationException( "keySet" );
    }

    /* (non-Javadoc)
     * @see java.util.Map#values()
     */
    public Collection<T> values()
    {
        // Wraps the wrapped map's value collection with valueMapping instead of building a list
        // here.
        return new MappedCollection<F, T>( map.values(), valueMapping );
    }

    /* (non-Javadoc)
     * @see java.util.Map#entrySet()
     */
    public Set<java.util.Map.Entry<K, T>> entrySet()
    {
        throw new UnsupportedOperationException( "entrySet" );
    }
}
