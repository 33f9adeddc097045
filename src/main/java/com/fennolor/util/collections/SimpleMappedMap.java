/*
 * Wraps a map whose keys need no translation and converts only its values; keys reach the wrapped
 * map unchanged, and entrySet and keySet are supported here.
 */
package com.fennolor.util.collections;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 *
 * A MappedMap whose keys are used as they are, only the values are mapped.
 */
public class SimpleMappedMap<K, F, T> extends MappedMap<K, K, F, T> implements Map<K, T>
{
    public SimpleMappedMap(final Map<K, F> map, final ObjectMapping<F, T> valueMapping )
    {
        // CastMapping passes lookup keys unchanged to the inherited get and remove.
        super( map, new CastMapping<>(), valueMapping );
    }

    /* (non-Javadoc)
     * @see java.util.Map#containsKey(java.lang.Object)
     */
    @Override
    public boolean containsKey( Object key )
    {
        return map.containsKey( key );
    }

    /**
     * Plain key/value pair for the entrySet copy; setValue alters only this pair, not the wrapped
     * map.
     */
    protected static class SimpleEntry<J, V> implements Entry<J, V>
    {
        private J key;
        private V value;

        public SimpleEntry(final J key, final V value)
        {
            this.key = key;
            this.value = value;
        }

        public J getKey()
        {
            return key;
        }

        public V getValue()
        {
            return value;
        }

        public V setValue( V value )
        {
            V old = this.value;
            this.value = value;
            return old;
        }
    }

    /* (non-Javadoc)
     * @see java.util.Map#entrySet()
     */
    @Override
    public Set<Entry<K, T>> entrySet()
    {
        // Builds a new set on each call and maps every value at that moment; later changes to the
        // wrapped map do not appear in it.
        final Set<Entry<K, T>> result = new HashSet<Entry<K, T>>( map.size() );
        for ( Entry<K, F> entry : map.entrySet() )
        {
            result.add( new SimpleEntry<K, T>( entry.getKey(), valueMapping.map( entry.getValue() ) ) );
        }
        return result;
    }

    @Override
    public Set<K> keySet()
    {
        return map.keySet();
    }
}
