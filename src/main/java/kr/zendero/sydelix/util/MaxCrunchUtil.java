/*
 * Stateless static helpers shared across the app. They cover root detection, date strings, pixel
 * sizes, number, distance and text formatting, URL coding, input validation, dialogs and the
 * keyboard, file and image loading, package information, and the login state and navigation.
 * isLogin can read the app's secure preferences, getImageFromURL goes through
 * MaxCrunchConstants.rewriteUrl, and loginStartPage always finishes the activity it is given.
 */
package kr.zendero.sydelix.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.renewal.activity.HotMain;
import kr.zendero.sydelix.renewal.util.ProfileManager;

/**
 * 앱 공용 함수
 */
public class MaxCrunchUtil {

    /**
     * Log tag used by confirmHashKey.
     */
    public static final String TAG = "MaxCrunchUtil";

    /**
     * 루팅 여부 (su 바이너리 또는 test-keys 빌드)
     */
    public static boolean isCheckApp() {
        // The build tags are checked first. The first match among the checks returns true at once.
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }

        String[] paths = {"/system/app/Superuser.apk", "/system/bin/su", "/system/xbin/su",
                "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/su/bin/su"};
        // Each path is checked with File.exists, which is false both for a missing file and for
        // one the app cannot see.
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * GA 화면 이름
     */
    public static String getAnalyticsTrackingName(Activity activity) {
        // The class's short name, without its package.
        return activity.getClass().getSimpleName();
    }

    // yyyyMMdd
    public static String getCurrentDateString() {
        // Locale.KOREA keeps the digits Latin and the width fixed at 8.
        return new SimpleDateFormat("yyyyMMdd", Locale.KOREA).format(new Date());
    }

    /**
     * True when today is later than the recorded yyyyMMdd date.
     */
    public static boolean isTodayAfterToRecodedDate(String recordedDate) {
        // Fixed-width yyyyMMdd strings sort like the dates they hold, so comparing strings
        // compares days. An empty recordedDate always gives true, and a null one throws
        // NullPointerException.
        return getCurrentDateString().compareTo(recordedDate) > 0;
    }

    // yyyyMM
    public static String getCurrentMonth() {
        return new SimpleDateFormat("yyyyMM", Locale.KOREA).format(new Date());
    }

    /**
     * "2020-01-02 ..." or "20200102..." becomes "2020.01.02"; anything shorter is returned as is.
     */
    public static String dateFormat(String date) {
        if (date == null) {
            return "";
        }
        // Non-digits are removed first, so separators and any time part do not matter. Only the
        // first eight digits are used, grouped 4.2.2.
        String digits = date.replaceAll("[^0-9]", "");
        if (digits.length() < 8) {
            return date;
        }
        return digits.substring(0, 4) + "." + digits.substring(4, 6) + "." + digits.substring(6, 8);
    }

    public static int getDpToPix(Context context, double dp) {
        // Rounded to the nearest pixel: 10 dp at a density of 2.625 is 26.25, which gives 26.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, context.getResources().getDisplayMetrics()));
    }

    public static int convertDpToPixel(Context context, int dp) {
        // Same as getDpToPix, for int dp values.
        return getDpToPix(context, dp);
    }

    public static int getDeviceScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system dimension is missing, and then the height is 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 천단위 콤마 ("1234567" -> "1,234,567"); null or "" gives "", text that is no number is
     * returned as is.
     */
    public static String getCommaThousand(CharSequence value) {
        if (value == null) {
            return "";
        }
        // Existing commas are removed first, so text that is already formatted is formatted again
        // the same way. "#,###" has no fraction digits, so any decimal part is rounded away.
        String number = value.toString().replace(",", "").trim();
        if (number.isEmpty()) {
            return "";
        }
        try {
            return new DecimalFormat("#,###").format(new BigDecimal(number));
        } catch (NumberFormatException e) {
            return value.toString();
        }
    }

