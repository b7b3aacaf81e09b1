/*
 * Handles the report button of the shop-missing report dialog. It dismisses the dialog, fills the
 * fragment's title and contents with the shop name, MID and phone given at construction, and then
 * calls the fragment's sendRequest with ResultValidityItem as the result type.
 */
package sydelix.store.listeners;

import android.app.AlertDialog;
import android.view.View;

import kr.zendero.sydelix.item.ResultValidityItem;
import kr.zendero.sydelix.renewal.fragment.tab5.HotMainFragmentStoreDetail;

/**
 * Report button of the "[핫플레이스 신고-가맹점없음]" dialog: closes it, puts the report text into the
 * fragment's title and contents, then sends it.
 */
public class ShopErrorReportClickListener implements View.OnClickListener {

    public final HotMainFragmentStoreDetail fragment;
    public final AlertDialog dialog;
    /**
     * Captured when the dialog is built, so the report describes the shop shown at that moment.
     */
    public final String shopName, mid, phone;

    public ShopErrorReportClickListener(HotMainFragmentStoreDetail fragment, AlertDialog dialog, String shopName, String mid, String phone) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.shopName = shopName;
        this.mid = mid;
        this.phone = phone;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();

        // Only this bracketed title prefix differs from ValidityReportClickListener. The contents
        // put the name, MID and phone on separate lines.
        fragment.title = "[핫플레이스 신고-가맹점없음]" + shopName;
        fragment.contents = "가맹점명:" + shopName + "\n핫플레이스MID:" + mid + "\n전화번호:" + phone;

        // Called last, after title and contents have been assigned.
        fragment.sendRequest("https://service.example/api/inf/listdtl/sendShopError", ResultValidityItem.class);
    }
}
