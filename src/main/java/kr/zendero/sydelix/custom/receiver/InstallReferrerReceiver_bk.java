/*
 * Turns the install broadcast's "referrer" extra into preference entries. onReceive passes the raw
 * string to stringToHashMap and writes the three keys to the app's private preferences only when
 * ad_no was parsed.
 */
package kr.zendero.sydelix.custom.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Reads the "referrer" extra of the broadcast as an &-separated key=value string and saves
 * uid_num, ad_no and g_no in the "kr.zendero.sydelix" preferences.
 */
public class InstallReferrerReceiver_bk extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String referrer = intent.getStringExtra("referrer");
        // A broadcast without a referrer extra leaves the preferences untouched.
        if (referrer == null) {
            return;
        }
        HashMap<String, String> referrerMap = stringToHashMap(referrer);
        if (referrerMap.size() > 0) {
            String uid_num = referrerMap.get("uid_num");
            String ad_number = referrerMap.get("ad_no");
            String g_no = referrerMap.get("g_no");
            // Only ad_no gates the write. A missing uid_num or g_no is passed to putString as
            // null, which removes that key rather than storing a value.
            if ( ad_number != null) {

                SharedPreferences pref = context.getSharedPreferences("kr.zendero.sydelix", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();

                editor.putString("uid_num", uid_num);
                editor.putString("ad_no", ad_number);
                editor.putString("g_no", g_no);
                // apply commits to memory at once and writes to disk in the background, so
                // onReceive does not block on storage.
                editor.apply();
            }
        }
    }

    public HashMap<String, String> stringToHashMap(String referrer){
        HashMap<String, String> referrerMap = new HashMap<String, String>();
        String splitter = "&";

        // For "uid_num=7&ad_no=3&x" the pieces are "uid_num=7", "ad_no=3" and "x", giving
        // {uid_num=7, ad_no=3}.
        String[] splitArray = referrer.split(splitter);
        for(int i=0; i<splitArray.length; i++){
            String[] splitArray2 = splitArray[i].split("=");
            // only key=value pairs are kept
            if (splitArray2.length > 1) {
                // For "a=b=c" only "b" is kept under "a". A repeated key keeps its last value
                // because put overwrites.
                referrerMap.put(splitArray2[0], splitArray2[1]);
            }
        }

        return referrerMap;
    }
}
