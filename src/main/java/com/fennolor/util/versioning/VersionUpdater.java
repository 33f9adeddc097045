/*
 * Callback that migrates a named object from fromVersion to toVersion.
 */
package com.fennolor.util.versioning;

public interface VersionUpdater {
    void update(String name, String fromVersion, String toVersion) throws VersionException;
}
