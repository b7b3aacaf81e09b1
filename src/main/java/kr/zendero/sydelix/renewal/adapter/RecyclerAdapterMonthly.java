/*
 * Lists MonthlyMercItem entries in RecyclerViewHolderMonthly views. A tap opens HotDetail for a
 * result with request code 6, passing the merchant id and the current distance filter from the
 * RequestOptionItem singleton. Row ids are the merchant ids, so an item keeps its id when the list
 * reorders. The owner sets the list and image cache through setters that do not notify.
 */
package kr.zendero.sydelix.renewal.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kr.zendero.sydelix.item.MonthlyMercItem;
import kr.zendero.sydelix.renewal.activity.HotDetail;
import kr.zendero.sydelix.renewal.adapter.viewholder.RecyclerViewHolderMonthly;
import kr.zendero.sydelix.renewal.adapter.viewholder.ViewWrapper;
import kr.zendero.sydelix.renewal.item.RequestOptionItem;
import kr.zendero.sydelix.util.ImageCacheManager;

import org.jetbrains.annotations.NotNull;

public class RecyclerAdapterMonthly extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG  = "RecyclerAdapterMonthly";

    public final Context context;

    public ImageCacheManager imageCacheManager;
    public List<MonthlyMercItem> monthlyMercList;

    public RecyclerAdapterMonthly(Context context, List<MonthlyMercItem> monthlyMercList) {
        this.context          = context;
        this.monthlyMercList  = monthlyMercList;
    }

    public void setImageCacheManager(ImageCacheManager manager){imageCacheManager = manager;}
    public void setMercList(List<MonthlyMercItem> list){monthlyMercList = list;}
    public MonthlyMercItem getItem(int position){return monthlyMercList.get(position);}

    @Override
    public int getItemCount() {
        return monthlyMercList.size();
    }

    @Override
    public long getItemId(int position){return Long.parseLong(monthlyMercList.get(position).getMerc_mid());}

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        return new ViewWrapper<>(new RecyclerViewHolderMonthly(context));
    }

    //이때 view를 홀더에 붙이는 작업 수행
    //기존에 있던 view를 재활용하기 때문에 position만 따로 지정해주면 됨
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        // The wrapper's itemView is the monthly view, which onCreateViewHolder always creates, so
        // the cast holds.
        RecyclerViewHolderMonthly viewHolder = (RecyclerViewHolderMonthly) holder.itemView;
        MonthlyMercItem item = getItem(i);

        viewHolder.bind(imageCacheManager, item);

        viewHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context must be an Activity, since it is cast to one below for
                // startActivityForResult; any other Context throws ClassCastException when tapped.
                Intent intent = new Intent(context, HotDetail.class);
                intent.putExtra("intent_extra_store_id", item.getMerc_mid());
                // The list position extra is always 0 here, whichever row i was tapped.
                intent.putExtra("intent_extra_list_position", 0);
                intent.putExtra("intent_extra_condition_distance", RequestOptionItem.getInstance().getDistance());
                ((Activity)context).startActivityForResult(intent, 6);
            }
        });
    }

}
