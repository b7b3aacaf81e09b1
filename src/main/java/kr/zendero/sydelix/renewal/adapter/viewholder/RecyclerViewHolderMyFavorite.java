/*
 * Builds a row for the user's favorite merchants from a MyProfileFavoriteItem, reusing the
 * merchant row layout so the same view ids resolve. The constructor caches the child views. bind
 * fetches the ImageCacheManager itself from the stored context, fills the text and rating, and
 * calls setAdditionalInfo. Here setAdditionalInfo shows only the three flag badges and always
 * hides the TV row.
 */
package kr.zendero.sydelix.renewal.adapter.viewholder;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.item.MyProfileFavoriteItem;
import kr.zendero.sydelix.renewal.ui.HPVRatingMercList;
import kr.zendero.sydelix.util.ImageCacheManager;
import kr.zendero.sydelix.util.MaxCrunchUtil;

public class RecyclerViewHolderMyFavorite extends FrameLayout {

    /**
     * Kept so bind can reach ImageCacheManager.getInstance without a caller passing the cache in.
     */
    public Context mContext;
    public HPVRatingMercList hpvRatingMercList;

    public LinearLayout linearKeyword, linearCoupon, linearMenuInfo, linearTaxFree, linearAlipay, linearTv;

    public TextView tvKeyword;

    public ImageView ivMerc;
    public TextView tvMercNm, tvMercDesc, tvDistance, tvLike;

    public RecyclerViewHolderMyFavorite(Context context) {
        super(context);
        mContext = context;

        // Same layout as RecyclerViewHolderMerc, so the ids looked up below must exist in it.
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

    /**
     * cnt counts only the three flag rows; the TV row is hidden unconditionally, so keyword data
     * never affects the container.
     */
    private void setAdditionalInfo(MyProfileFavoriteItem mainListItem) {
        int cnt = 0;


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

        linearTv.setVisibility(GONE);

        if (cnt > 0) {
            linearKeyword.setVisibility(VISIBLE);
        } else {
            linearKeyword.setVisibility(GONE);
        }
    }

    public void bind(MyProfileFavoriteItem favoriteItem) {
        // The URL is always built and requested; there is no category placeholder path as in the
        // Merc row.
        ImageCacheManager.getInstance(mContext).getNotRoundedImage(ivMerc, "https://app.example/api" + favoriteItem.getMerc_url());
        tvMercNm.setText(favoriteItem.getMerc_nm());
        // The merchant comment is shown as given, with no generated fallback sentence when it is
        // empty.
        tvMercDesc.setText(favoriteItem.getMerc_ment());
        // Distance uses comma grouping plus a fixed "m" suffix, as in the monthly row.
        tvDistance.setText(MaxCrunchUtil.getCommaThousand(favoriteItem.getDistance())+"m");
        tvLike.setText(favoriteItem.getLike_cnt());

        String avgStar = favoriteItem.getAvg_star();
        // An empty rating shows zero stars. Otherwise the value is
        // rounded to the nearest whole star.
        if (!"".equals(avgStar)) {
            hpvRatingMercList.setContent(Math.round(Float.parseFloat(avgStar)));
        } else {
            hpvRatingMercList.setContent(0);
        }

        setAdditionalInfo(favoriteItem);

    }
}
