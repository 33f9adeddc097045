package com.fennolor.util.factory;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.configuration.Configuration;

/**
 * This is a generic factory that creates entities from a configuration.
 * Factory implementations are loaded by class name using their parameterless
 * constructor and cached by that name.
 *
 * @param <P> the type of the entities created. 
 */
public abstract class GenericFactory<P> 
{
    /**
     * Cache keyed by class name, so each factory class is instantiated once.
     */
    private static final Map<String, GenericFactory> factoryMap
        = new HashMap<String, GenericFactory>();

    @SuppressWarnings("unchecked")
    public static <X> GenericFactory<X> getFactory(Class<X> entityClass, String name) throws FactoryException
    {
        GenericFactory factory = factoryMap.get(name);
        if (factory == null)
        {
            try
            {
                Class<?> factoryClass = Class.forName(name);
                // Needs a public no-argument constructor; any load or cast failure becomes a
                // FactoryException.
                factory = (GenericFactory) factoryClass.newInstance();
                // Cached only after successful creation, so a failed load is tried again on the
                // next call.
                factoryMap.put(name, factory);
            }
            catch (Exception ex)
            {
                throw new FactoryException("Unable to load factory " + name, ex);
            }
        }

        return factory;
     }

    /**
     * We restrict user from instantiating this.
     */
    protected GenericFactory()
    {
    }

     public abstract P createEntity(Configuration config) throws FactoryException;
}
