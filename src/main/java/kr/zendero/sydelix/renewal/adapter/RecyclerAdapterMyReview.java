/*
 * Lists MYReviewQAReviewItem entries in RecyclerViewHolderMyReview views. Each row is bound with
 * its own item plus the previous row's rgt_dtm, and the first row gets an empty string instead. No
 * click handling is attached. The list is replaced through setReviewList without a notify.
 */
package kr.zendero.sydelix.renewal.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kr.zendero.sydelix.item.MYReviewQAReviewItem;
import kr.zendero.sydelix.renewal.adapter.viewholder.RecyclerViewHolderMyReview;
import kr.zendero.sydelix.renewal.adapter.viewholder.ViewWrapper;
import kr.zendero.sydelix.renewal.fragment.tab4.HotFragMyPostReview;

public class RecyclerAdapterMyReview extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    public List<MYReviewQAReviewItem> reviewList;

    // ************************************************
    // Mark. constructor
    // ************************************************
    public RecyclerAdapterMyReview(Context context, List<MYReviewQAReviewItem> list, Fragment fragment) {
        this.reviewList = list;
        this.context        = context;

        HotFragMyPostReview hotFragMyPostReview = (HotFragMyPostReview) fragment;
    }


    // ************************************************
    // Mark. set member
    // ************************************************
    public void setReviewList(List<MYReviewQAReviewItem> list){reviewList = list;}
    /**
     * Index must be within 0 and size minus 1, or List.get throws IndexOutOfBoundsException.
     */
    public MYReviewQAReviewItem getItem(int position){return reviewList.get(position);}

    @Override
    public int getItemCount() {
        return reviewList.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewWrapper<>(new RecyclerViewHolderMyReview(context));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        // The wrapper's itemView is the review view built in onCreateViewHolder, so the cast
        // holds.
        RecyclerViewHolderMyReview viewHolder =
                 (RecyclerViewHolderMyReview) holder.itemView;

        final MYReviewQAReviewItem item = getItem(i);

        // registration time of the previous item, empty for the first one
        String orgRgtDTM = "";

        // The first row has nothing above it and keeps the empty string. For example, i = 1 passes
        // item 0's rgt_dtm.
        if(i == 0){

        }else{
            if(i >= reviewList.size()){
                return;
            }

            MYReviewQAReviewItem tempItem = getItem(i - 1);
            // Reads rgt_dtm here, where the QnA adapter reads org_rgt_dtm.
            orgRgtDTM = tempItem.getRgt_dtm();
        }

        viewHolder.bind(item, orgRgtDTM);
    }
}
