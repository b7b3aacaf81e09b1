/*
 * Shows notices as an expandable list. Each notice row (view type 1) toggles a child row (view
 * type 2) directly below it, and the child is a copy of the notice's content fields. The expanded
 * flag lives on the parent NoticePopItem, while the child exists only as an extra entry in
 * noticeList. A listener is told of each expand. setNoticeList replaces the list and redraws
 * everything. Row ids come from numeric noti_id strings, including the synthetic ids given to
 * children.
 */
package kr.zendero.sydelix.renewal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kr.zendero.sydelix.item.NoticePopItem;
import kr.zendero.sydelix.renewal.adapter.viewholder.RecyclerViewHolderNotice;
import kr.zendero.sydelix.renewal.adapter.viewholder.RecyclerViewHolderNoticeChild;
import kr.zendero.sydelix.renewal.adapter.viewholder.ViewWrapper;

public class RecyclerAdapterNotice  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    public List<NoticePopItem> noticeList;
    /**
     * Source of synthetic child ids. It is pre-incremented, so the first child gets 10001 and the
     * next 10002, and it never resets while the adapter lives.
     */
    public long childIdCounter = 10000L;


    // ************************************************
    // Mark. constructor
    // ************************************************
    public RecyclerAdapterNotice(Context context, List<NoticePopItem> list) {
        this.noticeList = list;
        this.context        = context;

        this.noticeList = new ArrayList<NoticePopItem>();
    }


    // ************************************************
    // Mark. set member
    // ************************************************
    public void setNoticeList(List<NoticePopItem> list){noticeList = list;notifyDataSetChanged();}
    public NoticePopItem getItem(int position){return noticeList.get(position);}



    // ************************************************
    // Mark. expand listener
    // ************************************************
    public interface OnItemExpandListener{
        /**
         * Called with true and the parent's bound index after a child row is added; collapsing
         * does not call it.
         */
        void onExpand(boolean isExpand, int position);
    }
    public OnItemExpandListener expandListener;
    public void setOnItemExpandListener(OnItemExpandListener listener){this.expandListener = listener;}

    @Override
    public int getItemCount() {
        return noticeList.size();
    }

    @Override
    public long getItemId(int i) {
        // noti_id must be a decimal number string, or parsing throws NumberFormatException; this
        // is why children get numeric ids from childIdCounter.
        return Long.parseLong(noticeList.get(i).getNoti_id());
    }


    @Override
    public int getItemViewType(int position) {

        NoticePopItem item = getItem(position);

        // Children map to type 2 and notices to type 1, the only two types onCreateViewHolder
        // builds, so its null return is not reached for types from this method.
        if(item.isChild()){
            return 2;
        }else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 1) {
            return new ViewWrapper<>(new RecyclerViewHolderNotice(context));
        }else if(viewType == 2){
            return new ViewWrapper<>(new RecyclerViewHolderNoticeChild(context));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        NoticePopItem item = getItem(position);

        // This branch keys on isChild just like getItemViewType, so each cast matches the holder
        // type created for that row.
        boolean isChild = item.isChild();

        if(!isChild) {

            RecyclerViewHolderNotice viewHolder =
                    (RecyclerViewHolderNotice) holder.itemView;

            NoticePopItem noticePopItem = item;

            viewHolder.bind(noticePopItem);

            viewHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The expanded state is read from the item rather than the view, so it
                    // survives view recycling.
                    if (!noticePopItem.isExpanded()) {
                        noticePopItem.setExpanded(true);
                        // add a child row right below the expanded notice
                        NoticePopItem child = new NoticePopItem();

                        // The child takes the next counter value as a string, for example "10001",
                        // so getItemId can parse it.
                        child.setNoti_id(String.valueOf(++childIdCounter));
                        child.setAct_mid(noticePopItem.getAct_mid());
                        child.setCont(noticePopItem.getCont());
                        child.setAct_url(noticePopItem.getAct_url());
                        child.setAct_type(noticePopItem.getAct_type());
                        child.setBg_img_url_a(noticePopItem.getBg_img_url_a());
                        child.setChild(true);

                        // Inserted at position + 1, using the index captured at bind. For example,
                        // expanding row 3 places the child at 4 and pushes later rows down by one.
                        noticeList.add(position + 1, child);
                        notifyItemInserted(position + 1);
                        // The full refresh rebinds every row, so each click listener captures its
                        // row's new position after the shift.
                        notifyDataSetChanged();

                        if (expandListener != null) {
                            expandListener.onExpand(true, position);
                        }
                    } else {
                        noticePopItem.setExpanded(false);
                        // Removes the entry right after the parent, which holds only while the
                        // child still sits directly below it. For example, collapsing row 3
                        // removes index 4.
                        noticeList.remove(position + 1);
                        notifyItemRemoved(position + 1);
                        notifyDataSetChanged();
                    }

                }
            });
        }else{
            RecyclerViewHolderNoticeChild viewHolder =
                    (RecyclerViewHolderNoticeChild) holder.itemView;

            // Child rows are only bound; no click listener is set on them in this adapter.
            viewHolder.bind(item);

        }

    }
}
