package kr.zendero.sydelix.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 퍼미션 체크 및 요청
 */
public class PermissionUtil {

    // Photos are read through READ_MEDIA_IMAGES from Android 13 on.
    public static final String PERMISSION_STORAGE = Build.VERSION.SDK_INT >= 33
            ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;

    // 전화 걸기
    public static final String[] PERMISSION_GROUP_PHONE = {Manifest.permission.CALL_PHONE};

    // 사진 촬영, 앨범
    public static final String[] PERMISSION_GROUP_CAMERA = {Manifest.permission.CAMERA, PERMISSION_STORAGE};

    public static final String[] PERMISSION_GROUP_CAMERA_STORAGE = {Manifest.permission.CAMERA, PERMISSION_STORAGE};

    // 전화번호 읽기
    public static final String[] PERMISSION_ONLY_PHONE = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS};

    public static final String[] PERMISSION_GROUP_LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public static PermissionUtil instance;

    public static synchronized PermissionUtil getInstance() {
        if (instance == null) {
            instance = new PermissionUtil();
        }
        return instance;
    }

    /**
     * True when fine or coarse location is granted.
     */
    public boolean checkLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for location with request code 1.
     */
    public void myRequestPermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity, PERMISSION_GROUP_LOCATION, 1);
    }

    /**
     * True when any of the permissions is still missing.
     */
    public boolean isRequiredPermission(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * 퍼미션이 필요한 이유를 알리고 확인/취소를 받는다.
     */
    public void alertRequiredPermission(Activity activity, String message, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, positiveListener)
                .setNegativeButton(android.R.string.cancel, negativeListener)
                .show();
    }
}
