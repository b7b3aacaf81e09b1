/*
 * Displays one of the user's own reviews and wires its actions. bind fills the row from a
 * MYReviewQAReviewItem and the previous row's date, deciding whether to show a month header, the
 * star count and the store's reply block. It then sets three listeners: open HotDetail for the
 * store, confirm and delete through HotMyPost.deleteReview, or reopen HotWriter for a result. Rows
 * are recycled, so every visibility and listener is set again on each bind.
 */
package kr.zendero.sydelix.renewal.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.item.MYReviewQAReviewItem;
import kr.zendero.sydelix.renewal.activity.HotDetail;
import kr.zendero.sydelix.renewal.activity.HotMyPost;
import kr.zendero.sydelix.renewal.activity.HotWriter;
import kr.zendero.sydelix.renewal.ui.HPVMessageDialog;
import kr.zendero.sydelix.renewal.ui.HPVRatingReview;
import kr.zendero.sydelix.renewal.util.Constants;

/**
 * Row for one of the user's reviews, with an optional month header, the store's reply, and
 * buttons to open the store, edit or delete. The context must be HotMyPost.
 */
public class RecyclerViewHolderMyReview extends FrameLayout {

    public TextView tvDateGroup;
    public TextView tvMercNm;
    public TextView tvDate;
    public TextView tvContent;
    public HPVRatingReview hpvRating;

    public RelativeLayout btnGoDetail;

    public ImageView btnModify;
    public ImageView btnDel;

    public LinearLayout linearReply;
    public TextView tvContentReply;

    public RecyclerViewHolderMyReview(Context context) {
        super(context);

        // Inflates into this FrameLayout itself, so the findViewById calls below find the child
        // views.
        inflate(context, R.layout.renewal_recycler_item_my_review, this);

        tvDateGroup = findViewById(R.id.tvDateGroup);
        tvMercNm = findViewById(R.id.tvMercNm);
        tvDate = findViewById(R.id.tvDate);
        tvContent = findViewById(R.id.tvContent);
        hpvRating = findViewById(R.id.hpvRating);
        btnGoDetail = findViewById(R.id.btnGoDetail);
        btnModify = findViewById(R.id.btnModify);
        btnDel = findViewById(R.id.btnDel);
        linearReply = findViewById(R.id.linearReply);
        tvContentReply = findViewById(R.id.tvContentReply);
    }

    /**
     * lastDate is the previous row's write date, or empty for the first row. The header shows when
     * the first seven characters differ from those of lastDate.
     */
    public void bind(final MYReviewQAReviewItem dataItem, String lastDate) {
        String writeDate = dataItem.getRgt_dtm();

        // Empty means no header; it is only filled when the seven-character prefix differs from
        // the previous row's.
        String headerString = "";
        // A null lastDate or a write date shorter than seven characters throws, and the catch
        // leaves headerString empty, so the header stays hidden.
        try {
            // If this row and the previous row begin with the same seven characters, no header
            // shows. The first row, with an empty lastDate, gets one whenever its date has at
            // least seven characters.
            if (lastDate.isEmpty() || !writeDate.substring(0, 7).equals(lastDate.substring(0, 7))) {
                headerString = writeDate.substring(0, 7);
            }
        } catch (Exception ignored) {

        }

        tvDateGroup.setVisibility(headerString.isEmpty() ? GONE : VISIBLE);
        tvDateGroup.setText(headerString);

        tvMercNm.setText(dataItem.getMerc_nm());
        tvContent.setText(dataItem.getReview());
        tvDate.setText(writeDate);

        // A missing or non-numeric star value falls back to zero stars, since parseInt also throws
        // NumberFormatException on null.
        int star = 0;
        try {
            star = Integer.parseInt(dataItem.getStar_nbr());
        } catch (NumberFormatException ignored) {
        }
        hpvRating.setContent(star);

        // The store's reply block shows only when there is a reply.
        if (dataItem.getReply() != null && !dataItem.getReply().isEmpty()) {
            linearReply.setVisibility(VISIBLE);
            tvContentReply.setText(dataItem.getReply());
        } else {
            linearReply.setVisibility(GONE);
        }

        btnGoDetail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), HotDetail.class);
                // The store is identified by mhr_mid, the same id that delete and modify use.
                intent.putExtra("intent_extra_store_id", dataItem.getMhr_mid());
                getContext().startActivity(intent);
            }
        });

        btnDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first button deletes; the cancel listener does nothing itself.
                HPVMessageDialog dialog = new HPVMessageDialog(getContext(), "알림", "리뷰를 삭제하시겠습니까?");
                // On confirm the context is cast to HotMyPost, so any other host would throw
                // ClassCastException.
                dialog.setOneButton("확인", new HPVMessageDialog.OnOneButtonClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((HotMyPost) getContext()).deleteReview(dataItem.getMhr_mid());
                    }
                });
                dialog.setTwoButton("취소", new HPVMessageDialog.OnTwoButtonClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                dialog.show();
            }
        });

        // A review is written again through the same writer, type "0" in mode "1"; HotMyPost
        // reloads the list on request code 5.
        btnModify.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), HotWriter.class);
                intent.putExtra("intent_extra_write_type", "0");
                intent.putExtra("intent_extra_write_mode", "1");
                // The current text and the store's id and name prefill the writer.
                intent.putExtra("intent_extra_write_post_content", dataItem.getReview());
                intent.putExtra("intent_extra_write_merc_mid", dataItem.getMhr_mid());
                intent.putExtra("intent_extra_write_merc_nm", dataItem.getMerc_nm());

                ((HotMyPost) getContext()).startActivityForResult(intent, Constants.REQUEST_CODE_REQUEST_WRITER);
            }
        });
    }
}
