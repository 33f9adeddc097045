/*
 * Brings a versioned object from the version recorded by a VersionInterface to the version this
 * handler requires. The required version comes from a properties file named after the concrete
 * subclass; updateOrInitialize compares it with the stored one and runs either the initialize or
 * the update sequence. That work is wrapped in the interface's pre and post hooks, and the new
 * version is recorded last. The default initializer and updater do nothing, so subclasses override
 * them to do real work.
 */
package com.fennolor.util.versioning;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class VersionHandlerBase implements VersionHandler {
    private static final Log log = LogFactory.getLog(VersionHandlerBase.class);

    protected VersionHandlerBase() {
    }

    @Override
    public String getCurrentVersion(String name) throws VersionException {
        try {
            // Uses the runtime class, so a subclass a.b.Handler reads a/b/Handler.properties
            // through the context class loader.
            String propFileName = getClass().getName().replaceAll("\\.", "/") + ".properties";
            Properties props = new Properties();
            InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(propFileName);
            if (in == null) {
                throw new VersionException("Missing version file " + propFileName);
            }
            try {
                props.load(in);
            } finally {
                in.close();
            }
            String version = props.getProperty(name);
            if (version == null) {
                throw new VersionException("Missing version " + name);
            }
            return version;
        } catch (IOException ioe) {
            String msg = "get current version failed";
            log.error(msg, ioe);
            throw new VersionException(msg, ioe);
        }
    }

    public void updateOrInitialize(String name, VersionInterface vi) throws VersionException {
        String requiredVersion = getCurrentVersion(name);
        String currentVersion = vi.getCurrentVersion(name);
        // A null stored version means the object was never set up, so it is initialized straight
        // to the required version.
        if (currentVersion == null) {
            if (log.isInfoEnabled()) {
                log.info("initializing " + name + " to version " + requiredVersion);
            }
            VersionInitializer initializer = getInitializer(name, vi);
            vi.preInitVersion(name, requiredVersion);
            initializer.init(name, requiredVersion);
            vi.postInitVersion(name, requiredVersion);
            // Recorded only after init and the post hook return, so if either throws, the new
            // version is not recorded.
            vi.setVersion(name, requiredVersion);
            log.info("initialization complete");
        } else {
            // Positive when the required version is newer than the stored one; zero leaves
            // everything untouched.
            int versionDiff = VersionComparator.getInstance().compare(requiredVersion, currentVersion);
            if (versionDiff > 0) {
                if (log.isInfoEnabled()) {
                    log.info("updating " + name + " from version " + currentVersion + " to version " + requiredVersion);
                }
                VersionUpdater updater = getUpdater(name, vi);
                vi.preUpdateVersion(name, currentVersion, requiredVersion);
                updater.update(name, currentVersion, requiredVersion);
                vi.postUpdateVersion(name, currentVersion, requiredVersion);
                vi.setVersion(name, requiredVersion);
                log.info("update complete");
            } else if (versionDiff < 0) {
                // A stored version newer than the required one is refused rather than rolled back.
                log.error("cannot downgrade " + name);
                throw new VersionException("cannot downgrade " + name);
            }
        }
    }

    @Override
    public VersionInitializer getInitializer(String versionedObjectName, VersionInterface vi) {
        return new VersionInitializer() {
            @Override
            public void init(String name, String toVersion) throws VersionException {
            }
        };
    }

    @Override
    public VersionUpdater getUpdater(String versionedObjectName, VersionInterface vi) {
        return new VersionUpdater() {
            @Override
            public void update(String name, String fromVersion, String toVersion) throws VersionException {

            }
        };
    }

}
