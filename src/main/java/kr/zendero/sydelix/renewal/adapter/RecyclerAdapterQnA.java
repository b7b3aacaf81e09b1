/*
 * Feeds the shop's question list to a RecyclerView with one extra row in front, so counts and
 * positions are shifted by one. getItemCount adds the write row, getItemViewType gives TYPE_WRITE
 * only to position 0, and onBindViewHolder reads qnaList at position minus one. Each question row
 * is a RecyclerViewHolderQnA inside a ViewWrapper. It binds itself with the saved email and calls
 * back into the HotDetailFragmentQnA.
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
import kr.zendero.sydelix.item.DetailQnAItem;
import kr.zendero.sydelix.renewal.adapter.viewholder.RecyclerViewHolderQnA;
import kr.zendero.sydelix.renewal.adapter.viewholder.ViewWrapper;
import kr.zendero.sydelix.renewal.fragment.detail.HotDetailFragmentQnA;
import kr.zendero.sydelix.util.MaxCrunchUtil;
import kr.zendero.sydelix.util.SecurePreferences;

/**
 * Questions to the shop. Row 0 is the "ask a question" entry, the questions follow.
 */
public class RecyclerAdapterQnA extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_WRITE = 0;
    private static final int TYPE_QNA = 1;

    public Context context;
    public List<DetailQnAItem> qnaList;
    public LinearLayoutManager layoutManager;
    public HotDetailFragmentQnA fragment;
    public SecurePreferences preferences;

    public RecyclerAdapterQnA(Context context, List<DetailQnAItem> qnaList, LinearLayoutManager layoutManager, HotDetailFragmentQnA fragment) {
        this.context = context;
        this.qnaList = qnaList;
        this.layoutManager = layoutManager;
        this.fragment = fragment;
        this.preferences = new SecurePreferences(context);
    }

    /**
     * Replaces the list and redraws: the fragment calls this after a reload without notifying.
     */
    public void setQnAList(List<DetailQnAItem> list) {
        qnaList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list still counts the write row, so a missing or empty list shows exactly one
        // row.
        return (qnaList == null ? 0 : qnaList.size()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_WRITE : TYPE_QNA;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_WRITE) {
            FrameLayout row = new FrameLayout(context);
            View.inflate(context, R.layout.renewal_recycler_item_detail_write, row);
            // Full width and wrap-content height are set on the FrameLayout built in code, so the
            // write row spans the list.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewWrapper<>(row);
        }
        return new ViewWrapper<>(new RecyclerViewHolderQnA(context));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            TextView btnWrite = holder.itemView.findViewById(R.id.btnWrite);
            btnWrite.setText("문의하기");
            btnWrite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Writing needs a login, else the login prompt.
                    if (MaxCrunchUtil.isLogin(preferences)) {
                        // The same fixed arguments go out on every tap, since the write row
                        // carries no question data.
                        fragment.startWriteActivity("0", null, null);
                    } else {
                        // This cast requires the context given to the constructor to be an
                        // Activity.
                        MaxCrunchUtil.loginActivityAlert((Activity) context, "pageType", 0);
                    }
                }
            });
            // Returning here keeps the write row from reaching the cast to RecyclerViewHolderQnA
            // below. Question rows then use position minus one, so position 1 binds qnaList index
            // 0, with the saved "prefEmail" value (default empty) marking the user's own question.
            return;
        }
        ((RecyclerViewHolderQnA) holder.itemView).bind(qnaList.get(position - 1), preferences.getString("prefEmail", ""), fragment);
    }
}
