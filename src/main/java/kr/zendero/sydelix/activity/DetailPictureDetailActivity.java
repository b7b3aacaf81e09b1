/*
 * A full-screen viewer that pages through the images of a DetailInfoItem in a ViewFlipper by
 * horizontal swipes and shows each uploader's name. The item comes in the "picture" extra and the
 * starting index in "selectPage". selectedPage tracks the shown picture, and the flipper's
 * children stay aligned by index with the image list. The delete button appears only on pictures
 * whose user id matches the stored email. A delete goes through sendRequest to the server, and
 * onReceiveResponse removes the picture locally when the server reports success. If anything was
 * deleted, finish returns the remaining list as the activity result.
 */
package kr.zendero.sydelix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.item.DetailImageItem;
import kr.zendero.sydelix.item.DetailInfoItem;
import kr.zendero.sydelix.item.ResultValidityItem;
import kr.zendero.sydelix.renewal.interfaces.OnRequestListener;
import kr.zendero.sydelix.renewal.ui.ProgressManager;
import kr.zendero.sydelix.util.BitmapLruCache;
import kr.zendero.sydelix.util.SecurePreferences;

import org.json.JSONObject;

public class DetailPictureDetailActivity extends BaseActivity implements View.OnTouchListener, OnRequestListener{
	 
	public ViewFlipper flipper;
	public TextView nicNameView;
	public DetailInfoItem detailInfo;
	/**
	 * Index of the shown picture, used by the flipper, the image list and the delete request
	 * alike.
	 */
	public int selectedPage;
	public float touchDownX, touchUpX;
	public ImageLoader imageLoader;
	public RequestQueue requestQueue;
	public ResultValidityItem validity;
	public SecurePreferences preferences;
	public String email;
	/**
	 * Counts pictures removed during this screen's life; finish sets a result only when it is
	 * above zero.
	 */
	public int deletedCount;
	
	public ImageButton leftButton4;
	public TextView titleView4;
	public ImageButton deleteButton;
	public ImageButton rightButton24;
	public Spinner sortSpinner2;
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only touches on the flipper are handled; returning true for ACTION_DOWN is what lets the
		// later ACTION_UP arrive.
		if(v != flipper){
			return false;
		}
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			touchDownX = event.getX();
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			touchUpX = event.getX();
			
