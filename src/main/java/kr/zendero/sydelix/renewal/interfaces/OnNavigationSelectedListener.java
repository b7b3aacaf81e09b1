/*
 * Callback that receives the integer position of a chosen navigation entry.
 */
package kr.zendero.sydelix.renewal.interfaces;

public interface OnNavigationSelectedListener {
    void onNavigationSelected(int position);
}
