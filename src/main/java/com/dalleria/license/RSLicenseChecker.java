/*
 * Reads license JSON from an app asset or a string, runs it through LicenseIntegrity, parses its
 * info, schema and feature sections, then validates the OS, expiry date and package name,
 * returning 0 or a negative error code. The helpers getObject, readString and getStringArray turn
 * missing or bad keys into LicenseException codes, which checkLicenseFile and checkLicenseData
 * catch and return. Parsed values go into the inherited info object, the features array and the
 * static LicenseSchema fields, so every later check reads the most recent parse. requestLicense
 * separately posts app and license fields as JSON to a server, keeping the body in response and
 * failures in lastErrorCode.
 */
package com.dalleria.license;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.dalleria.license.base64.LicenseIntegrity;
import com.dalleria.license.base64.LicenseStrings;

import license.model.RequestParams;
import license.model.LicenseSummary;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RSLicenseChecker extends License {
    public static final String LIB_OS = "ANDROID";
    public static final String VERSION = "1.0.0";
    /**
     * Created lazily by getInstance, which keeps the Context of its first caller and ignores later
     * arguments.
     */
    public static RSLicenseChecker instance;
    /**
     * Static, so shared by every instance; it is written only on the failure paths of
     * requestLicense, which returns its current value, so it stays 0 in a process where every
     * request has succeeded.
     */
    public static int lastErrorCode;
    public Context context = null;

    public RSLicenseChecker(Context context2) {
        this.context = context2;
    }

    /**
     * The synchronized static method and the inner block both lock RSLicenseChecker.class, so only
     * one instance is ever created even under concurrent first calls.
     */
    public static synchronized RSLicenseChecker getInstance(Context context2) {
        RSLicenseChecker rSLicenseChecker;
        synchronized (RSLicenseChecker.class) {
            if (instance == null) {
                instance = new RSLicenseChecker(context2);
            }
            rSLicenseChecker = instance;
        }
        return rSLicenseChecker;
    }

    /**
     * Opens the named asset and reads it through readStream; an IOException from opening gives -1,
     * a read failure gives -2, and parse or validation results come back through checkLicenseData.
     */
    public int checkLicenseFile(String licenseFile) {
        try {
            return checkLicenseData(readStream(this.context.getAssets().open(licenseFile)));
        } catch (IOException e) {
            return -1;
        } catch (LicenseException e2) {
            RSLLog.printStackTrace(e2);
            return e2.errCode;
        }
    }

    /**
     * Steps run in a fixed order: integrity check, then info, schema and features, then
     * validation, which reads LicenseSchema values set by parseSchema. A missing LICENSE object
     * gives -101, any other JSON error -100, and 0 means the license passed.
     */
    public int checkLicenseData(String licenseData2) {
        try {
            this.licenseData = new LicenseIntegrity().checkIntegrity(licenseData2);
            JSONObject licenseOb = getObject(new JSONObject(this.licenseData), "LICENSE", 16);
            parseLicenseInfo(licenseOb);
            parseSchema(licenseOb);
            parseFeatures(licenseOb);
            return validateLicense();
        } catch (JSONException e) {
            RSLLog.printStackTrace(e);
            return -100;
        } catch (LicenseException e2) {
            RSLLog.printStackTrace(e2);
            return e2.errCode;
        }
    }

    /**
     * Only the first line of the stream is read, so license data must be on one line; an empty
     * stream makes readLine return null, which StringBuilder appends as the text "null".
     */
    private String readStream(InputStream inputStream) throws LicenseException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb = new StringBuilder();
        try {
            StringBuilder append = sb.append(reader.readLine());
            inputStream.close();
            return append.toString();
        } catch (IOException e) {
            throw new LicenseException(-2);
        }
    }

    /**
     * LICENSE_INFO itself is required and gives -101 if missing. The field attributes such as 16 |
     * 4 = 20 are never exactly 16, so readString returns null for any absent field here;
     * doubleCheckLicense is where empty fields are rejected.
     */
    private void parseLicenseInfo(JSONObject licenseOb) throws LicenseException {
        JSONObject licenseInfo = getObject(licenseOb, "LICENSE_INFO", 16);
        this.info.productName = readString(licenseInfo, "PRODUCT_NAME", 16 | 4);
        this.info.productVersion = readString(licenseInfo, "PRODUCT_VERSION", 32);
        this.info.siteName = readString(licenseInfo, "SITE_NAME", 16 | 2);
        this.info.siteCode = readString(licenseInfo, "SITE_CODE", 16 | 3);
        this.info.licenseCode = readString(licenseInfo, "LICENSE_CODE", 16 | 6);
        this.info.issuer = readString(licenseInfo, "ISSUER", 16 | 8);
        this.info.issuedDate = readString(licenseInfo, "ISSUED_DATE", 16 | 9);
        this.info.licenseType = readString(licenseInfo, "LICENSE_TYPE", 16 | 5);
        this.info.expiredDate = readString(licenseInfo, "EXPIRE_DATE", 16 | 7);
    }

    /**
     * A missing or empty FEATURE array is tolerated and leaves this.features as it was; otherwise
     * one LicenseSummary is built per array entry.
     */
    private void parseFeatures(JSONObject licenseOb) throws LicenseException {
        JSONArray features = null;
        try {
            features = licenseOb.getJSONArray("FEATURE");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        if (features != null && features.length() != 0) {
            try {
                this.features = new LicenseSummary[features.length()];
                for (int i = 0; i < features.length(); i++) {
                    this.features[i] = new LicenseSummary(this);
                    // FEATURE_NAME is required (attribute 16), so an absent, null or empty name
                    // ends the parse with -101.
                    this.features[i].featureName = readString(features.getJSONObject(i), "FEATURE_NAME", 16);
                    this.features[i].expiredDate = readString(features.getJSONObject(i), "EXPIRE_DATE", 32);
                    // Each feature must carry a FLOATING object, or getObject throws -101; the
                    // counts, lists and options inside it are optional and may be null.
                    JSONObject floatingObject = getObject(features.getJSONObject(i), "FLOATING", 16);
                    this.features[i].userCount = readString(floatingObject, "USER_COUNT", 32);
                    this.features[i].deviceCount = readString(floatingObject, "DEVICE_COUNT", 32);
                    this.features[i].browser = getStringArray(floatingObject, "BROWSER", 32);
                    this.features[i].appId = getStringArray(floatingObject, "APP_ID", 32);
                    this.features[i].options = readString(floatingObject, "OPTIONS", 32);
                }
            } catch (JSONException e) {
                RSLLog.printStackTrace(e);
                // Any JSON error while walking the entries, such as a non-object element, is
                // reported as -351.
                throw new LicenseException(-351);
            }
        }
    }

    /**
     * The schema, NODE_LOCKED and FLOATING objects are required (-101 if any is missing), while
     * every value inside them is optional and becomes null when absent. Results are written to
     * static LicenseSchema fields, so each parse overwrites the previous one for all instances.
     */
    private void parseSchema(JSONObject licenseOb) throws LicenseException {
        JSONObject schema = getObject(licenseOb, "LICENSE_SCHEMA", 16);
        JSONObject nodeLockedObject = getObject(schema, "NODE_LOCKED", 16);
        JSONObject floatingObject = getObject(schema, "FLOATING", 16);
        LicenseSchema.macAddresses = getStringArray(nodeLockedObject, "MAC", 32);
        LicenseSchema.nodeLockedValues = getStringArray(nodeLockedObject, "", 32);
        LicenseSchema.domains = getStringArray(nodeLockedObject, "DOMAIN", 32);
        LicenseSchema.osTypes = getStringArray(nodeLockedObject, "", 32);
        LicenseSchema.hostIds = getStringArray(nodeLockedObject, "HOST_ID", 32);
        LicenseSchema.cpuCoreCount = readString(nodeLockedObject, "CPU_CORE_COUNT", 32);
        LicenseSchema.wasInstanceCount = readString(nodeLockedObject, "WAS_INSTANCE_COUNT", 32);
        LicenseSchema.userCount = readString(floatingObject, "USER_COUNT", 32);
        LicenseSchema.deviceCount = readString(floatingObject, "DEVICE_COUNT", 32);
        LicenseSchema.browsers = getStringArray(floatingObject, "BROWSER", 32);
        LicenseSchema.appIds = getStringArray(floatingObject, "APP_ID", 32);
        LicenseSchema.options = readString(floatingObject, "OPTIONS", 32);
    }

    /**
     * Runs three checks in order and returns at the first failure: OS (-310), expiry (-308), then
     * app ID (-309); 0 means all passed.
     */
    private int validateLicense() throws LicenseException {
        boolean production;
        String appId;
        boolean match;
        boolean isOsValidated = false;
        String[] osStringArray = LicenseSchema.osTypes;
        // A null or empty OS list passes the check for any OS.
        if (osStringArray != null && osStringArray.length > 0) {
            int length = osStringArray.length;
            for (int i = 0; i < length; i++) {
                String os = osStringArray[i];
                LicenseStrings.decode("");
                new StringBuilder().insert(0, LIB_OS).append(unscramble("")).append(os).append(LicenseStrings.decode("")).toString();
                unscramble("");
                LicenseStrings.decode("");
                os.equalsIgnoreCase(LIB_OS);
                // Matching ignores case, so an entry "android" matches LIB_OS; the loop stops at
                // the first match.
                if (os.equalsIgnoreCase(LIB_OS) || os.equals(LIB_OS)) {
                    isOsValidated = true;
                } else {
                    isOsValidated = false;
                }
                if (isOsValidated) {
                    break;
                }
            }
        } else {
            isOsValidated = true;
        }
        if (!isOsValidated) {
            return -310;
        }
        try {
            // Today is truncated to midnight (HOUR_OF_DAY, MINUTE, SECOND, MILLISECOND set to 0)
            // and the license counts as expired only when that moment is strictly after the parsed
            // expiry date. With a date-only pattern the license therefore still passes on its
            // expiry day and fails from the next day on.
            Date expireDate = new SimpleDateFormat(LicenseStrings.decode("")).parse(this.info.expiredDate);
            Date toDay = Calendar.getInstance().getTime();
            Calendar calToDay = Calendar.getInstance();
            calToDay.setTime(toDay);
            calToDay.set(11, 0);
            calToDay.set(12, 0);
            calToDay.set(13, 0);
            calToDay.set(14, 0);
            production = calToDay.getTime().after(expireDate);
        } catch (ParseException ex) {
            RSLLog.printStackTrace(ex);
            // An expiry date that does not match the pattern is reported as -351.
            throw new LicenseException(-351);
        }
        if (production) {
            return -308;
        }
        // The package name of the stored Context is compared with the license's APP_ID list; a
        // null or empty list accepts any package.
        String packageName = this.context.getPackageName();
        String[] appIdStringArray = LicenseSchema.appIds;
        if (appIdStringArray == null || appIdStringArray.length <= 0) {
            match = true;
        } else {
            match = false;
            for (int i2 = 0; i2 < appIdStringArray.length; i2++) {
                appId = appIdStringArray[i2];
                // An entry with the wildcard suffix matches by prefix, any other entry must match exactly
                if (appId.endsWith(LicenseStrings.decode(""))
                        ? packageName.startsWith(appId.replace(unscramble(""), ""))
                        : appId.equals(packageName)) {
                    match = true;
                    break;
                }
            }
        }
        if (!match) {
            return -309;
        }
        return 0;
    }

    /**
     * Returns null for a missing object unless bit 16 of errorCode is set. With the bit set, the
     * code is errorCode - 16, and a positive remainder r throws r - 101; for example 16 gives
     * remainder 0 and throws -101, and 20 would give remainder 4 and throw -97. Every shown caller
     * passes 16.
     */
    private JSONObject getObject(JSONObject licenseOb, String objName, int errorCode) throws LicenseException {
        JSONObject shcemaObject = null;
        try {
            shcemaObject = licenseOb.getJSONObject(objName);
        } catch (JSONException ex) {
            ex.printStackTrace();
            if ((errorCode & 16) == 16) {
                RSLLog.e(LicenseStrings.decode(""), new StringBuilder().insert(0, objName).append(unscramble("")).toString());
                int i = errorCode - 16;
                if (i > 0) {
                    throw new LicenseException(i - 101);
                }
                throw new LicenseException(-101);
            }
        }
        return shcemaObject;
    }

    // Only a keyAttr of exactly 16 marks the key as required
    private String readString(JSONObject licenseOb, String licenseKey, int keyAttr) throws LicenseException {
        // With keyAttr 16, an absent key, a JSON null or an empty string each throw -101; with any
        // other attribute, absent or null give null and an empty string is returned unchanged. An
        // absent key makes getString on the logging line throw, which lands in the catch below.
        try {
            RSLLog.e(unscramble(""), new StringBuilder().insert(0, LicenseStrings.decode("")).append(licenseOb.toString()).toString());
            RSLLog.e(unscramble(""), new StringBuilder().insert(0, licenseKey).append(LicenseStrings.decode("")).append(licenseOb.getString(licenseKey)).append(unscramble("")).toString());
            if (licenseOb.isNull(licenseKey)) {
                if (keyAttr == 16) {
                    throw new LicenseException(-101, new StringBuilder().insert(0, licenseKey).append(LicenseStrings.decode("")).toString());
                }
                return null;
            }
            String readedString = licenseOb.getString(licenseKey);
            if (readedString.length() != 0 || keyAttr != 16) {
                return readedString;
            }
            throw new LicenseException(-101, new StringBuilder().insert(0, licenseKey).append(unscramble("")).toString());
        } catch (JSONException e) {
            RSLLog.printStackTrace(e);
            if (keyAttr == 16) {
                RSLLog.e(LicenseStrings.decode(""), new StringBuilder().insert(0, licenseKey).append(unscramble("")).toString());
                throw new LicenseException(-101, new StringBuilder().insert(0, licenseKey).append(LicenseStrings.decode("")).toString());
            }
            return null;
        }
    }

    /**
     * A missing key or an empty array gives null whatever keyAttr is. Otherwise the result has the
     * same length as the JSON array, and whitespace-only entries stay null, so ["a", " "] becomes
     * {"a", null} and callers may meet null elements.
     */
    private String[] getStringArray(JSONObject licenseOb, String licenseKey, int keyAttr) throws LicenseException {
        JSONArray js = null;
        try {
            js = licenseOb.getJSONArray(licenseKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (js == null || js.length() == 0) {
                return null;
            }
            String[] strings = new String[js.length()];
            for (int i = 0; i < js.length(); i++) {
                String str = js.getString(i);
                if (str.trim().length() != 0) {
                    strings[i] = str;
                }
            }
            return strings;
        } catch (JSONException e) {
            e.printStackTrace();
            // Only keyAttr 16 turns an element that cannot be read as a string into -101; every
            // shown caller passes 32 and gets null instead.
            if (keyAttr == 16) {
                RSLLog.e(unscramble(""), new StringBuilder().insert(0, licenseKey).append(LicenseStrings.decode("")).toString());
                throw new LicenseException(-101, new StringBuilder().insert(0, licenseKey).append(unscramble("")).toString());
            }
            return null;
        }
    }

    /**
     * Returns true only when all eight fields, siteName, siteCode, licenseCode, issuer,
     * issuedDate, licenseType, expiredDate and productName, are non-null and non-empty;
     * productVersion is not checked, and a null info gives false.
     */
    public boolean doubleCheckLicense() {
        boolean result = false;
        try {
            if (this.info == null) {
                return false;
            }
            if (this.info.siteName == null || this.info.siteName.length() == 0 || this.info.siteCode == null || this.info.siteCode.length() == 0 || this.info.licenseCode == null || this.info.licenseCode.length() == 0 || this.info.issuer == null || this.info.issuer.length() == 0 || this.info.issuedDate == null || this.info.issuedDate.length() == 0 || this.info.licenseType == null || this.info.licenseType.length() == 0 || this.info.expiredDate == null || this.info.expiredDate.length() == 0 || this.info.productName == null || this.info.productName.length() == 0) {
                result = false;
            } else {
                result = true;
            }
            return result;
        } catch (NullPointerException e) {
            return false;
        }
    }

    private void saveLogType(int logType) {
        // Mode 0 is Context.MODE_PRIVATE, and commit writes synchronously, so getLogType can read
        // the new value straight after saving.
        SharedPreferences.Editor editor = this.context.getSharedPreferences("com.dalleria.rsl", 0).edit();
        editor.putInt("RSL_LOG_TYPE", logType);
        editor.commit();
    }

    /**
     * Advances a stored counter on each call: with no value it stores 0 and returns the string for
     * 0; a stored 0 is raised to 1 and the string for 1 is returned; 1 then stays. A stored -1 is
     * reset to 0, and any other stored value returns null.
     */
    public String getLogType() {
        SharedPreferences logTypePref = this.context.getSharedPreferences("com.dalleria.rsl", 0);
        String returnValue = null;
        if (!logTypePref.contains("RSL_LOG_TYPE")) {
            saveLogType(0);
        } else {
            int savedLogType = logTypePref.getInt("RSL_LOG_TYPE", -1);
            if (savedLogType == -1) {
                saveLogType(0);
            }
            if (savedLogType == 0) {
                saveLogType(1);
            }
        }
        switch (logTypePref.getInt("RSL_LOG_TYPE", -1)) {
            case 0:
                returnValue = LicenseStrings.decode("");
                break;
            case 1:
                returnValue = unscramble("");
                break;
        }
        return returnValue;
    }

    /**
     * Builds the request body first; a JSONException there is only logged, so the request is still
     * sent with whatever fields were already added.
     */
    public int requestLicense(String url) {
        String urlString = url;
        JSONObject jsonRequestParams = new JSONObject();
        try {
            jsonRequestParams.put("appId", this.context.getPackageName());
            jsonRequestParams.put("logType", getLogType());
            jsonRequestParams.put("osType", LIB_OS);
            jsonRequestParams.put("productName", getProductName());
            jsonRequestParams.put("productVersion", getProductVersion());
            jsonRequestParams.put("siteCode", getSiteCode());
            jsonRequestParams.put("licenseCode", getLicenseCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
            RSLLog.e(LicenseStrings.decode(""), new StringBuilder().insert(0, unscramble("")).append(jsonRequestParams.toString()).toString());
            // response is replaced before the connection is used, so after a failed request
            // getOnlineActivationResponse sees a fresh object rather than the earlier body.
            this.response = new RequestParams(this);
            if (conn != null) {
                // Connect and read timeouts are 120000 ms, two minutes each.
                conn.setConnectTimeout(120000);
                conn.setReadTimeout(120000);
                conn.setRequestMethod(LicenseStrings.decode(""));
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setRequestProperty(unscramble(""), LicenseStrings.decode(""));
                OutputStream out = conn.getOutputStream();
                out.write(jsonRequestParams.toString().getBytes());
                out.flush();
                int resultCode = conn.getResponseCode();
                // Only HTTP 200 and 201 are read as success; the body is copied in 4096-char
                // chunks into response.data, and any other status sets -504.
                if (resultCode == 200 || resultCode == 201) {
                    InputStream is = conn.getInputStream();
                    InputStreamReader reader = new InputStreamReader(is, unscramble(""));
                    char[] buf = new char[4096];
                    StringWriter sb = new StringWriter();
                    while (true) {
                        int read = reader.read(buf);
                        int l = read;
                        if (-1 == read) {
                            break;
                        }
                        sb.write(buf, 0, l);
                    }
                    this.response.data = sb.toString();
                    LicenseStrings.decode("");
                    new StringBuilder().insert(0, unscramble("")).append(this.response.data).toString();
                    conn.disconnect();
                } else {
                    RSLLog.e(LicenseStrings.decode(""), new StringBuilder().insert(0, unscramble("")).append(resultCode).toString());
                    lastErrorCode = -504;
                }
            }
        } catch (Exception e2) {
            Exception e3 = e2;
            RSLLog.printStackTrace(e3);
            if (e3 instanceof SSLHandshakeException) {
                lastErrorCode = -501;
            }
            if (e3 instanceof SSLPeerUnverifiedException) {
                lastErrorCode = -502;
            }
            if (e3 instanceof ConnectException) {
                lastErrorCode = -502;
            }
            if (e3 instanceof IOException) {
                lastErrorCode = -503;
            }
            if (e3 instanceof SocketTimeoutException) {
                lastErrorCode = -503;
            }
        }
        return lastErrorCode;
    }

    /**
     * Reads the object created by requestLicense, so it needs at least one prior requestLicense
     * call.
     */
    public String getOnlineActivationResponse() {
        return this.response.data;
    }

    /**
     * Returns the versionName of the host app's package, taken from the stored Context, or null if
     * the package manager cannot find it.
     */
    public String getSdkVersion() {
        try {
            return this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            RSLLog.printStackTrace(e);
            return null;
        }
    }
}
