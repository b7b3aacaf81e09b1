/*
 * Text helpers for payment screens. They build labelled TextView content whose label is drawn with
 * CircleTextSpan, format money as digits with thousands separators, and mask account numbers.
 * setAddressSpan and setTelSpan load a label, color and size from resources and pass them to
 * setTextCircleSpan.
 */
package kr.zendero.sydelix.ralvilio.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import java.text.DecimalFormat;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.ralvilio.component.CircleTextSpan;

public class StringUtils {
    /**
     * The label comes first and the value follows, and the span covers only the label's
     * characters. A null or empty value leaves just the label, and the tag stores the bare value
     * for later reading.
     */
    public static void setTextCircleSpan(Context context, final TextView tv, final String strVal, final String strLable,
            int labelColor, int fontSize_px) {
        
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(strLable + notNullString(strVal));
        // The span's size argument is 8dp converted to pixels for the current screen density.
        int size_px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics()));
        ssb.setSpan(new CircleTextSpan(context, labelColor, fontSize_px, size_px), 0, strLable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setTag(notNullString(strVal));
        tv.setText(ssb);
    }

    // 소수점(.)제외 천단위 format(##,###)
    public static String convertMoneyForm(String num) {
        long tmpNum = 0;
        try {
            // Every non-digit is dropped before parsing, including a minus sign or decimal point,
            // so "-1,234.5" becomes 12345. Null or empty input, or a value too large for long,
            // falls back to 0.
            tmpNum = Long.parseLong(keepNumbersOnly(num));
        } catch (Exception ex) {
            tmpNum = 0;
        }
        
        // The ",###" pattern groups digits by three, so 1234567 prints as 1,234,567 with the
        // default locale's separator.
        DecimalFormat mFormat = new DecimalFormat(",###");
        return mFormat.format(tmpNum);
    }

    /**
     * 숫자만 남기고 다른 문자는 모두 제거
     *
     * @param text
     * @return
     */
    public static String keepNumbersOnly(CharSequence text) {
        // A null argument throws here; convertMoneyForm catches that.
        return text.toString().replaceAll("[^0-9]", "");
    }
    
    
    public static String makeAccountMask(String account) {
        int endIndex = 2;
        String maskAccount = account;
        
        // Null and empty input is returned as given.
        if(TextUtils.isEmpty(account)) return maskAccount;
        
        String maskAccountEnd = "**";
        int accountLen = maskAccount.length();
        
        // More than 8 characters masks four, 5 to 8 masks two, and 4 or fewer is returned
        // unmasked. "123456789" becomes "1****6789", and "123456" becomes "12**56".
        if (accountLen > 8) {
            endIndex = 4;
            maskAccountEnd = "****";
        } else if (accountLen > 4) {
            
        } else {
            return maskAccount;
        }
        
        // 끝에서 endIndex 자리 앞의 endIndex 글자를 마스킹
        maskAccount = maskAccount.substring(0, accountLen - endIndex * 2) + maskAccountEnd + maskAccount.substring(accountLen - endIndex);
        
        return maskAccount;
    }
    
    /**
     * Maps both null and empty to "", so the result is never null.
     */
    public static String notNullString(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    /**
     * Uses the address label with the shared pink color and font_11 size.
     */
    public static void setAddressSpan(Context context, final TextView tv, final String strVal) {
        Resources res = context.getResources();
        String str = res.getString(R.string.ez_pay_receipt_address);
        int labelColor = res.getColor(R.color.ez_pay_pink);
        int fontSize_px = res.getDimensionPixelSize(R.dimen.font_11);
        setTextCircleSpan(context, tv, strVal, str, labelColor, fontSize_px);
    }

    /**
     * Same as setAddressSpan but with the short phone label.
     */
    public static void setTelSpan(Context context, final TextView tv, final String strVal) {
        Resources res = context.getResources();
        String str = res.getString(R.string.ez_pay_receipt_phone_short);
        int labelColor = res.getColor(R.color.ez_pay_pink);
        int fontSize_px = res.getDimensionPixelSize(R.dimen.font_11);
        setTextCircleSpan(context, tv, strVal, str, labelColor, fontSize_px);
    }


}
