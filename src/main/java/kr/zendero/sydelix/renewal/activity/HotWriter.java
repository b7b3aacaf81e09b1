/*
 * Lets the user write a review or a question for one merchant, or edit an existing question.
 * onCreate reads the type, mode, merchant id and name, post id and previous text from intent
 * extras and adjusts the screen per type; only reviews show the star rating controls. On confirm,
 * onClick checks the text, URL-encodes it into encodedContent and picks an endpoint from type and
 * mode. sendRequest then builds resultParams from the fields and passes them to SydelixGlobal with
 * this activity as the listener. On a "0000" response code the same params go back to the caller
 * with RESULT_OK; otherwise an alert is shown and the screen stays open.
 */
package kr.zendero.sydelix.renewal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.item.ResultValidityItem;
import kr.zendero.sydelix.renewal.interfaces.OnRequestListener;
import kr.zendero.sydelix.renewal.ui.ProgressManager;
import kr.zendero.sydelix.util.MaxCrunchUtil;
import kr.zendero.sydelix.util.SecurePreferences;

import org.json.JSONObject;

public class HotWriter extends HotBase implements OnRequestListener, View.OnClickListener {
    // 리뷰/문의 구분
    public String writeType;

    // 작성모드 (신규/수정)
    public String writeMode;

    /**
     * Type and mode codes are compared as strings with the values of the intent extras.
     */
    public static final String WRITE_TYPE_REVIEW = "0";
    public static final String WRITE_TYPE_QNA = "1";

    public static final String WRITE_MODE_NEW = "0";
    public static final String WRITE_MODE_MODIFY = "1";

    // 가맹점 ID
    public String mercMid;

    // 가맹점 이름
    public String mercName;

    // 문의수정 Post ID
    public String postId;

    // 수정할 때 기존 문의 내용
    public String postContent;

    // 별점 평점
    public int rating = 5;

    public LinearLayout ratingLayout;
    /**
     * Created only for reviews; for questions it stays null.
     */
    public ImageView[] stars;

    // 본문 입력
    public EditText contentInput;

    // 서버에 전송할 내용 인코딩
    public String encodedContent;

