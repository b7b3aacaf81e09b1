/*
 * Callback that reports whether a token publish succeeded, or the exception that stopped it.
 */
package kr.zendero.sydelix.renewal.interfaces;

public interface OnTokenPublishListener{
    void onPublished(boolean isSuccess);
    void onError(Exception e);
}
