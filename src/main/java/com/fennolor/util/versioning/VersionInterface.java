/*
 * Storage side of versioning: reads and records the version of each named object, with hooks that
 * VersionHandlerBase calls before and after initialization or update; a null from
 * getCurrentVersion is treated as never initialized.
 */
package com.fennolor.util.versioning;

public interface VersionInterface {
    String getCurrentVersion(String versionedObjectName) throws VersionException;
    void setVersion(String versionedObjectName, String version) throws VersionException;
    void preInitVersion(String versionedObjectName, String toVersion) throws VersionException;
    void postInitVersion(String versionedObjectName, String toVersion) throws VersionException;
    void preUpdateVersion(String versionedObjectName, String fromVersion, String toVersion) throws VersionException;
    void postUpdateVersion(String versionedObjectName, String fromVersion, String toVersion) throws VersionException;
}
