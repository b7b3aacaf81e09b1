/*
 * Feeds a RecyclerView from a list of SpecialThemeListItem rows, each drawn by a
 * RecyclerViewHolderEditor view inside a ViewWrapper. The owner supplies the list, the Activity
 * used for navigation and the image cache. The cache is read from the field at every bind, so it
 * should be set before rows are bound. Tapping a row opens one of two screens for that theme,
 * chosen by its image count, and passes the theme id along.
 */
package kr.zendero.sydelix.renewal.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kr.zendero.sydelix.activity.DetailSpecialContentsActivity;
import kr.zendero.sydelix.activity.NewTipActivity;
import kr.zendero.sydelix.item.SpecialThemeListItem;
import kr.zendero.sydelix.renewal.adapter.viewholder.RecyclerViewHolderEditor;
import kr.zendero.sydelix.renewal.adapter.viewholder.ViewWrapper;
import kr.zendero.sydelix.util.ImageCacheManager;

import org.jetbrains.annotations.NotNull;

public class RecyclerAdapterEditor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "[ RecyclerAdapterYoutube ]";

    public Context context;
    public Activity activity;
    public ImageCacheManager imageCacheManager;
    /**
     * Held by reference. getItemCount and getItem read it directly, so after setThemeList swaps it
     * the caller has to notify the adapter itself to redraw.
     */
    public List<SpecialThemeListItem> themeList;

    // ************************************************
    // Mark. constructor
    // ************************************************
    public RecyclerAdapterEditor(Context context, Activity activity, List<SpecialThemeListItem> themeList) {
        this.context        = context;
        this.activity       = activity;
        this.themeList = themeList;
    }

    public void      setImageCacheManager(ImageCacheManager manager){imageCacheManager = manager;}
    public void      setThemeList(List<SpecialThemeListItem> list){themeList     = list;}
    public SpecialThemeListItem getItem(int position){return themeList.get(position);}

    @Override
    public int getItemCount() {
        return themeList.size();
    }

    @Override
    public long getItemId(int position){return position;}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewWrapper<>(new RecyclerViewHolderEditor(context));
    }
    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        // The wrapper's itemView is the custom view itself, so the view acts as the holder.
        // onCreateViewHolder always builds a RecyclerViewHolderEditor, which keeps this cast
        // valid.
        RecyclerViewHolderEditor viewHolder = (RecyclerViewHolderEditor) holder.itemView;

        SpecialThemeListItem item = getItem(position);


        viewHolder.bind(imageCacheManager, item);

        viewHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A theme with images, for example image_cnt 3, opens NewTipActivity. A count of 0
                // or below opens DetailSpecialContentsActivity. Both screens receive the same
                // theme_id extra.
                Intent intent = new Intent(activity, item.getImage_cnt() > 0 ? NewTipActivity.class : DetailSpecialContentsActivity.class);
                intent.putExtra("theme_id", item.getTheme_id());
                activity.startActivity(intent);
            }
        });
    }
}
