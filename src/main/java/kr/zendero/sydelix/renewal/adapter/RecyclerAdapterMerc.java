/*
 * Binds MainListItem rows into RecyclerViewHolderMerc views. Before each bind it clears the
 * recycled image so the previous row's picture does not linger. A tap opens HotDetail for that
 * store for a result with request code 6. The intent carries the store id, its distance, the
 * tapped row index and the current distance filter from the RequestOptionItem singleton. The list
 * and image cache are supplied by the owner through setters that do not notify.
 */
package kr.zendero.sydelix.renewal.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kr.zendero.sydelix.item.MainListItem;
import kr.zendero.sydelix.renewal.activity.HotDetail;
import kr.zendero.sydelix.renewal.adapter.viewholder.RecyclerViewHolderMerc;
import kr.zendero.sydelix.renewal.adapter.viewholder.ViewWrapper;
import kr.zendero.sydelix.renewal.item.RequestOptionItem;
import kr.zendero.sydelix.util.ImageCacheManager;

public class RecyclerAdapterMerc extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "[ RecyclerAdapterMerc ]";

    public Context context;
    public ImageCacheManager   imageCacheManager;
    public List<MainListItem> mercList;

    // ************************************************
    // Mark. constructor
    // ************************************************
    public RecyclerAdapterMerc(Context context, List<MainListItem> mercList) {
        this.mercList = mercList;
        this.context        = context;
    }

    public void      setImageCacheManager(ImageCacheManager manager){imageCacheManager = manager;}
    public void      setMercList(List<MainListItem> list){mercList = list;}
    public MainListItem getItem(int position){return mercList.get(position);}

    @Override
    public int getItemCount() {
        return mercList.size();
    }

    @Override
    public long getItemId(int position){return Long.parseLong(mercList.get(position).getRank_no());}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewWrapper<>(new RecyclerViewHolderMerc(context));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerViewHolderMerc viewHolder = (RecyclerViewHolderMerc) holder.itemView;
        MainListItem item = getItem(position);

        // clear the recycled image before binding the new item
        viewHolder.ivMerc.setBackground(null);
        // Each call resets a different image source (background, resource id, drawable, URI), so
        // no kind of earlier image survives into the new bind.
        viewHolder.ivMerc.setImageResource(0);
        viewHolder.ivMerc.setImageDrawable(null);
        viewHolder.ivMerc.setImageURI(null);

        // Runs after the clearing so the new item's image is the last one set.
        viewHolder.bind(imageCacheManager, item);

        viewHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String merc_mid = item.getMerc_mid();
                String distance = item.getDistance();

                // context must be an Activity, because it is cast to one to start for a result;
                // any other Context throws ClassCastException on the tap.
                Intent intent = new Intent(context, HotDetail.class);
                intent.putExtra("intent_extra_store_id", merc_mid);
                intent.putExtra("intent_extra_distance", distance);
                // position is the index captured when this row was bound, not looked up again at
                // tap time.
                intent.putExtra("intent_extra_list_position", position);
                // The distance filter is read from the singleton at tap time, so a change made
                // after binding is still sent.
                intent.putExtra("intent_extra_condition_distance", RequestOptionItem.getInstance().getDistance());

                ((Activity)context).startActivityForResult(intent, 6);
            }
        });
    }
}
