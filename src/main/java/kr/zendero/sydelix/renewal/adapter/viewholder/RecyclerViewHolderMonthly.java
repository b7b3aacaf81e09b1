/*
 * Builds a merchant row for a monthly list from a MonthlyMercItem. The constructor inflates the
 * row layout and caches its child views, and bind loads a rounded photo through Glide, writes the
 * text fields and rating, then runs setAdditionalInfo for the badge rows. The photo goes through
 * Glide directly rather than through ImageCacheManager.
 */
package kr.zendero.sydelix.renewal.adapter.viewholder;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.item.MonthlyMercItem;
import kr.zendero.sydelix.renewal.ui.HPVRatingMercList;
import kr.zendero.sydelix.util.ImageCacheManager;
import kr.zendero.sydelix.util.MaxCrunchUtil;

public class RecyclerViewHolderMonthly extends FrameLayout {

    public HPVRatingMercList hpvRatingMercList;

    public LinearLayout linearKeyword, linearCoupon, linearMenuInfo, linearTaxFree, linearAlipay, linearTv;

    public TextView tvKeyword;

    public ImageView ivMonthly;
    public TextView tvMercNm, tvSimpleDesc, tvDistance, tvLike;

    public RecyclerViewHolderMonthly(Context context) {
        super(context);
        inflate(context, R.layout.renewal_recycler_item_monthly, this);

        hpvRatingMercList = findViewById(R.id.hpvRatingMercList);

        linearKeyword = findViewById(R.id.linearKeyword);
        linearCoupon = findViewById(R.id.linearCoupon);
        linearMenuInfo = findViewById(R.id.linearMenuInfo);
        linearTaxFree = findViewById(R.id.linearTaxFree);
        linearAlipay = findViewById(R.id.linearAlipay);
        linearTv = findViewById(R.id.linearTv);

        tvKeyword = findViewById(R.id.tvKeyword);

        ivMonthly = findViewById(R.id.ivMonthly);
        tvMercNm = findViewById(R.id.tvMercNm);
        tvSimpleDesc = findViewById(R.id.tvSimpleDesc);
        tvDistance = findViewById(R.id.tvDistance);
        tvLike = findViewById(R.id.tvLike);
    }

    /**
     * Same badge rules as in RecyclerViewHolderMerc: each "Y" flag and a non-empty keyword split
     * shows its row and bumps cnt, and the container shows only when cnt is above 0.
     */
    private void setAdditionalInfo(MonthlyMercItem mainListItem) {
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

        String[] keywordList = MaxCrunchUtil.getSeparateList(mainListItem.getKeyword_sum(), ",");
        if (keywordList.length > 0) {
            cnt++;
            linearTv.setVisibility(VISIBLE);
            tvKeyword.setText("TV방송 " + keywordList.length + "회");
        } else {
            linearTv.setVisibility(GONE);
        }

        if (cnt > 0) {
            linearKeyword.setVisibility(VISIBLE);
        } else {
            linearKeyword.setVisibility(GONE);
        }
    }

    public void bind(ImageCacheManager imageCacheManager, MonthlyMercItem monthlyMercItem) {
        // Joined to the host root with no path segment or slash added, so the item URL is appended
        // as is.
        String url = "https://app.example" + monthlyMercItem.getMerc_url();

        // Glide applies the transforms in order: it crops to the view's bounds first, then rounds
        // the corners with a 16-pixel radius, so the rounding lands on the final cropped image.
        final RequestOptions requestOptions = new RequestOptions().transform((new CenterCrop()), (new RoundedCorners(16)));
        // Glide.with(this) binds the request to this view's lifecycle, and into() cancels any
        // earlier request on ivMonthly, so a recycled row does not get the previous item's image.
        Glide.with(this).load(url).apply(requestOptions).into(ivMonthly);

        tvMercNm.setText(monthlyMercItem.getMerc_nm());
        // A null or empty getMerc_ment() falls back to the built text.
        if (monthlyMercItem.getMerc_ment() == null || monthlyMercItem.getMerc_ment().equals("")) {
            // med is dereferenced with equals, so getBiz_med_cd() must be non-null whenever the
            // comment is empty.
            String med = monthlyMercItem.getBiz_med_cd();
            // Codes 110 through 160 in steps of ten get the first sentence form; any other code
            // gets the second.
            if (med.equals("110") || med.equals("120") || med.equals("130") || med.equals("140") || med.equals("150") || med.equals("160")) {
                tvSimpleDesc.setText(monthlyMercItem.getArea_name() + "에 위치한 " + monthlyMercItem.getBiz_med_nm() + "점 입니다.");
            } else {
                tvSimpleDesc.setText(monthlyMercItem.getArea_name() + "에 위치한 " + monthlyMercItem.getBiz_med_nm() + "입니다.");
            }
        } else {
            tvSimpleDesc.setText(monthlyMercItem.getMerc_ment());
        }
        // Unlike the Merc row, the distance goes through getCommaThousand and gets a fixed "m"
        // suffix here.
        tvDistance.setText(MaxCrunchUtil.getCommaThousand(monthlyMercItem.getDistance())+"m");
        tvLike.setText(monthlyMercItem.getLike_cnt());

        String avgStar = monthlyMercItem.getAvg_star();
        // A null or empty rating shows no stars. Any other value must parse as a
        // float.
        if (avgStar != null && !"".equals(avgStar)) {
            hpvRatingMercList.setContent(Math.round(Float.parseFloat(avgStar)));
        } else {
            hpvRatingMercList.setContent(0);
        }

        setAdditionalInfo(monthlyMercItem);

    }
}
