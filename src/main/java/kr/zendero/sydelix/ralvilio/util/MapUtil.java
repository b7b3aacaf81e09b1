/*
 * Opens a Naver mobile web map search for an address through an ACTION_VIEW intent; null or empty
 * addresses are ignored.
 */
package kr.zendero.sydelix.ralvilio.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.net.URLEncoder;

public class MapUtil {
    
    public static void callMap(Activity activity, String address) {
        if (address == null || TextUtils.isEmpty(address)) {
            return;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // UTF-8 URL encoding keeps spaces and Korean text intact inside the query parameter.
            // Any failure, including no app able to open the link, is ignored without feedback.
            String encodedHash = URLEncoder.encode(address, "UTF-8");
            intent.setData(Uri.parse("https://m.map.naver.com/search2/search.nhn?query=" + encodedHash + "&sm=hty&style=v4#/map"));
            activity.startActivity(intent);
        } catch (Exception ex) {
            
        }
    }
}
