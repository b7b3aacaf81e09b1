/*
 * Defines request parameter names, written in camel case unlike the upper-case license keys,
 * alongside a single public data string.
 */
package license.model;

import com.dalleria.license.License;

public final class RequestParams {

    public static final String LOG_TYPE             = "logType";
    public static final String LICENSE_CODE         = "licenseCode";
    public static final String PRODUCT_NAME         = "productName";
    public static final String PRODUCT_VERSION      = "productVersion";
    public static final String OS_TYPE              = "osType";
    public static final String APP_ID               = "appId";
    public static final String SITE_CODE            = "siteCode";
    public String data;

    public RequestParams(License license) {
    }

}
