/*
 * Callback that sets up a named object, with no stored version yet, at toVersion.
 */
package com.fennolor.util.versioning;

public interface VersionInitializer {
    void init(String name, String toVersion) throws VersionException;
}
