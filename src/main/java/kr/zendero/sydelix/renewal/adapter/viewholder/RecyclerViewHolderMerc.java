/*
 * Builds one merchant list row: the constructor inflates the layout once and keeps its child views
 * in fields, and bind refills them from a MainListItem each time the row is reused. bind picks
 * either a remote photo or a local placeholder, then writes the name, description, distance, likes
 * and rating. It finishes by calling setAdditionalInfo for the badge rows.
 */
package kr.zendero.sydelix.renewal.adapter.viewholder;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.item.MainListItem;
import kr.zendero.sydelix.renewal.ui.HPVRatingMercList;
import kr.zendero.sydelix.util.ImageCacheManager;
import kr.zendero.sydelix.util.MaxCrunchUtil;

public class RecyclerViewHolderMerc extends FrameLayout {

    public HPVRatingMercList hpvRatingMercList;

    /**
     * linearKeyword is the container for the badge rows below it, and setAdditionalInfo hides it
     * when none of them shows.
     */
    public LinearLayout linearKeyword, linearCoupon, linearMenuInfo, linearTaxFree, linearAlipay, linearTv;

    public TextView tvKeyword;

    public ImageView ivMerc;
    public TextView tvMercNm, tvMercDesc, tvDistance, tvLike;

    public RecyclerViewHolderMerc(Context context) {
        super(context);

        inflate(context, R.layout.renewal_recycler_item_merc, this);

        hpvRatingMercList = findViewById(R.id.hpvRatingMercList);

        linearKeyword = findViewById(R.id.linearKeyword);
        linearCoupon = findViewById(R.id.linearCoupon);
        linearMenuInfo = findViewById(R.id.linearMenuInfo);
        linearTaxFree = findViewById(R.id.linearTaxFree);
        linearAlipay = findViewById(R.id.linearAlipay);
        linearTv = findViewById(R.id.linearTv);

        tvKeyword = findViewById(R.id.tvKeyword);

        ivMerc = findViewById(R.id.ivMerc);
        tvMercNm = findViewById(R.id.tvMercNm);
        tvMercDesc = findViewById(R.id.tvMercDesc);
        tvDistance = findViewById(R.id.tvDistance);
        tvLike = findViewById(R.id.tvLike);
    }

    public void bind(ImageCacheManager imageCacheManager, MainListItem mainListItem) {
        // A non-empty merchant URL loads the photo; an empty one falls through to a category
        // placeholder taken from local resources.
        if (!mainListItem.getMerc_url().isEmpty()) {
            String merchantImgUrl = mainListItem.getMerc_url();
            String url = "https://app.example/api" + merchantImgUrl;
            imageCacheManager.getNotRoundedImage(ivMerc, url);
        } else {
            int iconId = 0;

            String bizTopNm = mainListItem.getBiz_top_nm();
            String bizMedCd = mainListItem.getBiz_med_cd();
            // Two categories look the drawable up by name: code "110" gives
            // "empty_resource_1_110", and getIdentifier returns 0 when no such drawable exists.
            // Other categories use fixed drawables, and unknown names leave iconId at 0.
            switch(bizTopNm) {
                case "식당":
                    iconId = getResources().getIdentifier(String.format("empty_resource_1_%s", bizMedCd), "drawable", getContext().getPackageName());
                    break;
                case "카페":
                    iconId = R.drawable.empty_resource_3;
                    break;
                case "주점":
                    iconId = R.drawable.empty_resource_2;
                    break;
                case "미용":
                    iconId = R.drawable.empty_resource_5;
                    break;
                case "오락":
                    iconId = R.drawable.empty_resource_6;
                    break;
                case "건강":
                    iconId = R.drawable.empty_resource_4;
                    break;
                case "기타":
                    iconId = getResources().getIdentifier(String.format("empty_resource_8_%s", bizMedCd), "drawable", getContext().getPackageName());
                    break;
            }

            // 0 covers both an unmatched category and a failed name lookup, so every path ends on
            // a real drawable.
            iconId = iconId == 0 ? R.drawable.empty_resource_8 : iconId;
            ivMerc.setImageResource(iconId);
        }

        tvMercNm.setText(mainListItem.getMerc_nm());

        // An empty merchant comment is replaced by a sentence built from the area name, the
        // business name and the quoted merchant name.
        if (mainListItem.getMerc_ment().isEmpty()) {
            tvMercDesc.setText(
                    mainListItem.getArea_name() + " "
                    + mainListItem.getBiz_med_nm() + " '"
                    + mainListItem.getMerc_nm() + "'입니다."
            );
        } else {
            tvMercDesc.setText(mainListItem.getMerc_ment());
        }

        tvDistance.setText(MaxCrunchUtil.getFormattedDistance(mainListItem.getDistance()));
        tvLike.setText(mainListItem.getLike_cnt());

        String avgStar = mainListItem.getAvg_star();
        // An empty rating sets the rating view to 0, so a recycled row shows no earlier rating.
        // Math.round turns "3.5" into 4 and "3.4" into 3. A non-numeric value throws
        // NumberFormatException.
        if (!"".equals(avgStar)) {
            hpvRatingMercList.setContent(Math.round(Float.parseFloat(avgStar)));
        } else {
            hpvRatingMercList.setContent(0);
        }

        setAdditionalInfo(mainListItem);
    }

    /**
     * Shows one badge row per set flag and a TV row when keywords exist, counting the shown rows
     * so the container hides when the count stays 0. Each row is set VISIBLE or GONE on every
     * call, never left as it was.
     */
    private void setAdditionalInfo(MainListItem mainListItem) {
        int cnt = 0;


        // Only the exact string "Y" counts; null, "N" or lowercase "y" hide the row.
        if ("Y".equals(mainListItem.getHotmenu_yn())) {
            cnt++;
            linearMenuInfo.setVisibility(VISIBLE);
        } else {
            linearMenuInfo.setVisibility(GONE);
        }

        if ("Y".equals(mainListItem.getTrs_yn())) {
            cnt++;
            linearTaxFree.setVisibility(VISIBLE);
        } else {
            linearTaxFree.setVisibility(GONE);
        }

        if ("Y".equals(mainListItem.getAos_yn())) {
            cnt++;
            linearAlipay.setVisibility(VISIBLE);
        } else {
            linearAlipay.setVisibility(GONE);
        }

        // Only the number of pieces returned for the comma separator goes into the label, so three
        // pieces give a count of 3.
        String[] keywordList = MaxCrunchUtil.getSeparateList(mainListItem.getKeyword_sum(), ",");
        if (keywordList.length > 0) {
            cnt++;
            linearTv.setVisibility(VISIBLE);
            tvKeyword.setText("TV방송 " + keywordList.length + "회");
        } else {
            linearTv.setVisibility(GONE);
        }

        // cnt is 0 only when all four checks above failed; one shown row is enough to show the
        // container.
        if (cnt > 0) {
            linearKeyword.setVisibility(VISIBLE);
        } else {
            linearKeyword.setVisibility(GONE);
        }
    }
}
