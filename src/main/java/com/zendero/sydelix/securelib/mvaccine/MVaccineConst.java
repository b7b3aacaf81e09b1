/*
 * Fixed values for the mVaccine helper: two notification ids that doDestroy cancels, a site id, a
 * license key and a request code.
 */
package com.zendero.sydelix.securelib.mvaccine;

public class MVaccineConst {
    public static final int MESSAGE_ID = 12345;
    public static final int MESSAGE_ID1 = 123456;
    public static final String SITE_ID = "YOUR_SITE_ID";
    public static final int REQUEST_CODE = 777;


    public static final String LICENSE_KEY = "";
}
