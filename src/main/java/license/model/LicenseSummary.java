/*
 * Gives a condensed view of a license's feature, limits, options and expiry. Each value is exposed
 * both as a public field and through a getter that returns that field directly. FLOATING has a key
 * constant but no field or getter.
 */
package license.model;

import com.dalleria.license.License;

public final class LicenseSummary {

    public static final String FEATURE_NAME         = "FEATURE_NAME";
    public static final String APP_ID               = "APP_ID";
    public static final String DEVICE_COUNT         = "DEVICE_COUNT";
    public static final String BROWSER              = "BROWSER";
    public static final String FLOATING             = "FLOATING";
    /**
     * Like LicenseInfo, the key text here is EXPIRE_DATE rather than the constant's name.
     */
    public static final String EXPIRED_DATE         = "EXPIRE_DATE";
    public static final String USER_COUNT           = "USER_COUNT";
    public static final String OPTIONS              = "OPTIONS";

    public String featureName;

    public String[] appId;

    public String deviceCount;

    public String[] browser;

    public String expiredDate;

    public String userCount;

    public String options;

    public LicenseSummary(License license) {
    }

    /**
     * Returns the field's own array, so any change the caller makes to its elements shows up in
     * this object.
     */
    public String[] getAppId() {
        return appId;
    }

    public String[] getBrowser() {
        return browser;
    }

    public String getDeviceCount() {
        return deviceCount;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public String getFeatureName() {
        return featureName;
    }

    public String getOptions() {
        return options;
    }

    public String getUserCount() {
        return userCount;
    }
}
