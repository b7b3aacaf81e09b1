/*
 * Fills one question row from a DetailQnAItem and the signed-in email. bind shows the name, date
 * and text, masking secret entries, and loads a rounded photo or clears it. It switches between
 * the reply block and the waiting block by whether a reply id exists. The modify button shows only
 * for the writer, and its tap hands the question id and text to the fragment.
 */
package kr.zendero.sydelix.renewal.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.item.DetailQnAItem;
import kr.zendero.sydelix.renewal.fragment.detail.HotDetailFragmentQnA;
import kr.zendero.sydelix.util.ImageCacheManager;

/**
 * One question of the shop detail with its reply, or the waiting block while there is none. The
 * writer's own question opens the modify/delete choice.
 */
public class RecyclerViewHolderQnA extends FrameLayout {

    public ImageView ivPhoto;
    public TextView tvName, tvDate, tvContent;
    public View btnModify;

    public LinearLayout linearReady;
    public LinearLayout linearReply;
    public TextView tvContentReply;
    public TextView tvWriteDateReply;

    public RecyclerViewHolderQnA(Context context) {
        super(context);

        inflate(context, R.layout.renewal_recycler_item_qna, this);

        ivPhoto = findViewById(R.id.ivPhoto);
        tvName = findViewById(R.id.tvName);
        tvDate = findViewById(R.id.tvDate);
        tvContent = findViewById(R.id.tvContent);
        btnModify = findViewById(R.id.btnModify);
        linearReady = findViewById(R.id.linearReady);
        linearReply = findViewById(R.id.linearReply);
        tvContentReply = findViewById(R.id.tvContentReply);
        tvWriteDateReply = findViewById(R.id.tvWriteDateReply);
    }

    /**
     * email is the signed-in user's id ("" when signed out); it marks the own question.
     */
    public void bind(final DetailQnAItem item, String email, final HotDetailFragmentQnA fragment) {
        tvName.setText(item.getOrg_user_name());
        tvDate.setText(item.getOrg_rgt_dtm());
        // A secret text shows fixed text in place of its content.
        tvContent.setText("Y".equals(item.getOrg_secret_yn()) ? "비밀 글 입니다." : item.getOrg_qna());

        if (item.getUser_photo_url() != null && !item.getUser_photo_url().isEmpty()) {
            ImageCacheManager.getInstance(getContext()).getRoundedImage(ivPhoto, item.getUser_photo_url());
        } else {
            // Clearing the drawable stops a recycled row from keeping another writer's photo.
            ivPhoto.setImageDrawable(null);
        }

        // A reply counts only when rep_qna_id is non-empty, and exactly one of the two blocks is
        // visible.
        if (item.getRep_qna_id() != null && !item.getRep_qna_id().isEmpty()) {
            linearReply.setVisibility(VISIBLE);
            linearReady.setVisibility(GONE);
            tvWriteDateReply.setText(item.getRep_rgt_dtm());
            // Only the exact value "Y" masks the reply text; any other value, null included, shows
            // it.
            tvContentReply.setText("Y".equals(item.getRep_secret_yn()) ? "비밀 글 입니다." : item.getRep_qna());
        } else {
            linearReply.setVisibility(GONE);
            linearReady.setVisibility(VISIBLE);
        }

        // A signed-out user has an empty email and never matches, even a question with an empty
        // user id. email must not be null.
        boolean own = !email.isEmpty() && email.equals(item.getUser_id());
        btnModify.setVisibility(own ? VISIBLE : GONE);
        btnModify.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The question's own id and original text go to the fragment's popup.
                fragment.modifyReviewPop(item.getOrg_qna_id(), item.getOrg_qna());
            }
        });
    }
}
