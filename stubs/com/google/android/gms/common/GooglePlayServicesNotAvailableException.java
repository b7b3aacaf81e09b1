// Stand-in for Google Play services' GooglePlayServicesNotAvailableException
// (com.google.android.gms.common).
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
