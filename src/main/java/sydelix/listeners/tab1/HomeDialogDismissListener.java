/*
 * Click handler that only dismisses the given home fragment's noticeDialog, which must be set
 * before the click arrives.
 */
package sydelix.listeners.tab1;

import android.view.View;

import kr.zendero.sydelix.renewal.fragment.tab1.HotMainFragmentHome;

public class HomeDialogDismissListener implements View.OnClickListener {
    public final HotMainFragmentHome fragment;

    @Override
    public void onClick(View v) {
        fragment.noticeDialog.dismiss();
    }

    public HomeDialogDismissListener(HotMainFragmentHome fragment) {
        this.fragment = fragment;
    }
}
