/*
 * Checks that GenericFactory loads a factory class by name and reuses it, that the factory's
 * createEntity reads from a configuration, and that an unknown class name fails.
 */
package com.fennolor.util.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.apache.commons.configuration.BaseConfiguration;
import org.apache.commons.configuration.Configuration;
import org.junit.Test;

public class GenericFactoryTest {

    public static class NameFactory extends GenericFactory<String> {
        public String createEntity(Configuration config) {
            return config.getString("name");
        }
    }

    @Test
    public void loadsFactoryOnceByName() throws FactoryException {
        GenericFactory<String> factory = GenericFactory.getFactory(String.class, NameFactory.class.getName());
        // The second lookup with the same name returns the same instance, not a new one.
        assertSame(factory, GenericFactory.getFactory(String.class, NameFactory.class.getName()));
        Configuration config = new BaseConfiguration();
        config.setProperty("name", "n");
        assertEquals("n", factory.createEntity(config));
    }

    @Test(expected = FactoryException.class)
    public void rejectsUnknownFactory() throws FactoryException {
        // A class name that does not load raises FactoryException.
        GenericFactory.getFactory(String.class, "com.fennolor.util.factory.NoSuchFactory");
    }
}