			// A leftward swipe, for example down at 300 and up at 120, shows the next picture;
			// ViewFlipper wraps from the last child back to the first.
			if(touchUpX  < touchDownX){
				flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
				flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
				flipper.showNext();
				// keep the page to delete in step with the shown picture
				selectedPage = flipper.getDisplayedChild();
				nicNameView.setText("올린이 : " + detailInfo.getImg_list().get(flipper.getDisplayedChild()).getLst_updr_nm());
				updateDeleteButton(detailInfo.getImg_list().get(flipper.getDisplayedChild()).getUser_id());
			}else if(touchUpX > touchDownX){
				flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
				flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
				flipper.showPrevious();
				selectedPage = flipper.getDisplayedChild();
				nicNameView.setText("올린이 : " + detailInfo.getImg_list().get(flipper.getDisplayedChild()).getLst_updr_nm());
				updateDeleteButton(detailInfo.getImg_list().get(flipper.getDisplayedChild()).getUser_id());
			}
		}
		return true;
	}
	
	@Override
	public void defaultSetup() {
    	leftButton4 = super.getIbLeft();
    	titleView4 = super.getTvBaseNavi();
    	deleteButton = super.getIbRight1();
    	rightButton24 = super.getIbRight2();
    	sortSpinner2 = super.getSpSort();
    	
    	leftButton4.setImageResource(R.drawable.btn_detail_pre_selector);
    	titleView4.setText(R.string.activity_detail_picture_view_title);
    	// Starts invisible; updateDeleteButton shows it for each picture as needed.
    	deleteButton.setBackgroundResource(R.drawable.btn_del);
    	deleteButton.setVisibility(View.INVISIBLE);
    	rightButton24.setVisibility(View.GONE);
    	sortSpinner2.setVisibility(View.GONE);
    	
    	leftButton4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
    	
    	deleteButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The result comes back through the OnRequestListener methods, handled in
				// onReceiveResponse.
				sendRequest("https://service.paymentco.example/api/inf/listdtl/deleteImg", ResultValidityItem.class);
			}
		});
    	
    	// Created here rather than in onCreateOnbase, so it stays null when BaseActivity finds no
    	// network, which is why onDestroy checks it.
    	requestQueue = Volley.newRequestQueue(this);
    	imageLoader = new ImageLoader(requestQueue, new BitmapLruCache());
    	
	}
	
	public final void updateDeleteButton(String userId){
		// Visible only when a stored email exists and equals the picture's user id; an empty
		// stored email always hides it.
		if(!email.equals("")){
			if(email.equals(userId)){
				deleteButton.setVisibility(View.VISIBLE);
			}else{
				deleteButton.setVisibility(View.INVISIBLE);
			}
		}else{
			deleteButton.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Appends one page to the flipper: a centered layout holding an image fetched through the
	 * Volley image loader.
	 */
	public final void addImageView(String url){
        LinearLayout layout = null;
        ImageView iv = null;
        LinearLayout.LayoutParams lParams = null;
        
        layout = new LinearLayout(this);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        
        
        lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        // Margins are raw pixels: 50 above and 50 below.
        lParams.setMargins(0, 50, 0, 50);
        
        iv = new ImageView(this);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        iv.setLayoutParams(lParams);
        
        // A null or empty url skips the request and leaves the page blank; img_none is shown while
        // loading and on error.
        if(url != null && !url.equals("")){
        	imageLoader.get(url, ImageLoader.getImageListener(iv, R.drawable.img_none, R.drawable.img_none));
        }
        
        layout.addView(iv);
        flipper.addView(layout);
        // Set again after each add, so once the last picture is appended the flipper shows
        // selectedPage.
        flipper.setDisplayedChild(selectedPage);
	}

	@Override
	public void finish() {
		if(deletedCount > 0){
			Intent intent = getIntent();
			// Overwrites the "picture" extra with the remaining image list, so the caller gets the
			// list back rather than the DetailInfoItem it sent.
			intent.putExtra("picture", detailInfo.getImg_list());
			setResult(RESULT_OK, intent);
		}
		super.finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		if(requestQueue != null){
			requestQueue.stop();
		}
		super.onDestroy();
	}

	@Override
	public void onCreateOnbase(Bundle savedInstanceState) {
		setContentView(R.layout.activity_picture_detail_flipper);
		detailInfo = (DetailInfoItem)getIntent().getSerializableExtra("picture");
		selectedPage = getIntent().getIntExtra("selectPage", 0);
		
		flipper = findViewById(R.id.ilc_page_flipper);
		flipper.setOnTouchListener(this);

		nicNameView = findViewById(R.id.tvDetailPictureNicName);
		// Assumes selectPage is a valid index into a non-empty image list.
		nicNameView.setText(getString(R.string.activity_detail_picture_upload_user) + " : " + detailInfo.getImg_list().get(selectedPage).getLst_updr_nm());
  
		for(int i = 0; i< detailInfo.getImg_list().size() ;i++) {
			// Each picture's path is joined to the API base address in list order, so flipper
			// child i matches list entry i.
			addImageView("https://service.paymentco.example/api" + detailInfo.getImg_list().get(i).getMerc_url());
		}
		
    	preferences = new SecurePreferences(DetailPictureDetailActivity.this);
    	preferences.edit();
    	// The empty default means no stored user, which keeps the delete button hidden.
    	email = preferences.getString("prefEmail", "");
    	
    	updateDeleteButton(detailInfo.getImg_list().get(selectedPage).getUser_id());
    	
    	deletedCount = 0;
	}

	@Override
	public void onReceiveResponse(String url, JSONObject responseJson, Object item) {
		ProgressManager.getInstance(DetailPictureDetailActivity.this).dismissProgress();
		
		int status = -1;
		// Maps the request url to a case number; any other url keeps -1 and the response is
		// ignored.
		switch(url){
		case "https://service.paymentco.example/api/inf/listdtl/deleteImg":
			status = 0;
			break;
			
		}
		
		switch(status){
		case 0:
			validity = (ResultValidityItem)item;
			// "0000" marks success; any other code leaves the list and the flipper unchanged.
			if(validity.getRes_code().equals("0000")){
				// Removing at the same index from both the list and the flipper keeps them
				// aligned.
				detailInfo.getImg_list().remove(selectedPage);
				flipper.removeViewAt(selectedPage);
				// the flipper moves to a remaining picture after the removal
				selectedPage = flipper.getDisplayedChild();
				deletedCount++;
				// When the last picture is deleted, the screen closes, and finish returns the now
				// empty list as the result.
				if(detailInfo.getImg_list().size() > 0){
					updateDeleteButton(detailInfo.getImg_list().get(selectedPage).getUser_id());
				}else{
					finish();
				}
			}
			
			break;
		}
	}

	@Override
	public void onReceiveError(String url, VolleyError error) {
		// A failed request only dismisses the progress dialog; nothing is retried or removed.
		ProgressManager.getInstance(DetailPictureDetailActivity.this).dismissProgress();
	}

	@Override
	public void sendRequest(String url, Class classObject) {
		// The progress dialog is dismissed in onReceiveResponse or onReceiveError.
		ProgressManager.getInstance(DetailPictureDetailActivity.this).showProgress();

		HashMap<String, String> params = new HashMap<String, String>();
		
		int status = -1;
		switch(url){
		case "https://service.paymentco.example/api/inf/listdtl/deleteImg" :
			status = 0;
			break;
		}
		
		switch(status){
		case 0:
			// Names the picture to delete by the item's mhr_mid and the seq_no of the picture at
			// selectedPage.
			params.put("mhr_mid", detailInfo.getMhr_mid());
			params.put("seq_no", detailInfo.getImg_list().get(selectedPage).getSeq_no());
			break;
		}

		// The global instance sends the request and reports back to this activity's listener
		// methods.
		SydelixGlobal.getInstance().sendRequest(url, params, this, classObject);
	}

}
