/*
 * Loads small XML configurations from strings and checks that they convert to Properties and that
 * the class named in the root's class attribute is built from the configuration.
 */
package com.fennolor.util.configuration;

import static org.junit.Assert.assertEquals;

import com.fennolor.util.factory.FactoryException;

import java.io.StringReader;
import java.util.Properties;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.XMLConfiguration;
import org.junit.Test;

public class ConfigurationUtilsTest {

    public static class Widget {
        final int size;

        /**
         * The Configuration given to this constructor carries the root's child elements, so "size"
         * reads as 3.
         */
        public Widget(Configuration conf) {
            size = conf.getInt("size");
        }
    }

    private static XMLConfiguration load(String xml) throws ConfigurationException {
        XMLConfiguration conf = new XMLConfiguration();
        conf.load(new StringReader(xml));
        return conf;
    }

    @Test
    public void readsConfiguration() throws Exception {
        XMLConfiguration conf = load("<widget class=\"" + Widget.class.getName() + "\"><size>3</size><name>w</name></widget>");
        Properties props = ConfigurationUtils.asProperties(conf);
        // Values come back as strings, so "3" rather than 3.
        assertEquals("3", props.get("size"));
        assertEquals("w", props.get("name"));
        assertEquals(3, ((Widget) ConfigurationUtils.createConfiguredObject(conf)).size);
    }

    @Test(expected = FactoryException.class)
    public void rejectsEmptyClassName() throws Exception {
        // An empty class attribute cannot be turned into an object and raises FactoryException.
        ConfigurationUtils.createConfiguredObject(load("<widget class=\"\"/>"));
    }
}
