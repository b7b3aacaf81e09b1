// Stand-in for Google Play services' GooglePlayServicesRepairableException
// (com.google.android.gms.common).
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
