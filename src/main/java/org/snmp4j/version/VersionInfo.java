package org.snmp4j.version;

/**
 * The <code>VersionInfo</code> class provides version information on the
 * SNMP4J package.
 */
public class VersionInfo {

    public static final int MAJOR = 1;
    public static final int MINOR = 11;
    public static final int UPDATE = 2;
    public static final String PATCH = "";
    /**
     * Built from the numbers only, giving "1.11.2"; PATCH is not included.
     */
    public static final String VERSION = MAJOR+"."+MINOR+"."+UPDATE;

    public static final String getVersion() {
        return VERSION;
    }

    /**
     * No instances; only the static members are used.
     */
    private VersionInfo() {
    }
}
