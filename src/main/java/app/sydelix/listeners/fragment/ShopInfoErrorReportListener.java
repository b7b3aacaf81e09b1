/*
 * Sends an information-error report for a shop from HotDetailFragmentInfo. On click it dismisses
 * the dialog and builds a title from a fixed bracketed prefix plus the shop name, and a body of
 * labelled shop name, MID and phone lines. It stores both in the fragment's shopErrorTitle and
 * shopErrorContents, then calls sendRequest with a fixed endpoint and ResultValidityItem as the
 * response type.
 */
package app.sydelix.listeners.fragment;

import android.app.AlertDialog;
import android.view.View;

import app.sydelix.support.util.AnalyticsTracker;
import kr.zendero.sydelix.item.ResultValidityItem;
import kr.zendero.sydelix.renewal.fragment.detail.HotDetailFragmentInfo;

public class ShopInfoErrorReportListener implements View.OnClickListener {

    public final HotDetailFragmentInfo fragment;
    public final AlertDialog dialog;
    public final String mid, shopName, phone;

    /**
     * Argument order is shop name, then mid, then phone; all three are String, so a swap still
     * compiles.
     */
    public ShopInfoErrorReportListener(HotDetailFragmentInfo hdfi, AlertDialog dlg, String sn, String m, String p) {
        this.fragment = hdfi;
        this.dialog = dlg;
        this.mid = m;
        this.shopName = sn;
        this.phone = p;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();

        // String concatenation turns a null shopName into the prefix followed by "null".
        String title = "[핫플레이스 신고-정보오류]" + this.shopName;
        String contents = AnalyticsTracker.labelBuilder("가맹점명:")
                    .append(this.shopName).append("\n")
                    .append("핫플레이스MID:")
                    .append(this.mid).append("\n")
                    .append("전화번호:")
                    .append(this.phone).toString();

        // Both fields are set before sendRequest is called, so the fragment holds this report's
        // text when the request starts.
        this.fragment.shopErrorTitle = title;
        this.fragment.shopErrorContents = contents;

        this.fragment.sendRequest("https://service.example/api/inf/listdtl/sendShopError", ResultValidityItem.class);
    }
}
