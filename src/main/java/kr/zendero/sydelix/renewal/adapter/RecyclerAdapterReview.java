/*
 * Lists the shop's reviews in a RecyclerView behind a leading write row, so every count and index
 * is shifted by one. getItemCount adds that row, getItemViewType gives TYPE_WRITE to position 0
 * only, and onBindViewHolder maps position p to reviewList index p - 1. Review rows are
 * RecyclerViewHolderReview views inside a ViewWrapper. They bind themselves with the saved email
 * and call back into the HotDetailFragmentReview for writing and deleting.
 */
package kr.zendero.sydelix.renewal.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.item.DetailReviewItem;
import kr.zendero.sydelix.renewal.adapter.viewholder.RecyclerViewHolderReview;
import kr.zendero.sydelix.renewal.adapter.viewholder.ViewWrapper;
import kr.zendero.sydelix.renewal.fragment.detail.HotDetailFragmentReview;
import kr.zendero.sydelix.util.MaxCrunchUtil;
import kr.zendero.sydelix.util.SecurePreferences;

/**
 * Reviews of the shop detail. Row 0 is the "write a review" entry, the reviews follow.
 */
public class RecyclerAdapterReview extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_WRITE = 0;
    private static final int TYPE_REVIEW = 1;

    public Context context;
    public List<DetailReviewItem> reviewList;
    public LinearLayoutManager layoutManager;
    public HotDetailFragmentReview fragment;
    public SecurePreferences preferences;

    public RecyclerAdapterReview(Context context, List<DetailReviewItem> reviewList, LinearLayoutManager layoutManager, HotDetailFragmentReview fragment) {
        this.context = context;
        this.reviewList = reviewList;
        this.layoutManager = layoutManager;
        this.fragment = fragment;
        this.preferences = new SecurePreferences(context);
    }

    /**
     * Replaces the list and redraws: the fragment calls this after a reload without notifying.
     */
    public void setReviewList(List<DetailReviewItem> list) {
        reviewList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list gives a count of 1, just the write row; three reviews give 4.
        return (reviewList == null ? 0 : reviewList.size()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_WRITE : TYPE_REVIEW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_WRITE) {
            FrameLayout row = new FrameLayout(context);
            View.inflate(context, R.layout.renewal_recycler_item_detail_write, row);
            // The row is built in code, so its width and height are set here to full width and
            // wrap-content.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewWrapper<>(row);
        }
        // The review view inflates its own layout in its constructor, so the parent is not used
        // here.
        return new ViewWrapper<>(new RecyclerViewHolderReview(context));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            TextView btnWrite = holder.itemView.findViewById(R.id.btnWrite);
            btnWrite.setText("리뷰 쓰기");
            btnWrite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Writing needs a login, else the login prompt.
                    if (MaxCrunchUtil.isLogin(preferences)) {
                        // The write row passes the same fixed arguments on every tap; it holds no
                        // review data.
                        fragment.startWriteActivity("0", null);
                    } else {
                        // The context given to the constructor must be an Activity for this cast.
                        MaxCrunchUtil.loginActivityAlert((Activity) context, "pageType", 0);
                    }
                }
            });
            // Stopping here keeps the write row from being cast to RecyclerViewHolderReview.
            // Position 2, for example, then binds reviewList index 1, and the saved "prefEmail"
            // value (default empty) marks the user's own review.
            return;
        }
        ((RecyclerViewHolderReview) holder.itemView).bind(reviewList.get(position - 1), preferences.getString("prefEmail", ""), fragment);
    }
}
