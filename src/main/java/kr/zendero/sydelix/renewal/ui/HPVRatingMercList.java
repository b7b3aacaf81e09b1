/*
 * Displays a five-step rating as a row of image views whose backgrounds switch between active and
 * inactive drawables. The two-argument constructor inflates the row and collects the views, and
 * setContent then paints them, so setContent relies on an instance built through that constructor.
 */
package kr.zendero.sydelix.renewal.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import kr.zendero.sydelix.R;

public class HPVRatingMercList extends LinearLayout {

    public ImageView[] ratingViews;

    public HPVRatingMercList (Context context) {
        super(context);
    }

    public HPVRatingMercList (Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout.inflate(context, R.layout.renewal_ui_merc_list_rating, this);

        this.ratingViews = new ImageView[5];
        for (int i = 0; i < this.ratingViews.length; i++) {
            Resources res = this.getResources();
            String packageName = context.getPackageName();
            // Views are found by the resource names ivRating0 to ivRating4; a name that does not
            // exist gives id 0 and leaves a null entry.
            String imageViewName = String.format("ivRating%d", i);
            int id = res.getIdentifier(imageViewName, "id", packageName);
            this.ratingViews[i] = this.findViewById(id);
        }
    }

    public HPVRatingMercList (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContent(int rate) {
        for (int i = 0; i < this.ratingViews.length; i++) {
            // The first rate views are active; e.g. rate 3 lights indices 0 to 2, rate 0 or less
            // lights none, and 5 or more lights all.
            if (i < rate) {
                this.ratingViews[i].setBackgroundResource(R.drawable.store_list_a_store_rating_avtive);
            } else {
                this.ratingViews[i].setBackgroundResource(R.drawable.store_list_a_store_rating_deavtive);
            }
        }
    }
}
