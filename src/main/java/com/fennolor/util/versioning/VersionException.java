package com.fennolor.util.versioning;

/**
 * Raised when a version cannot be read, or a versioned object cannot be brought to it.
 */
public class VersionException extends Exception {
    private static final long serialVersionUID = 1;

    public VersionException(String message) {
        super(message);
    }

    public VersionException(String message, Throwable cause) {
        super(message, cause);
    }
}
