/*
 * Shows one store in a list. bind loads the product image through the given ImageCacheManager by
 * appending its file name to the upload path. It then fills the store, seller and category names
 * and the distance text.
 */
package kr.zendero.sydelix.renewal.adapter.viewholder;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.renewal.item.StoreListItem;
import kr.zendero.sydelix.util.ImageCacheManager;
import kr.zendero.sydelix.util.MaxCrunchUtil;

/**
 * Row view for the store lists (placeholder from ImageCacheManager's default): product image, store and seller name, category and distance.
 */
public class RecyclerViewHolderStore extends FrameLayout {

    public ImageView ivProduct;
    public TextView tvMercNm, tvSellerNm, tvBizTopNm, tvDistance;

    public RecyclerViewHolderStore(Context context) {
        super(context);
        inflate(context, R.layout.renewal_recycler_item_store, this);

        ivProduct = findViewById(R.id.ivProduct);
        tvMercNm = findViewById(R.id.tvMercNm);
        tvSellerNm = findViewById(R.id.tvSellerNm);
        tvBizTopNm = findViewById(R.id.tvBizTopNm);
        tvDistance = findViewById(R.id.tvDistance);
    }

    public void bind(ImageCacheManager imageCacheManager, StoreListItem item) {
        // The cache manager comes in with each bind; this view keeps no reference to it.
        imageCacheManager.getNotRoundedImage(ivProduct, "https://app.example/api/upload/shop/" + item.getProduct_img());

        tvMercNm.setText(item.getMerc_nm());
        tvSellerNm.setText(item.getSeller_name());
        tvBizTopNm.setText(item.getBiz_top_nm());
        // Units and rounding of the distance text are decided by
        // MaxCrunchUtil.getFormattedDistance.
        tvDistance.setText(MaxCrunchUtil.getFormattedDistance(item.getDistance()));
    }
}
