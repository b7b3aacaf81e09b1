/*
 * Helpers for the engine's update files: a non-blank string check, the site ID used as part of
 * file names, an HTTP download that saves a remote file into the app's storage path, and a reader
 * that loads a saved properties file into a map. Local paths are built by appending the name
 * directly to AnalyticsTracker.getStoragePath, so the two strings must already join into a valid
 * path.
 */
package com.solrelia.smartmedic.core;

import android.content.Context;

import app.common.util.storage.AnalyticsTracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class Util {

    public static boolean isValid(String value) {
        // Whitespace-only values count as empty, so "  " gives false, like null.
        return value != null && value.trim().length() > 0;
    }

    // 사이트별 파일 이름 앞부분
    public static String getSuffix() {
        return Constants.site_id;
    }

    /**
     * 업데이트 서버에서 파일을 받아 저장소에 저장한다.
     * @return 저장한 파일, 실패하면 null
     */
    public static File fetch(Context context, String url, String remoteName, String localName) {
        File file = new File(AnalyticsTracker.getStoragePath(context) + localName);
        HttpURLConnection conn = null;
        try {
            // The URL is the base plus the remote name joined as plain strings, with no separator
            // added.
            conn = (HttpURLConnection) new URL(url + remoteName).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // A status other than 200 returns null before the local file is opened, so an earlier
            // copy on disk stays untouched.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            return file;
        } catch (IOException e) {
            // On a connection, read or write error the partial file is deleted, so it is not left
            // behind for readMap to load.
            file.delete();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    // 저장소의 프로퍼티 파일을 Map 으로 읽는다. 파일이 없으면 null
    public static Map readMap(Context context, String name) {
        File file = new File(AnalyticsTracker.getStoragePath(context) + name);
        if (!file.exists()) {
            return null;
        }
        Properties properties = new Properties();
        try (FileInputStream in = new FileInputStream(file)) {
            properties.load(in);
        } catch (IOException e) {
            return null;
        }
        // An empty properties file gives an empty map, not null; only a missing or unreadable file
        // gives null.
        return new HashMap(properties);
    }
}