    /**
     * 거리 표시 (미터): below 1 km "850m", else "1.2km"; "" when not a number.
     */
    public static String getFormattedDistance(String meters) {
        try {
            double distance = Double.parseDouble(meters);
            if (distance < 1000) {
                // Truncated, not rounded: 999.9 gives "999m".
                return (int) distance + "m";
            }
            // One decimal place: 1234 gives "1.2km".
            return String.format(Locale.KOREA, "%.1fkm", distance / 1000);
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }

    /**
     * Non-empty trimmed parts of the text; an empty array for null or "".
     */
    public static String[] getSeparateList(String text, String separator) {
        List<String> list = new ArrayList<>();
        if (text != null) {
            // Quoting makes the separator literal, so "|" or "." split as plain characters. "a,
            // ,b" split on "," gives ["a", "b"].
            for (String part : text.split(java.util.regex.Pattern.quote(separator))) {
                if (!part.trim().isEmpty()) {
                    list.add(part.trim());
                }
            }
        }
        return list.toArray(new String[0]);
    }

    public static String getURLEncodeString(String text) {
        if (text == null) {
            return "";
        }
        try {
            // Form encoding turns spaces into "+" and other non-alphanumerics into UTF-8 %XX
            // escapes. UTF-8 is always supported, so the catch is not reached in practice.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    public static String getURLDecodeString(String text) {
        if (text == null) {
            return "";
        }
        try {
            // A malformed escape such as "%zz" throws IllegalArgumentException, and the text is
            // then returned undecoded.
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void alert(Activity activity, String message) {
        // The OK button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void hideKeyboardRemoveContent(Context context, EditText editText) {
        // The text is cleared before the keyboard is hidden.
        editText.setText("");
        hideKeyboard(context, editText);
    }

    public static boolean checkEmail(String email) {
        // Null gives false. Otherwise the platform's email pattern must match the whole string.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * 비밀번호 규칙: 8~16자, 영문과 숫자 포함
     */
    public static boolean Passwrodvalidate(String password) {
        // The lookaheads require at least one ASCII letter and one digit, and any other characters
        // are allowed. "abcd1234" passes, while "abcdefgh" and a 17-character string fail.
        return password != null && password.matches("^(?=.*[A-Za-z])(?=.*[0-9]).{8,16}$");
    }

    /**
     * The file's bytes, null when it cannot be read.
     */
    public static byte[] fileToBytes(File file) {
        try {
            // Reads the whole file into memory at once.
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Downloads and decodes an image; null on failure. Blocks, so off the main thread only.
     */
    public static Bitmap getImageFromURL(String imageUrl) {
        HttpURLConnection connection = null;
        try {
            // The URL goes through rewriteUrl, so a configured server takes the request. A null
            // URL throws MalformedURLException, which is an IOException, so the method returns
            // null.
            connection = (HttpURLConnection) new URL(MaxCrunchConstants.rewriteUrl(imageUrl)).openConnection();
            // try-with-resources closes the stream. decodeStream returns null when the bytes are
            // not an image.
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                // finally disconnects on success and on failure alike.
                connection.disconnect();
            }
        }
    }

    public static String getAppVersion(Context context) {
        try {
            // versionName can itself be null. Only a missing package gives "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 페이스북 연동용 키 해시 로그
     */
    public static void confirmHashKey(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null) {
                return;
            }
            for (Signature signature : info.signatures) {
                // "SHA" selects SHA-1. A new digest is made for each signature, and each hash is
                // logged as one line of Base64.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d(TAG, "KeyHash: " + Base64.encodeToString(md.digest(), Base64.NO_WRAP));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * 로그인 여부 (prefEmail 저장 여부); a null argument reads the app's preferences.
     */
    public static boolean isLogin(SecurePreferences preferences) {
        if (preferences == null) {
            // A null argument falls back to the application's secure preferences.
            preferences = SydelixGlobal.getInstance().getSecurePreference();
        }
        // Logged in means a non-empty "prefEmail" is stored.
        return !"".equals(preferences.getString("prefEmail", ""));
    }

    /**
     * 로그인 안내 팝업 (가입/로그인 화면 이동)
     */
    public static void loginActivityAlert(Activity activity, String extraKey, int pageType) {
        // Hands extraKey and pageType unchanged to ProfileManager, which does the rest.
        new ProfileManager(activity, activity).loginActivityAlert(extraKey, pageType);
    }

    /**
     * 로그인 완료 후 이동. A login screen opened for a result hands RESULT_OK back to its caller;
     * one opened without (the sign-up screen) returns to the main screen, closing the login
     * screens above it.
     */
    public static void loginStartPage(Activity activity, int startPage) {
        // getCallingActivity is non-null only when this activity was started for a result.
        if (activity.getCallingActivity() != null) {
            activity.setResult(Activity.RESULT_OK);
        } else {
            Intent intent = new Intent(activity, HotMain.class);
            // CLEAR_TOP closes the activities above an existing HotMain, and SINGLE_TOP makes that
            // instance receive the intent instead of being recreated.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        }
        // Both branches finish the activity. In the result branch, the caller receives RESULT_OK
        // once this activity finishes.
        activity.finish();
    }
}
