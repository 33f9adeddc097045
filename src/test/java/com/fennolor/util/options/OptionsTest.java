/*
 * Parses argument arrays against a boolean, an integer and a string option, and checks the values
 * set and the index of the first argument that is not an option. JUnit builds a new instance per
 * test, so each test starts from fresh option values.
 */
package com.fennolor.util.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OptionsTest {

    private final BooleanOption verbose = new BooleanOption("verbose", 'v');
    private final IntegerOption count = new IntegerOption("count", 'c', 1);
    private final StringOption name = new StringOption("name", 'n');
    private final Option[] options = new Option[] { verbose, count, name };

    @Test
    public void readsLongAndShortForms() throws OptionException {
        // --verbose sets true, --count=3 sets 3, bare --count adds one to give 4, and -n takes "x"
        // from the next argument. The "--" marker ends the options, so the result 6 points at
        // "-file".
        String[] argv = { "--verbose", "--count=3", "--count", "-n", "x", "--", "-file" };
        assertEquals(6, Options.getOptions(argv, options));
        assertTrue(verbose.getValue());
        assertEquals(4, count.getValue());
        assertEquals("x", name.getValue());
    }

    @Test
    public void stopsAtFirstOperand() throws OptionException {
        // -c adds one to the default 1, giving 2, and "file" at index 2 stops parsing, so the
        // later --verbose is not read.
        assertEquals(2, Options.getOptions(new String[] { "-v", "-c", "file", "--verbose" }, options));
        assertTrue(verbose.getValue());
        assertEquals(2, count.getValue());
    }

    @Test(expected = OptionException.class)
    public void rejectsUnknownOption() throws OptionException {
        Options.getOptions(new String[] { "--colour" }, options);
    }
}
