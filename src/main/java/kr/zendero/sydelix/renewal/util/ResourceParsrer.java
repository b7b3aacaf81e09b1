/*
 * Loads JSON menu definitions from the app's assets and maps them with Gson onto MercTabMenu.
 */
package kr.zendero.sydelix.renewal.util;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;

import kr.zendero.sydelix.renewal.item.MercTabMenu;

public class ResourceParsrer {

    /**
     * Reads the whole asset in a single read into a buffer sized by available(), then decodes it
     * as UTF-8. Returns null on any IOException.
     */
    public static String readJSONFromAsset(Context context,String filePath){
        String json = null;
        try {
            InputStream is = context.getAssets().open(filePath);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * If reading fails, the null string makes Gson return null, so callers should expect a null
     * menu.
     */
    public MercTabMenu loadStoreTabMenu(Context context) {
        String submenuJSON = readJSONFromAsset(context,"store_tab_menu.json");
        Gson gson = new Gson();
        return gson.fromJson(submenuJSON, MercTabMenu.class);
    }
    /**
     * Uses the same mapping as loadStoreTabMenu, but reads the submenu asset file.
     */
    public MercTabMenu loadSubmenuList(Context context) {
        String submenuJSON = readJSONFromAsset(context,"merclist_submenu.json");
        Gson gson = new Gson();
        return gson.fromJson(submenuJSON, MercTabMenu.class);
    }
}
