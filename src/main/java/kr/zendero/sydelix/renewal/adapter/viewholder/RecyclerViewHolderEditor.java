/*
 * Inflates a layout holding one background image and, on bind, loads the item's image through the
 * image cache from the API base plus the item's relative URL.
 */
package kr.zendero.sydelix.renewal.adapter.viewholder;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.item.SpecialThemeListItem;
import kr.zendero.sydelix.util.ImageCacheManager;

public class RecyclerViewHolderEditor extends FrameLayout {
    public ImageView ivBg;

    public RecyclerViewHolderEditor(Context context) {
        super(context);

        inflate(context, R.layout.renewal_recycler_item_editor, this);

        ivBg = findViewById(R.id.iv_bg);
    }

    public void bind(ImageCacheManager imageCacheManager, SpecialThemeListItem specialThemeListItem) {
        String ivUrl = specialThemeListItem.getUrl();
        // Plain concatenation adds no separator, so the item path is appended directly after the
        // base.
        String url = "https://app.example/api" + ivUrl;
        imageCacheManager.getNotRoundedImage(ivBg, url);
    }
}
