/*
 * Handles a notice dialog button. It always closes the fragment's noticeDialog first, then,
 * depending on the action type, either opens a URL with ACTION_VIEW or opens HotDetail for a
 * store.
 */
package sydelix.listeners.tab1;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kr.zendero.sydelix.renewal.activity.HotDetail;
import kr.zendero.sydelix.renewal.fragment.tab1.HotMainFragmentHome;

public class HomeDialogActionListener implements View.OnClickListener {
    public final HotMainFragmentHome fragment;
    public final String type;
    public final String url;
    public final String storeId;

    @Override
    public void onClick(View v) {
        // Dismissing before the type checks means the dialog closes even when no activity is
        // started.
        fragment.noticeDialog.dismiss();

        Intent intent;
        // Type "01" needs a non-empty url and otherwise returns without launching. Type "02"
        // passes storeId as intent_extra_store_id. Any other type only closes the dialog. type
        // must be non-null because equals is called on it.
        if (type.equals("01")) {
            if (url == null || "".equals(url)) {
                return;
            }

            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
        } else if (type.equals("02")) {
            intent = new Intent(fragment.getContext(), HotDetail.class);
            intent.putExtra("intent_extra_store_id", storeId);
        } else {
            return;
        }

        fragment.startActivity(intent);
    }

    public HomeDialogActionListener(HotMainFragmentHome fragment, String type, String url, String storeId) {
        this.fragment = fragment;
        this.type = type;
        this.url = url;
        this.storeId = storeId;
    }
}
