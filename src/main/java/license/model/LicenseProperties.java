/*
 * Holds a license's deployment limits and host bindings as public fields, with a key constant
 * naming each property. Properties that can carry several values are string arrays. Single-valued
 * ones, such as node lock, domain, MAC address, options and browser, are plain strings.
 */
package license.model;

import com.dalleria.license.License;

public final class LicenseProperties {

    public static final String DEVICE_COUNT         = "DEVICE_COUNT";
    /**
     * The key text is NODE_LOCKED, while the constant is named NODE_LOCK.
     */
    public static final String NODE_LOCK            = "NODE_LOCKED";
    public static final String APP_ID               = "APP_ID";
    public static final String DOMAIN               = "DOMAIN";
    public static final String WAS_INSTANCE_COUNT   = "WAS_INSTANCE_COUNT";
    public static final String CPU_CORE_COUNT       = "CPU_CORE_COUNT";
    public static final String FLOATING             = "FLOATING";
    public static final String IP                   = "IP";
    public static final String HOST_ID              = "HOST_ID";
    public static final String MAC                  =  "MAC";
    public static final String OS                   = "OS";
    public static final String OPTIONS              = "OPTIONS";
    public static final String BROWSER              = "BROWSER";
    /**
     * WAS_INSTANCE_COUNT and USER_COUNT have key constants but no matching field in this class.
     */
    public static final String USER_COUNT           = "USER_COUNT";

    public String[] cpuCoreCounts;
    public String[] floating;
    public String nodeLocked;
    public String[] deviceCounts;
    public String[] appIds;
    public String domain;
    public String[] ips;
    public String macAddress;
    public String[] hostIds;
    public String[] osNames;
    public String options;
    public String browser;

    public LicenseProperties(License license) {
    }
}
