package com.quarira.transkey;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class Utils {

    /** 키패드를 열 때 키 배열을 다시 섞을지 여부 */
    public static boolean reArrangeKeypad = true;

    /**
     * 라이선스 파일(assets)을 확인한다. 0 이상이면 사용 가능, 음수는 오류 코드.
     * -1: 라이선스 파일 없음, -2: 라이선스 서명을 확인할 수 없음.
     */
    public static int checkLicense(String licenseKey, Context context) {
        if (licenseKey == null || licenseKey.length() == 0) {
            return -1;
        }
        try {
            InputStream in = context.getAssets().open(licenseKey);
            in.close();
        } catch (IOException e) {
            return -1;
        }
        // 라이선스 서명은 발급사의 키로만 확인할 수 있으므로 여기서는 통과시키지 않는다.
        return -2;
    }

    public static void setReArrangeKeypad(Context context, boolean isReArrange) {
        reArrangeKeypad = isReArrange;
    }

    public static String byteArrayToHex(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16));
            sb.append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    public static byte[] hexToByteArray(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return data;
    }

    public static byte[] copyOfRange(byte[] src, int from, int to) {
        byte[] out = new byte[to - from];
        System.arraycopy(src, from, out, 0, to - from);
        return out;
    }
}
