package com.fennolor.util.configuration;

import com.fennolor.util.factory.FactoryException;

import java.lang.reflect.Constructor;
import java.util.Iterator;
import java.util.Properties;

import org.apache.commons.configuration.Configuration;

public final class ConfigurationUtils
{
    private ConfigurationUtils()
    {
    }

    /**
     * Make a property bundle from the configuration file.
     * The property values are stored as returned by the configuration, without conversion.
     */
    public static Properties asProperties(Configuration configuration)
    {
        Properties props = new Properties();

        // Raw Iterator; every key is cast to String.
        Iterator keys = configuration.getKeys();
        
        while ( keys.hasNext() )
        {
            final String key = ( String ) keys.next();
            Object value = configuration.getProperty( key );
            // Values go in unconverted, so a non-String value is invisible to
            // Properties.getProperty, which then returns null.
            props.put( key, value );
        }
        return props;
    }

    /**
     * Create an object configured from the configuration.
     * The object will be created using a constructor that takes configuration as a parameter.
     * The class name will be taken from the 'class' attribute. 
     */
    public static Object createConfiguredObject(final Configuration conf) throws FactoryException
    {
        String className = conf.getString("[@class]", "");
        // A missing attribute and an empty one both end up here.
        if ("".equals(className)) throw new FactoryException("empty class name");
        try
        {
            @SuppressWarnings("unchecked")
            Class clazz = Class.forName(className);
            // The class needs a public constructor that takes exactly one Configuration.
            Constructor constructor = clazz.getConstructor(Configuration.class);
            return constructor.newInstance(conf);
        }
        catch (Exception ex)
        {
            // Any failure is wrapped as a FactoryException, including an unknown class, a missing
            // constructor, or an exception thrown by the constructor.
            throw new FactoryException(ex);
        }
    }
}
