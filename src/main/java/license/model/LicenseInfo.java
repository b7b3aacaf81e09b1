/*
 * Holds a license's descriptive attributes as public string fields, one per key constant. The
 * constants give the key names under which each attribute is stored or looked up, and the
 * constructor takes a License object.
 */
package license.model;

import com.dalleria.license.License;

public final class LicenseInfo {

    public static final String LICENSE_CODE     = "LICENSE_CODE";
    public static final String LICENSE_TYPE     = "LICENSE_TYPE";
    public static final String PRODUCT_NAME     = "PRODUCT_NAME";
    public static final String PRODUCT_VERSION  = "PRODUCT_VERSION";
    public static final String ISSUER           = "ISSUER";
    public static final String ISSUED_DATE      = "ISSUED_DATE";
    /**
     * The key text is EXPIRE_DATE, which differs from the constant's name, so any lookup through
     * this constant uses that spelling.
     */
    public static final String EXPIRED_DATE     = "EXPIRE_DATE";
    public static final String SITE_CODE        = "SITE_CODE";
    public static final String SITE_NAME        = "SITE_NAME";

    public String licenseCode;
    public String licenseType;
    public String productName;
    public String productVersion;
    public String issuer;
    public String issuedDate;
    public String expiredDate;
    public String siteCode;
    public String siteName;

    public LicenseInfo(License license) {
    }

}
