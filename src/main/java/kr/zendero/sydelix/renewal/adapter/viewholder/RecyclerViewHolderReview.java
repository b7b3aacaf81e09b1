/*
 * Fills one review row from a DetailReviewItem and the signed-in email. bind sets the name,
 * last-update date and text, turns star_nbr into a rating and picks a photo. Modify and delete
 * show only when the email matches the review's user id. Those buttons call the fragment's writer
 * in mode "1" and its delete popup.
 */
package kr.zendero.sydelix.renewal.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.item.DetailReviewItem;
import kr.zendero.sydelix.renewal.fragment.detail.HotDetailFragmentReview;
import kr.zendero.sydelix.renewal.ui.HPVRatingReview;
import kr.zendero.sydelix.util.ImageCacheManager;

/**
 * One review of the shop detail: writer, photo, stars, text and date. The writer's own review
 * shows modify and delete buttons.
 */
public class RecyclerViewHolderReview extends FrameLayout {

    public ImageView ivPhoto;
    public TextView tvName, tvDate, tvContent;
    public HPVRatingReview hpvRating;
    public View btnModify, btnDel;

    public RecyclerViewHolderReview(Context context) {
        super(context);

        inflate(context, R.layout.renewal_recycler_item_review, this);

        ivPhoto = findViewById(R.id.ivPhoto);
        tvName = findViewById(R.id.tvName);
        tvDate = findViewById(R.id.tvDate);
        tvContent = findViewById(R.id.tvContent);
        hpvRating = findViewById(R.id.hpvRating);
        btnModify = findViewById(R.id.btnModify);
        btnDel = findViewById(R.id.btnDel);
    }

    /**
     * email is the signed-in user's id ("" when signed out); it marks the own review.
     */
    public void bind(DetailReviewItem item, String email, final HotDetailFragmentReview fragment) {
        tvName.setText(item.getUser_name());
        tvDate.setText(item.getLst_upd_dtm());
        tvContent.setText(item.getReview());

        int star = 0;
        try {
            // A null or non-numeric star value leaves the rating at 0.
            star = Integer.parseInt(item.getStar_nbr());
        } catch (NumberFormatException ignored) {
        }
        hpvRating.setContent(star);

        // The uploaded photo first, then the one from the social login.
        String photo = item.getUser_photo_url() != null && !item.getUser_photo_url().isEmpty() ? item.getUser_photo_url() : item.getOauth_photo_url();
        if (photo != null && !photo.isEmpty()) {
            ImageCacheManager.getInstance(getContext()).getRoundedImage(ivPhoto, photo);
        } else {
            // When both photo fields are empty, the image is cleared so a recycled row shows no
            // old photo.
            ivPhoto.setImageDrawable(null);
        }

        // An empty email never counts as the owner.
        boolean own = !email.isEmpty() && email.equals(item.getUser_id());
        btnModify.setVisibility(own ? VISIBLE : GONE);
        btnDel.setVisibility(own ? VISIBLE : GONE);

        btnModify.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only "1" and null are passed; no data from this row goes to the writer.
                fragment.startWriteActivity("1", null);
            }
        });
        btnDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup gets no id from the row.
                fragment.deleteReviewPop();
            }
        });
    }
}
