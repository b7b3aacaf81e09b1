package kr.zendero.sydelix.renewal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kr.zendero.sydelix.renewal.adapter.viewholder.RecyclerViewHolderStore;
import kr.zendero.sydelix.renewal.adapter.viewholder.ViewWrapper;
import kr.zendero.sydelix.renewal.item.StoreListItem;
import kr.zendero.sydelix.util.ImageCacheManager;

/**
 * Adapter for StoreListItem rows. Tapping a row opens the store's web page with an ACTION_VIEW
 * intent.
 */
public class RecyclerAdapterStores extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "[ RecyclerAdapterStores ]";

    public Context context;
    public ImageCacheManager   imageCacheManager;
    public List<StoreListItem> storeList;

    // ************************************************
    // Mark. constructor
    // ************************************************
    public RecyclerAdapterStores(Context context, List<StoreListItem> storeList) {
        this.storeList = storeList;
        this.context        = context;
    }

    public void      setImageCacheManager(ImageCacheManager manager){imageCacheManager = manager;}
    /**
     * Replacing the list does not notify the adapter, so the caller must trigger a redraw.
     */
    public void      setMercList(List<StoreListItem> list){storeList     = list;}
    public StoreListItem getItem(int position){return storeList.get(position);}

    @Override
    public int getItemCount() {
        return storeList.size();
    }

    /**
     * rank_no must be a numeric string. An empty or non-numeric value throws NumberFormatException
     * here.
     */
    @Override
    public long getItemId(int position){return Long.parseLong(storeList.get(position).getRank_no());}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewWrapper<>(new RecyclerViewHolderStore(context));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        RecyclerViewHolderStore viewHolder = (RecyclerViewHolderStore) holder.itemView;
        StoreListItem item = getItem(position);

        viewHolder.bind(imageCacheManager, item);

        viewHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String home_id = item.getHome_id();

                // a franchise home id takes precedence over the store's own
                if(!item.getFrandtl_home_id().isEmpty()){
                    home_id = item.getFrandtl_home_id();
                }

                String url = "https://" + home_id + ".shop.example/store";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            }
        });
    }
}
