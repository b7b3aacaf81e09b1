/*
 * Static wrappers that read and write string and boolean settings through SecurePreferences, plus
 * a stored flag recording agreement to the payment terms for tax refunds.
 */
package kr.zendero.sydelix.ralvilio.util;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.util.SecurePreferences;

/**
 * EZ PAY 환경설정 헬퍼
 */
public class PrefHelper {
    /**
     * Storage key for the tax-refund payment terms agreement. Renaming it would leave values
     * already saved under the old key unread.
     */
    public static final String IS_CHK_PAYMENT_FOR_TAXREFUNDS = "paymentfortaxrefunds";
    
    /**
     * Each call builds a new SecurePreferences on the application context, so SydelixGlobal must
     * already hold that context.
     */
    public static String getString(String key, String defaultValue) {
        SecurePreferences pref = new SecurePreferences(SydelixGlobal.getAppContext());
        return pref.getString(key, defaultValue);
    }

    /**
     * Each put creates its own editor and commits a single key, so writing several keys costs one
     * commit per key.
     */
    public static void putString(String key, String value) {
        SecurePreferences pref = new SecurePreferences(SydelixGlobal.getAppContext());
        SecurePreferences.Editor edit = pref.edit();

        edit.putString(key, value);
        edit.commit();
    }


    public static boolean getBoolean(String key, boolean defaultValue) {
        SecurePreferences pref = new SecurePreferences(SydelixGlobal.getAppContext());
        return pref.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        SecurePreferences pref = new SecurePreferences(SydelixGlobal.getAppContext());
        SecurePreferences.Editor edit = pref.edit();

        edit.putBoolean(key, value);
        edit.commit();
    }
    
    
    public static void setTermsPaymentForTaxrefunds(boolean agree) {
        putBoolean(IS_CHK_PAYMENT_FOR_TAXREFUNDS, agree);
    }
    
    /**
     * Defaults to false, so a user who never answered counts as not having agreed.
     */
    public static boolean isTermsPaymentForTaxrefundsChecked() {
        return getBoolean(IS_CHK_PAYMENT_FOR_TAXREFUNDS, false);
    }

}
