package sydelix.notice.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;

import kr.zendero.sydelix.renewal.adapter.RecyclerAdapterNotice;
import kr.zendero.sydelix.renewal.fragment.tab4.HotFragMyPageNotice;

/**
 * Scrolls an expanded notice to the top of the list, so the notice and the content row inserted
 * below it are both in view.
 */
public class NoticeExpandListener implements RecyclerAdapterNotice.OnItemExpandListener {
    public final HotFragMyPageNotice fragment;
    public final LinearLayoutManager layoutManager;

    public NoticeExpandListener(HotFragMyPageNotice fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onExpand(boolean isExpand, final int position) {
        if (!isExpand) {
            return;
        }
        // Posted so the scroll runs after the inserted row has been laid out.
        fragment.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        }, 100);
    }
}
