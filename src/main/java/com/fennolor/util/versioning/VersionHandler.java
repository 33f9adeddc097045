/*
 * Supplies, for each versioned object name, the version the code requires and the initializer and
 * updater that bring stored data to it.
 */
package com.fennolor.util.versioning;

public interface VersionHandler {
    String getCurrentVersion(String versionedObjectName) throws VersionException;

    VersionInitializer getInitializer(String versionedObjectName, VersionInterface vi);

    VersionUpdater getUpdater(String versionedObjectName, VersionInterface vi);
}
