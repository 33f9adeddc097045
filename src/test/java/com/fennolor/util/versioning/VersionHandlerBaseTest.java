/*
 * Exercises the version handler against an in-memory store. With no stored version, the handler
 * runs the init hook. With an older stored version, it runs the update hook. At the target version
 * it does nothing. A newer stored version, or a name the handler has no version for, raises
 * VersionException.
 */
package com.fennolor.util.versioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class VersionHandlerBaseTest {

    /** Keeps versions in a map and records each hook it runs. */
    private static class RecordingInterface implements VersionInterface {
        final Map<String, String> versions = new HashMap<String, String>();
        final List<String> calls = new ArrayList<String>();

        public String getCurrentVersion(String name) {
            return versions.get(name);
        }

        public void setVersion(String name, String version) {
            versions.put(name, version);
        }

        public void preInitVersion(String name, String toVersion) {
            calls.add("init " + toVersion);
        }

        public void postInitVersion(String name, String toVersion) {
        }

        public void preUpdateVersion(String name, String fromVersion, String toVersion) {
            calls.add("update " + fromVersion + " " + toVersion);
        }

        public void postUpdateVersion(String name, String fromVersion, String toVersion) {
        }
    }

    /**
     * JUnit 4 builds a new test instance per test method, so each test starts with an empty store
     * and log.
     */
    private final TestVersionHandler handler = new TestVersionHandler();
    private final RecordingInterface vi = new RecordingInterface();

    @Test
    public void initializesThenUpdates() throws VersionException {
        handler.updateOrInitialize("schema", vi);
        // Versions compare by numeric part, so 1.9 is older than 1.10 and this call updates rather
        // than refusing a downgrade.
        vi.versions.put("schema", "1.9");
        handler.updateOrInitialize("schema", vi);
        // The store now holds 1.10, so this call must add nothing to the log.
        handler.updateOrInitialize("schema", vi);
        assertEquals("[init 1.10, update 1.9 1.10]", vi.calls.toString());
        assertEquals("1.10", vi.versions.get("schema"));
    }

    @Test
    public void refusesDowngradeAndUnknownName() {
        vi.versions.put("schema", "2.0");
        assertFails("schema", "cannot downgrade schema");
        assertFails("other", "Missing version other");
    }

    private void assertFails(String name, String message) {
        try {
            handler.updateOrInitialize(name, vi);
            // Reached only when no exception was thrown.
            fail(name);
        } catch (VersionException e) {
            assertEquals(message, e.getMessage());
        }
    }
}

/** Reads its versions from TestVersionHandler.properties beside it. */
class TestVersionHandler extends VersionHandlerBase {
}
