/*
 * Shows a notice's text and optional image and turns an image tap into navigation. bind hides the
 * image when its URL is null or empty; otherwise it loads the image from the service base URL plus
 * the relative path. It then sets a listener that builds either a browser intent or a HotDetail
 * intent, chosen by act_type.
 */
package kr.zendero.sydelix.renewal.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.item.NoticePopItem;
import kr.zendero.sydelix.renewal.activity.HotDetail;
import kr.zendero.sydelix.util.ImageCacheManager;

/**
 * Content row shown below an expanded notice: its text and image. Tapping the image acts as the
 * home notice dialog does: act_type "01" opens act_url, "02" opens the store act_mid.
 */
public class RecyclerViewHolderNoticeChild extends FrameLayout {

    public TextView tvContent;
    public ImageView ivImage;

    public RecyclerViewHolderNoticeChild(Context context) {
        super(context);

        inflate(context, R.layout.renewal_recycler_item_notice_child, this);

        tvContent = findViewById(R.id.tvContent);
        ivImage = findViewById(R.id.ivImage);
    }

    public void bind(final NoticePopItem item) {
        tvContent.setText(item.getCont());

        if (item.getBg_img_url_a() == null || item.getBg_img_url_a().isEmpty()) {
            // Visibility is set in both branches, so a recycled row never shows an earlier
            // notice's image.
            ivImage.setVisibility(GONE);
        } else {
            ivImage.setVisibility(VISIBLE);
            ImageCacheManager.getInstance(getContext()).getNotRoundedImage(ivImage, "https://service.example/api" + item.getBg_img_url_a());
        }

        ivImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Type "01" also needs a non-empty act_url; with an empty one it falls to the last
                // branch. Any other type, null included, returns without starting anything.
                if ("01".equals(item.getAct_type()) && item.getAct_url() != null && !item.getAct_url().isEmpty()) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getAct_url()));
                } else if ("02".equals(item.getAct_type())) {
                    intent = new Intent(getContext(), HotDetail.class);
                    intent.putExtra("intent_extra_store_id", item.getAct_mid());
                } else {
                    return;
                }
                // Started from the view's own context, which needs no Activity cast here.
                getContext().startActivity(intent);
            }
        });
    }
}
