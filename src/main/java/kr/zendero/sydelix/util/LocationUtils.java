/*
 * Converts between coordinates and addresses with a Geocoder using the Korean locale, asking for
 * one match each way. Failures and empty results become "" for findAddress or null for
 * findGeoPoint, after their stack trace is printed.
 */
package kr.zendero.sydelix.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 주소 <-> 좌표 변환 (Geocoder)
 */
public class LocationUtils {

    /**
     * One-line address of the point ("대한민국 서울특별시 중구 명동 ..."), "" when none is found.
     */
    public static String findAddress(double latitude, double longitude, Context context) {
        try {
            // Geocoder lookups block, so this method should not run on the main thread.
            List<Address> addresses = new Geocoder(context, Locale.KOREA).getFromLocation(latitude, longitude, 1);
            // A match without a first address line also gives "".
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Position of the address, null when none is found.
     */
    public static LatLng findGeoPoint(String address, Context context) {
        try {
            // A null address throws IllegalArgumentException, which is caught and ends in null.
            List<Address> addresses = new Geocoder(context, Locale.KOREA).getFromLocationName(address, 1);
            if (addresses != null && !addresses.isEmpty()) {
                return new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude());
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return null;
    }
}
