/*
 * Shows comments on a tip as list rows, capped to the first moreCount entries so a caller can
 * reveal more by raising that cap. Each row binds the name, text and age text, and loads the
 * author's photo through Volley's ImageLoader using a request queue shared by all instances. A
 * delete control appears only when the comment's user_id equals the prefEmail value in
 * SecurePreferences. Deleting is handed to the hosting NewTipActivity, so the context passed in
 * must be that activity.
 */
package kr.zendero.sydelix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.activity.NewTipActivity;
import kr.zendero.sydelix.item.SpecialThemeDtlCommentItem;
import kr.zendero.sydelix.util.BitmapLruCache;
import kr.zendero.sydelix.util.ImageCacheManager;
import kr.zendero.sydelix.util.MaxCrunchUtil;
import kr.zendero.sydelix.util.SecurePreferences;

public class NewTipCommentAdapter extends BaseAdapter {
	
	public class NewTipCommentViewHolder {
		public ImageView profileImage;
		public TextView nameText;
		public TextView commentText;
		public TextView dateText;
		public ImageView deleteIcon;
		
		public LinearLayout dateDeleteArea;
		public LinearLayout contentArea;
		public ImageLoader.ImageContainer imageRequest;
	}
	
	public NewTipCommentViewHolder viewHolder;
	
	public ArrayList<SpecialThemeDtlCommentItem> items; // contains the actual data for each row in the list

	/**
	 * Row cap used by getCount; changing it through setMoreCnt does not itself redraw the list.
	 */
	public int moreCount = 10;

	
	public Context context;

	// provide a layout id to use for each row in the ListView
	public int itemLayout;
	
	/**
	 * Static, so the one queue built from the application context on first construction serves
	 * every later adapter instance.
	 */
	private static RequestQueue sharedQueue;
	public RequestQueue requestQueue;
	public ImageLoader imageLoader;
	public SecurePreferences preferences;
	
	// pass in the desired layout id for each row and the actual data
	public NewTipCommentAdapter(Context c, ArrayList<SpecialThemeDtlCommentItem> data, int layoutID) {
		// save the variables for later use
		this.context = c;
		items = data;
		itemLayout = layoutID; 
		
		// Adapters share one Volley request queue; each builds an image loader backed by a
		// BitmapLruCache.
		if (sharedQueue == null) {
			sharedQueue = Volley.newRequestQueue(this.context.getApplicationContext());
		}
		this.requestQueue = sharedQueue;
		
		// Each adapter gets its own BitmapLruCache, so decoded photos are not shared between
		// adapters.
		this.imageLoader = new ImageLoader(this.requestQueue, new BitmapLruCache());
		ImageCacheManager.getInstance(this.context);
		
		this.preferences = new SecurePreferences(this.context);
	}
	
	@Override
	public int getCount() {
		// For 25 comments and moreCount 10 this returns 10; with 7 comments it returns 7, so
		// getView never asks past the real list.
		return (items.size() > this.moreCount) ? this.moreCount : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	        
        final SpecialThemeDtlCommentItem item = items.get(position);
		
	        if (convertView == null) {
	            // if we don't have a view to re-use, inflate one with the corresponding layout id
	        	convertView = View.inflate(context, itemLayout, null);
	        	
	        	this.viewHolder = new NewTipCommentViewHolder();
	        	
	        	this.viewHolder.profileImage = convertView.findViewById(R.id.ivProfile);
	        	this.viewHolder.nameText = convertView.findViewById(R.id.tvName);
	            this.viewHolder.commentText = convertView.findViewById(R.id.tvComment);
	            this.viewHolder.dateText = convertView.findViewById(R.id.tvDate);
	            this.viewHolder.deleteIcon = convertView.findViewById(R.id.btnDelete);
	            this.viewHolder.dateDeleteArea = convertView.findViewById(R.id.linearDateDelete);
	            this.viewHolder.contentArea = convertView.findViewById(R.id.linearContent);
	            
	            convertView.setTag(this.viewHolder);
	        } else {
	        	this.viewHolder = (NewTipCommentViewHolder) convertView.getTag();
	        }
	        
	        // The cast requires contentArea to sit inside a RelativeLayout in the row layout.
	        final RelativeLayout.LayoutParams contentParam = (RelativeLayout.LayoutParams) this.viewHolder.contentArea.getLayoutParams();
	        
	        // Both branches set the margin because a recycled row keeps whatever margin it had for
	        // its previous position.
	        if(position == 0){ //첫번째 코멘트
	        	contentParam.topMargin = MaxCrunchUtil.getDpToPix(context,26.0);
	        } else { //두번째 코멘트부터
	        	contentParam.topMargin = MaxCrunchUtil.getDpToPix(context,16.0);
	        }
	        
	        this.viewHolder.contentArea.setLayoutParams(contentParam);
	        
	        String imgUrl = "";
	        
	        // A recycled row may still have a photo request in flight for its old comment;
	        // cancelling it keeps that late image from landing in this row.
	        if (this.viewHolder.imageRequest != null) {
	        	this.viewHolder.imageRequest.cancelRequest();
	        	this.viewHolder.imageRequest = null;
	        }
	        
	        // Null or empty photo paths fall back to the user_img drawable; other paths are
	        // appended to the fixed API base and fetched with a 50 by 50 dp size.
	        if(item.getUser_photo_url() != null && !item.getUser_photo_url().equals("")){
	        	int pWidth = MaxCrunchUtil.convertDpToPixel(this.context, 50);
				int pHeight = MaxCrunchUtil.convertDpToPixel(this.context, 50);
	        	imgUrl = new StringBuilder("https://app-server.example/api").append(item.getUser_photo_url()).toString();
	        	
				this.viewHolder.imageRequest = this.imageLoader.get(imgUrl, 
						ImageLoader.getCroppedImageListener(this.viewHolder.profileImage, pWidth, pHeight, R.drawable.frame_null_bg, R.drawable.frame_null_bg));
	        } else {
	        	this.viewHolder.profileImage.setImageResource(R.drawable.user_img);
	        }
	        
	        // Ownership test: the stored prefEmail must equal the comment's user_id exactly.
	        if(this.preferences.getString("prefEmail", "").equals(item.getUser_id())){
	        	this.viewHolder.deleteIcon.setVisibility(View.VISIBLE);
		        	
				// The listener sits on the whole date-and-delete area, not only the icon, and
				// captures this row's item so the id sent is the one bound now.
				this.viewHolder.dateDeleteArea.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((NewTipActivity) context).deleteComment(item.getComment_id());
					}
				});	
	        } else {
	        	// Listeners are cleared on all three views so a row recycled from an owned comment
	        	// stops calling deleteComment.
	        	this.viewHolder.deleteIcon.setVisibility(View.GONE);
	        	this.viewHolder.dateText.setOnClickListener(null);
	        	this.viewHolder.deleteIcon.setOnClickListener(null);
	        	this.viewHolder.dateDeleteArea.setOnClickListener(null);
	        }
	        
	        this.viewHolder.nameText.setText(item.getNick_name());
	        this.viewHolder.commentText.setText(item.getComment_msg());
	        this.viewHolder.dateText.setText(item.getDiff());
	        
	        return convertView;
	    }

	public int getMoreCnt() {
		return moreCount;
	}

	public void setMoreCnt(int moreCount) {
		this.moreCount = moreCount;
	}

	public ArrayList<SpecialThemeDtlCommentItem> getmListItems() {
		return items;
	}

	public void setmListItems(ArrayList<SpecialThemeDtlCommentItem> items) {
		this.items = items;
	}
}
