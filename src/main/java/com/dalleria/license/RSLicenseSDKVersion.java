/*
 * Prints a string decoded by LicenseStrings to standard output when run directly.
 */
package com.dalleria.license;

import com.dalleria.license.base64.LicenseStrings;

public final class RSLicenseSDKVersion {

    public static void main(String[] args) {
        System.out.println(LicenseStrings.decode(""));
    }
}
