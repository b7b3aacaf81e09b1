/*
 * Device helpers that open the dialer with a given number and read the device's own line number,
 * normalized to a domestic digits-only form. Both report missing telephony support with a short
 * Toast rather than throwing to the caller.
 */
package kr.zendero.sydelix.ralvilio.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import kr.zendero.sydelix.util.MaxCrunchConstants;

public class DeviceUtil {
    
    /**
     * ACTION_DIAL only fills in the dialer and places no call. Null or empty numbers are ignored,
     * and any failure to start the activity shows a Toast.
     */
    public static void callPhone(Activity activity, String phoneNumber) {
        if (phoneNumber == null || TextUtils.isEmpty(phoneNumber)) {
            return;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            activity.startActivity(intent);
        } catch (Exception ex) {
            Toast.makeText(activity, "전화기능이 지원되지 않습니다.", Toast.LENGTH_SHORT).show();
        }
    }

    
    public static String getPhoneNumber(Context context) {
        TelephonyManager mMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        
        // READ_PHONE_NUMBERS and READ_PHONE_STATE must both be granted. If either is missing, an
        // empty string is returned before TelephonyManager is read.
        int permissionSts = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_NUMBERS);
        if (permissionSts != PackageManager.PERMISSION_GRANTED) {
            // 퍼미션 확인하여 없으면 리턴
            return "";
        }
        permissionSts = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        if (permissionSts != PackageManager.PERMISSION_GRANTED) {
            // 퍼미션 확인하여 없으면 리턴
            return "";
        }
        
        String phoneNumber = "";

        try {
            phoneNumber = mMgr.getLine1Number() == null ? "" : mMgr.getLine1Number();
            // Hyphens are removed, the +82 country prefix becomes a leading 0, and whitespace is
            // stripped, so "+82 10-1234-5678" becomes "01012345678".
            phoneNumber = phoneNumber.replace("-", "").replace("+82", "0");
            phoneNumber = phoneNumber.replaceAll("\\s","");
            
            // In dev builds the number read from the device is replaced with a fixed value.
            if (MaxCrunchConstants.isDev()) {
                phoneNumber = "01000000000";
            }
            
        } catch (Exception ex) {
            // On failure the Toast is shown and whatever phoneNumber held so far is returned. This
            // is empty when the first read failed.
            Toast.makeText(context, "전화기능이 지원되지 않거나 '앱 권한' > '전화' 권한이 꺼져있습니다.", Toast.LENGTH_SHORT).show();
        }
        return phoneNumber;
    }
}
