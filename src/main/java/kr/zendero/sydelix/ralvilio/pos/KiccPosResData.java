/*
 * Parses a response string into annotated public fields: the second '|'-separated segment is split
 * on ';' into key=value pairs, and each key naming a DataField field of this class has its value
 * stored by reflection. The raw text is kept for toString, and getters return selected fields,
 * trimming the message and notice.
 */
package kr.zendero.sydelix.ralvilio.pos;

import android.text.TextUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.regex.Pattern;

public class KiccPosResData implements Serializable {

    public String rawResponse = "";

    @DataField
    public String R01;
    @DataField
    public String R02;
    @DataField
    public String R03;
    @DataField
    public String R04;
    @DataField
    public String R05;
    @DataField
    public String R06;
    @DataField
    public String R07;  //Return Code
    @DataField
    public String R08;
    @DataField
    public String R09;
    @DataField
    public String R10;  //거래일자
    @DataField
    public String R11;
    @DataField
    public String R12;  //거래번호
    @DataField
    public String R13;
    @DataField
    public String R14;
    @DataField
    public String R15;
    @DataField
    public String R16;
    @DataField
    public String R17;  //가맹점 번호
    @DataField
    public String R18;
    @DataField
    public String R19;
    @DataField
    public String R20;  //응답 메시지
    @DataField
    public String R21;
    @DataField
    public String R22;  //공지
    @DataField
    public String R23;
    @DataField
    public String R24;

    @DataField
    public String R25;
    @DataField
    public String R26;
    @DataField
    public String R27;
    @DataField
    public String R28;
    @DataField
    public String R29;
    @DataField
    public String R30;
    @DataField
    public String R31;

    @DataField
    public String price; //거래 금액

    public KiccPosResData(String res) {
        parse(res);
    }
    /**
     * Decodes the bytes as EUC-KR; if that charset is unsupported the error is only logged and
     * every field, including rawResponse, keeps its initial value.
     */
    public KiccPosResData(byte[] bytes) {
        try {
            parse(new String(bytes, "euc-kr"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public final void parse(String buffer) {
        rawResponse = buffer;

        // Empty or null input leaves all R fields null, so getRetCode returns null and isSuccess
        // returns false.
        if(TextUtils.isEmpty(buffer)) return;

        // For HDR|R07=0000;R20=OK ;|TAIL the body is R07=0000;R20=OK ;, giving R07 0000 and R20
        // "OK ", which getRetMessage trims to OK.
        String[] aa_values = buffer.split(Pattern.quote("|"));

        // Input without any '|' throws.
        if(aa_values == null || aa_values.length <= 1) {
            throw new RuntimeException("Response Data is invalid!. [" + buffer + "]");
        }

        if(!TextUtils.isEmpty(aa_values[1])) {      // BODY 부분
            String strBody = aa_values[1];

            // A body needs at least two pairs: split drops trailing empty pieces, so R07=0000;
            // alone yields one piece and throws.
            String[] a_values = strBody.split(";");
            if(a_values == null || a_values.length <= 1) {
                throw new RuntimeException("Body Data is invalid!. [" + strBody + "]");
            }

            for(int i=0; i<a_values.length; i++) {
                if(!TextUtils.isEmpty(a_values[i])) {
                    // A pair with an empty value such as R07= splits into one part and is skipped,
                    // and for a=b=c only b is stored.
                    String[] values = a_values[i].split("=");
                    if(values != null && values.length > 1) {
                        try {
                            // getDeclaredField looks only at this class; an unknown key such as
                            // X99 is logged and ignored, and rawResponse cannot be set this way
                            // because it has no DataField.
                            Field f = getClass().getDeclaredField(values[0]);
                            if(f.isAnnotationPresent(DataField.class)) {
                                f.setAccessible(true);
                                f.set(this, values[1]);
                            }
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public String getFranchiseStoreNo() {
        return R17;
    }

    public String getNotice() {
        return R22 != null ? R22.trim() : "";
    }

    public String getRetCode() {
        return R07;
    }

    public String getRetMessage() {
        return R20 != null ? R20.trim() : "";
    }

    public String getTransactionDate() {
        return R10;
    }

    public String getTransactionNo() {
        return R12;
    }

    /**
     * Both codes 0000 and 1204 count as success; a null R07 counts as failure.
     */
    public boolean isSuccess() {
        return "0000".equals(R07) || "1204".equals(R07);
    }

    public String toString() {
        return rawResponse;
    }
}
