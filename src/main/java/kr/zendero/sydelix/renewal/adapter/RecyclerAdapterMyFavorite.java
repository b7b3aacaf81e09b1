/*
 * Lists MyProfileFavoriteItem entries in RecyclerViewHolderMyFavorite views and opens HotDetail
 * for a tapped favorite with its id and distance. Unlike the sibling adapters' setters,
 * setFavoriteList triggers a full redraw itself, so callers only hand over the new list. No image
 * cache is involved; bind receives only the item.
 */
package kr.zendero.sydelix.renewal.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kr.zendero.sydelix.item.MyProfileFavoriteItem;
import kr.zendero.sydelix.renewal.activity.HotDetail;
import kr.zendero.sydelix.renewal.adapter.viewholder.RecyclerViewHolderMyFavorite;
import kr.zendero.sydelix.renewal.adapter.viewholder.ViewWrapper;
import kr.zendero.sydelix.util.SecurePreferences;

public class RecyclerAdapterMyFavorite extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    public Context context;

    public List<MyProfileFavoriteItem> favoriteList;

    public RecyclerAdapterMyFavorite(Context context, List<MyProfileFavoriteItem> favoriteList) {
        this.context = context;
        this.favoriteList = favoriteList;

        new SecurePreferences(context);
    }

    // set members
    public void setFavoriteList(List<MyProfileFavoriteItem> list){

        //for reload re list
        favoriteList = list;
        // A full refresh, since the new list may differ anywhere; no per-item change animations
        // run.
        notifyDataSetChanged();
    }
    public MyProfileFavoriteItem getItem(int position) {
        return favoriteList.get(position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewWrapper<>(new RecyclerViewHolderMyFavorite(context));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        RecyclerViewHolderMyFavorite viewHolder =
                (RecyclerViewHolderMyFavorite) holder.itemView;
        final MyProfileFavoriteItem item = getItem(i);

        // Binding needs only the item; there is no previous-row or cache argument here.
        viewHolder.bind(item);

        viewHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, HotDetail.class);
                // mhr_mid is the store id that HotDetail reads under the same key the other
                // adapters use.
                intent.putExtra("intent_extra_store_id", item.getMhr_mid());
                intent.putExtra("intent_extra_distance", item.getDistance());
                // Started without a request code, so no result comes back to this list.
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return favoriteList.size();
    }
}
