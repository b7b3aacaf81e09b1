/*
 * Shows a list of videos as thumbnail rows and opens a video on tap. onBindViewHolder takes the
 * item at the position and loads its thumbnail through ImageCacheManager from a URL built from the
 * video id. It also writes the item's index text and sets a click listener that starts an
 * ACTION_VIEW intent for the watch URL through the stored activity.
 */
package kr.zendero.sydelix.renewal.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.item.YoutubeListItem;
import kr.zendero.sydelix.renewal.adapter.viewholder.ViewWrapper;
import kr.zendero.sydelix.util.ImageCacheManager;

import org.jetbrains.annotations.NotNull;

/**
 * Adapter for YoutubeListItem rows: the video's thumbnail; a tap opens the video (YouTube app or
 * browser) by an ACTION_VIEW intent.
 */
public class RecyclerAdapterYoutube extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "[ RecyclerAdapterYoutube ]";

    public Context context;
    public Activity activity;
    public List<YoutubeListItem> youtubeList;

    // ************************************************
    // Mark. constructor
    // ************************************************
    public RecyclerAdapterYoutube(Context context, Activity activity, List<YoutubeListItem> youtubeList) {
        this.context        = context;
        this.activity       = activity;
        this.youtubeList    = youtubeList;
    }

    /**
     * Replacing the list does not notify the adapter, so the caller must trigger a redraw.
     */
    public void      setYoutubeList(List<YoutubeListItem> list){youtubeList = list;}
    /**
     * Reads straight from the current list, so the position must be below getItemCount.
     */
    public YoutubeListItem getItem(int position){return youtubeList.get(position);}

    @Override
    public int getItemCount() {
        // The list must be non-null here; an empty list shows no rows.
        return youtubeList.size();
    }

    @Override
    public long getItemId(int position){return position;}

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row gets the parent's layout
        // params.
        return new ViewWrapper<>(LayoutInflater.from(context).inflate(R.layout.renewal_recycler_item_youtube, parent, false));
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        final YoutubeListItem item = getItem(position);

        ImageView ivThumb = holder.itemView.findViewById(R.id.iv_thumb);
        // Both the thumbnail and the link are built from video_id alone; the thumbnail is
        // requested again on every bind.
        ImageCacheManager.getInstance(context).getNotRoundedImage(ivThumb, "https://img.youtube.com/vi/" + item.getVideo_id() + "/0.jpg");
        ((TextView) holder.itemView.findViewById(R.id.tv_index)).setText(item.getIndex());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the stored activity, not the context; the system picks the app that
                // handles the link.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + item.getVideo_id())));
            }
        });
    }
}
