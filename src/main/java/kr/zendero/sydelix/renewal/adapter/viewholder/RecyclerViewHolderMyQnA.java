/*
 * Shows one of the user's Q&A posts with its reply state and a month header, and wires three
 * buttons: open the merchant detail, edit the question, or delete it after a confirmation dialog.
 * bind takes the previous row's date so it can decide whether this row starts a new month group.
 * Edit and delete cast the context to HotMyPost, so this view must be created with a HotMyPost as
 * its context. Edit results come back to that activity under REQUEST_CODE_REQUEST_WRITER.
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
import kr.zendero.sydelix.item.MyReviewQAQaItem;
import kr.zendero.sydelix.renewal.activity.HotDetail;
import kr.zendero.sydelix.renewal.activity.HotMyPost;
import kr.zendero.sydelix.renewal.activity.HotWriter;
import kr.zendero.sydelix.renewal.ui.HPVMessageDialog;
import kr.zendero.sydelix.renewal.util.Constants;

public class RecyclerViewHolderMyQnA extends FrameLayout {

    public TextView tvDateGroup;
    public TextView tvMercNm;
    public TextView tvDate;
    public TextView tvContent;

    public RelativeLayout btnGoDetail;

    public ImageView btnModify;
    public ImageView btnDel;

    public LinearLayout linearReady;
    public LinearLayout linearReply;
    public TextView tvContentReply;
    public TextView tvWriteDateReply;

    public RecyclerViewHolderMyQnA(Context context) {
        super(context);

        inflate(context, R.layout.renewal_recycler_item_my_qna, this);

        tvDateGroup = findViewById(R.id.tvDateGroup);
        tvMercNm = findViewById(R.id.tvMercNm);
        tvDate = findViewById(R.id.tvDate);
        tvContent = findViewById(R.id.tvContent);
        btnGoDetail = findViewById(R.id.btnGoDetail);
        btnModify = findViewById(R.id.btnModify);
        btnDel = findViewById(R.id.btnDel);
        linearReady = findViewById(R.id.linearReady);
        linearReply = findViewById(R.id.linearReply);
        tvContentReply = findViewById(R.id.tvContentReply);
        tvWriteDateReply = findViewById(R.id.tvWriteDateReply);
    }

    /**
     * lastDate is the write date of the row above, or empty for the first row; an empty value
     * always opens a group.
     */
    public void bind(MyReviewQAQaItem dataItem, String lastDate) {
        String writeDate = dataItem.getOrg_rgt_dtm();

        String headerString = "";
        try {
            if (lastDate.isEmpty()) {
                headerString = writeDate.substring(0, 7);
            } else {
                // A header appears only when the first seven characters differ: "1234567xx" after
                // "1234568yy" shows "1234567", while a matching prefix leaves headerString empty.
                if (!writeDate.substring(0, 7).equals(lastDate.substring(0, 7))) {
                    headerString = writeDate.substring(0, 7);
                }
            }
        } catch (Exception ignored) {

        }

        if (!headerString.isEmpty()) {
            tvDateGroup.setVisibility(VISIBLE);
            tvDateGroup.setText(headerString);
        } else {
            tvDateGroup.setVisibility(GONE);
        }


        tvMercNm.setText(dataItem.getMerc_nm());
        tvContent.setText(dataItem.getOrg_qna());
        tvDate.setText(dataItem.getOrg_rgt_dtm());

        // A non-empty reply id means a reply exists, so the reply panel shows and the waiting
        // panel hides; the two are always set opposite.
        if (!dataItem.getRep_qna_id().equals("")) {
            linearReply.setVisibility(VISIBLE);
            linearReady.setVisibility(GONE);
            String replyDate = dataItem.getRep_rgt_dtm();

            String replyDateStr = "";
            // The reply date is rebuilt as chars 0–3, 4–5, then 6 onward, joined by ".".
            // For example, "12345678" gives "1234.56.78". Fewer than six characters
            // throws, and nothing catches it.
            replyDateStr = replyDateStr + replyDate.substring(0, 4) + ".";

            replyDateStr = replyDateStr + replyDate.substring(4, 6) + ".";

            replyDateStr = replyDateStr + replyDate.substring(6);
            tvWriteDateReply.setText(replyDateStr);

            // Replies flagged "Y" as secret show a fixed notice instead of their text.
            if ("Y".equals(dataItem.getRep_secret_yn())) {
                tvContentReply.setText("비밀 글 입니다.");
            } else {
                tvContentReply.setText(dataItem.getRep_qna());
            }
        } else {
            linearReply.setVisibility(GONE);
            linearReady.setVisibility(VISIBLE);
        }

        // Listeners are replaced on every bind and capture this call's dataItem, so a recycled row
        // acts on its current post.
        btnGoDetail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), HotDetail.class);
                intent.putExtra("intent_extra_store_id", dataItem.getOrg_mhr_mid());
                getContext().startActivity(intent);
            }
        });

        btnDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion happens only from the confirm button; the cancel handler is empty, so
                // tapping it removes nothing.
                HPVMessageDialog dialog = new HPVMessageDialog(getContext(), "알림", "문의를 삭제하시겠습니까?");
                dialog.setOneButton("확인", new HPVMessageDialog.OnOneButtonClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The context must be a HotMyPost, which performs the delete by post id;
                        // any other context throws ClassCastException here.
                        String dataId = dataItem.getOrg_qna_id();
                        ((HotMyPost) getContext()).deleteQnAPost(dataId);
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

        btnModify.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes write mode "1" together with the post's own id and text, which the writer
                // receives as extras.
                startWriteActivity(dataItem.getOrg_mhr_mid(),   // String merchantId
                        dataItem.getMerc_nm(),                  // String merchantNm,
                        "1",                                    // String writeMode,
                        dataItem.getOrg_qna_id(),               // String writePostId,
                        dataItem.getOrg_qna());                 // String postContent
            }
        });

    }

    /**
     * The write type extra is always "1". Only the mode, post id, content and merchant fields vary
     * with the arguments, and the activity is started for a result from the HotMyPost context.
     */
    private void startWriteActivity(String merchantId, String merchantNm, String writeMode, String writePostId, String postContent) {
        Intent intent = new Intent(getContext(), HotWriter.class);
        intent.putExtra("intent_extra_write_type", "1");
        intent.putExtra("intent_extra_write_mode", writeMode);
        intent.putExtra("intent_extra_write_post_id", writePostId);
        intent.putExtra("intent_extra_write_post_content", postContent);
        intent.putExtra("intent_extra_write_merc_mid", merchantId);
        intent.putExtra("intent_extra_write_merc_nm", merchantNm);

        ((HotMyPost)getContext()).startActivityForResult(intent, Constants.REQUEST_CODE_REQUEST_WRITER);
    }
}
