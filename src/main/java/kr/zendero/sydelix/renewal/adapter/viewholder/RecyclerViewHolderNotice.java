/*
 * Shows a notice's title, its write date formatted by MaxCrunchUtil.dateFormat, and an arrow whose
 * rotation follows the item's expanded flag.
 */
package kr.zendero.sydelix.renewal.adapter.viewholder;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.item.NoticePopItem;
import kr.zendero.sydelix.util.MaxCrunchUtil;

/**
 * Notice row: title, write date and an arrow that points up while the notice is expanded.
 */
public class RecyclerViewHolderNotice extends FrameLayout {

    public TextView tvTitle;
    public TextView tvDate;
    public ImageView ivArrow;

    public RecyclerViewHolderNotice(Context context) {
        super(context);

        inflate(context, R.layout.renewal_recycler_item_notice, this);

        tvTitle = findViewById(R.id.tvTitle);
        tvDate = findViewById(R.id.tvDate);
        ivArrow = findViewById(R.id.ivArrow);
    }

    public void bind(NoticePopItem item) {
        tvTitle.setText(item.getTitle());
        tvDate.setText(MaxCrunchUtil.dateFormat(item.getWrite_date()));
        // Both cases are set because rows are recycled. 180 degrees means expanded and 0 means
        // collapsed, so a collapsed notice never keeps an old rotation.
        ivArrow.setRotation(item.isExpanded() ? 180 : 0);
    }
}
