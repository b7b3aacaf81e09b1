/*
 * Closes the HotMyPost activity it was built with when the attached view is clicked, by calling
 * finish on that activity.
 */
package app.sydelix.listeners.activity;

import android.view.View;

import kr.zendero.sydelix.renewal.activity.HotMyPost;

public class HotMyPostCloseListener implements View.OnClickListener {

    public final HotMyPost post;

    public HotMyPostCloseListener(HotMyPost hmp) {
        this.post = hmp;
    }

    @Override
    public void onClick(View view) {
        post.finish();
    }
}