    // 파라미터
    public HashMap<String, String> resultParams = new HashMap<String, String>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renewal_activity_hot_writer);

        // The created instance is not kept in a field.
        new SecurePreferences(this);

        ratingLayout = findViewById(R.id.linearRating);
        contentInput = findViewById(R.id.etContent);

        Intent intent = getIntent();
        writeType = intent.getStringExtra("intent_extra_write_type");
        writeMode = intent.getStringExtra("intent_extra_write_mode");
        mercMid = intent.getStringExtra("intent_extra_write_merc_mid");
        mercName = intent.getStringExtra("intent_extra_write_merc_nm");
        postId = intent.getStringExtra("intent_extra_write_post_id");
        postContent = intent.getStringExtra("intent_extra_write_post_content");

        // Without a type there is nothing to set up, so the activity closes, and the return stops
        // the rest of onCreate from running.
        if (writeType == null) {
            finish();
            return;
        }

        // An unrecognised type falls through the switch with this empty title.
        String writeTitle = "";

        switch (writeType) {
            case WRITE_TYPE_REVIEW:
                writeTitle = "리뷰등록";
                findViewById(R.id.ivReview).setVisibility(View.VISIBLE);
                findViewById(R.id.btnConfirm).setBackgroundResource(R.drawable.store_view_d_review_write_writebt);

                ratingLayout.setVisibility(View.VISIBLE);
                contentInput.setHint("리뷰를 입력해주세요.");

                stars = new ImageView[5];

                for (int i = 0; i < stars.length; i++) {
                    // Resolves the ids ivStar0 to ivStar4 by name, so the layout must define all
                    // five, or the matching array slot holds null.
                    int idStar = getResources().getIdentifier(String.format("ivStar%d", i), "id",this.getPackageName());
                    stars[i] = findViewById(idStar);
                }

                findViewById(R.id.btnMinus).setOnClickListener(this);
                findViewById(R.id.btnPlus).setOnClickListener(this);

                break;

            case WRITE_TYPE_QNA:
                writeTitle = "문의하기";
                findViewById(R.id.ivQuestion).setVisibility(View.VISIBLE);
                findViewById(R.id.btnConfirm).setBackgroundResource(R.drawable.store_view_e_qna_writebt);

                ratingLayout.setVisibility(View.GONE);
                contentInput.setHint("문의사항을 입력해주세요.");

                break;

            default:
                break;
        }

        // Prefills the text when editing. The cursor moves to the end only if there is text to
        // place it after.
        if (postContent != null) {
            contentInput.setText(postContent);

            if (contentInput.getText().length() > 0) {
                contentInput.setSelection(contentInput.getText().length());
            }
        }

        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
        findViewById(R.id.btnConfirm).setOnClickListener(this);

        TextView tvType = findViewById(R.id.tvType);
        tvType.setText(writeTitle);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(mercName);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void sendRequest(String url, Class resultClass) {
        // The progress indicator stays up until onReceiveResponse or onReceiveError dismisses it.
        ProgressManager.getInstance(HotWriter.this).showProgress();

        // Cleared first so keys from an earlier request to another endpoint are not sent again; an
        // unknown url sends an empty map.
        resultParams.clear();

        switch (url) {
            case "https://service.example/api/inf/myacc/regReview":
                resultParams.put("mhr_mid", mercMid);
                // The rating goes out as a decimal string, for example 3 becomes "3".
                resultParams.put("star_nbr", String.valueOf(rating));
                resultParams.put("review", encodedContent);
                break;

            case "https://service.example/api/inf/myacc/regQna":
                resultParams.put("mhr_mid", mercMid);
                resultParams.put("secret_yn", "N");
                resultParams.put("qna", encodedContent);
                break;

            case "https://service.example/api/inf/myacc/modifyQna":
                // Editing identifies the question by post id instead of the merchant id.
                resultParams.put("qna_id", postId);
                resultParams.put("secret_yn", "N");
                resultParams.put("qna", encodedContent);
                break;

            default:
                break;
        }

        // Passing this routes the outcome back to onReceiveResponse or onReceiveError.
        SydelixGlobal.getInstance().sendRequest(url, resultParams, this, resultClass);
    }

    @Override
    public void onReceiveResponse(String url, JSONObject response, Object object) {
        ProgressManager.getInstance(HotWriter.this).dismissProgress();

        switch (url) {
            case "https://service.example/api/inf/myacc/regReview":
            case "https://service.example/api/inf/myacc/regQna":
            case "https://service.example/api/inf/myacc/modifyQna":
                // The cast relies on the class passed to sendRequest; every call in this class
                // passes ResultValidityItem.
                ResultValidityItem result = (ResultValidityItem)object;

                if (result.getRes_code().equals("0000")) {
                    Intent intent = getIntent();
                    // Returns the exact params that were sent, including the URL-encoded text, as
                    // a serializable HashMap extra.
                    intent.putExtra("intent_extra_write_result", resultParams);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                else {
                    MaxCrunchUtil.alert(HotWriter.this, "글 등록을 하지 못했습니다.");
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onReceiveError(String url, VolleyError error) {
        // An error only removes the progress indicator, with no message; the screen stays open so
        // the user can confirm again.
        ProgressManager.getInstance(HotWriter.this).dismissProgress();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
            case R.id.btnCancel:
                finish();
                break;

            case R.id.btnConfirm:
                try {
                    // Trims the text and removes every '%' before any check. For example, "  50%
                    // off " becomes "50 off".
                    String content = contentInput.getText().toString().trim().replaceAll("%", "");

                    if (content.isEmpty()) {
                        MaxCrunchUtil.alert(HotWriter.this, "내용을 입력하세요.");
                        return;
                    }
                    else if (content.length() > 1000) {
                        MaxCrunchUtil.alert(HotWriter.this, "100자 내외로 내용을 입력하세요.");
                        return;
                    }

                    // The server receives UTF-8 URL-encoded text, for example a space becomes "+".
                    encodedContent = URLEncoder.encode(content, "utf-8");

                    if (writeType.equals(WRITE_TYPE_REVIEW)) {
                        // Reviews go to the same register endpoint in both new and modify mode.
                        if (writeMode.equals(WRITE_MODE_NEW) || writeMode.equals(WRITE_MODE_MODIFY)) {
                            sendRequest("https://service.example/api/inf/myacc/regReview", ResultValidityItem.class);
                        }
                    }
                    else if (writeType.equals(WRITE_TYPE_QNA)) {
                        if (writeMode.equals(WRITE_MODE_NEW)) {
                            sendRequest("https://service.example/api/inf/myacc/regQna", ResultValidityItem.class);
                        }
                        else if (writeMode.equals(WRITE_MODE_MODIFY)) {
                            sendRequest("https://service.example/api/inf/myacc/modifyQna", ResultValidityItem.class);
                        }
                    }
                }
                catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                break;

            // 평점빼기
            case R.id.btnMinus:
                // Floor of 0. The plus and minus buttons are wired only for reviews, so stars is
                // set whenever updateStars runs.
                if (rating > 0) {
                    rating--;
                    updateStars();
                }

                break;

            // 평점추가
            case R.id.btnPlus:
                // Ceiling of 5 stars.
                if (rating < 5) {
                    rating++;
                    updateStars();
                }

                break;

            default:
                break;
        }
    }

    /**
     * Lights the first rating stars. For example, a rating of 3 makes indices 0, 1 and 2 active
     * and 3 and 4 inactive.
     */
    public final void updateStars() {
        for (int i = 0; i < stars.length; i++) {
            stars[i].setBackgroundResource(i < rating ? R.drawable.store_view_d_review_write_rating_active : R.drawable.store_view_d_review_write_rating_deactive);
        }
    }
}
