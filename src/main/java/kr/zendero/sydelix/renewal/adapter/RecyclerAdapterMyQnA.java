/*
 * Shows MyReviewQAQaItem entries in RecyclerViewHolderMyQnA views. Each row is handed its own item
 * plus the previous row's org_rgt_dtm, or an empty string for the first row. Rows are
 * display-only, with no click handling attached.
 */
package kr.zendero.sydelix.renewal.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kr.zendero.sydelix.item.MyReviewQAQaItem;
import kr.zendero.sydelix.renewal.adapter.viewholder.RecyclerViewHolderMyQnA;
import kr.zendero.sydelix.renewal.adapter.viewholder.ViewWrapper;
import kr.zendero.sydelix.util.ImageCacheManager;

public class RecyclerAdapterMyQnA extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<MyReviewQAQaItem> qnaList;
    public Context context;

    public RecyclerAdapterMyQnA(Context context, List<MyReviewQAQaItem> qnaList) {

        this.qnaList = qnaList;
        this.context = context;
    }

    public void      setImageCacheManager(ImageCacheManager manager){}
    /**
     * Replaces the list without notifying, so the caller must call a notify method to redraw.
     */
    public void      setQnAList(List<MyReviewQAQaItem> list){qnaList = list;}
    public MyReviewQAQaItem getItem(int position){return qnaList.get(position);}

    @Override
    public int getItemCount() {
        return qnaList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewWrapper<>(new RecyclerViewHolderMyQnA(context));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        RecyclerViewHolderMyQnA viewHolder = (RecyclerViewHolderMyQnA) holder.itemView;
        final MyReviewQAQaItem item = getItem(i);

        // registration time of the previous item, empty for the first one
        String orgRgtDTM = "";

        // Row 0 has no predecessor, so the empty string is passed. For example, at i = 2 the value
        // comes from item 1.
        if(i == 0){

        }else{
            if(i >= qnaList.size()){
                return;
            }

            MyReviewQAQaItem tempItem = getItem(i - 1);
            // Uses org_rgt_dtm of the item just above, so the result depends on the list's current
            // order.
            orgRgtDTM = tempItem.getOrg_rgt_dtm();
        }

        viewHolder.bind(item,orgRgtDTM);


    }

}
