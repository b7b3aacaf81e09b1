/*
 * Shows one theme's images in a ViewPager whose extra last page holds the comments, and drives a
 * chain of server requests to fill it. On creation it sends a view-count update, and only a
 * successful reply to that fetches the theme detail, which builds the pager adapter. Both
 * sendRequest and onReceiveResponse map the endpoint URL to a small type code and switch on it.
 * The fields countKey, pendingCommentId and pendingComment carry values from UI actions into the
 * next request. Sharing bumps the share count, and comment inserts or deletes reload the list into
 * the comment page. A quick-view overlay shows a three-column thumbnail grid, and the back button
 * closes it.
 */
package kr.zendero.sydelix.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.google.gson.Gson;
import com.kakao.kakaolink.AppActionBuilder;
import com.kakao.kakaolink.AppActionInfoBuilder;
import com.kakao.kakaolink.KakaoLink;
import com.kakao.kakaolink.KakaoTalkLinkMessageBuilder;
import com.kakao.util.KakaoParameterException;

import app.listeners.main.NewTipImageClickListener;
import app.listeners.main.NewTipOverlayClickListener;

import app.support.common.helpers.AnalyticsTracker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.custom.TopCropImageView;
import kr.zendero.sydelix.fragment.NewTipFragment;
import kr.zendero.sydelix.item.ResultValidityItem;
import kr.zendero.sydelix.item.SpecialThemeDtlCommentItems;
import kr.zendero.sydelix.item.SpecialThemeDtlImageItem;
import kr.zendero.sydelix.item.SpecialThemeDtlItem;
import kr.zendero.sydelix.renewal.interfaces.OnRequestListener;
import kr.zendero.sydelix.renewal.ui.ProgressManager;
import kr.zendero.sydelix.util.ImageCacheManager;
import kr.zendero.sydelix.util.MaxCrunchUtil;
import kr.zendero.sydelix.util.SecurePreferences;

import org.json.JSONObject;

public class NewTipActivity extends SimpleBaseActivity implements ViewPager.OnPageChangeListener, OnRequestListener{
	/**
	 * Sent as the parameter name of the themeUpdateCnt request. It is checked again in
	 * onReceiveResponse: only "view_cnt" makes a successful count update go on to load the detail.
	 */
	public String countKey;			// counter the themeUpdateCnt request increments
	/**
	 * Set by deleteComment before its confirmation dialog opens, and read later by sendRequest.
	 */
	public String pendingCommentId;	// comment id to delete
	public String pendingComment;		// comment to insert

	public ViewPager viewPager;
	public Fragment[] mFragmentGroup;
	public TipPagerAdapter pagerAdapter;

	public String themeId;
	public SecurePreferences preferences;
	public ImageCacheManager imageCacheManager;

	public SpecialThemeDtlItem themeDetail;
	
	/**
	 * Index of the last image page the user selected. It is never set to the comment page, so
	 * goLastViewPage can return to an image.
	 */
	public int currentPage;
	
	public UiLifecycleHelper uiHelper;
	public boolean isOverlay = false;

	/**
	 * Created in onCreate and stopped in onDestroy.
	 */
	private RequestQueue requestQueue;
	
	public LinearLayout quickView;
	public ScrollView imageListScroll;
	
	@Override
    public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		MaxCrunchUtil.confirmHashKey(this);
		// Uses statusCallback so that a Facebook session opened later leads straight to the feed
		// dialog.
		uiHelper = new UiLifecycleHelper(this, statusCallback);

		setContentView(R.layout.activity_new_honey_tip);
		preferences = new SecurePreferences(this);
		requestQueue = Volley.newRequestQueue(this.getApplicationContext());
		Intent pre = getIntent();
		// getStringExtra yields null when the extra is absent, and that null would then be sent as
		// theme_id.
		themeId = pre.getStringExtra("theme_id");
		imageCacheManager = ImageCacheManager.getInstance(this);
		viewPager = findViewById(R.id.viewpager);
		
		quickView = findViewById(R.id.quickView);
		imageListScroll = findViewById(R.id.svImageList);
		
		findViewById(R.id.btnPopupClose).setOnClickListener(new NewTipOverlayClickListener(this));
		
		currentPage = 0;
		
		// The first request is the view-count update. The pager is built only after it and the
		// themeDtl call it triggers both succeed.
		this.countKey = "view_cnt";
		this.sendRequest("https://service.example/api/inf/theme/themeUpdateCnt", ResultValidityItem.class);
	}
	
	/**
	 * Passed both to UiLifecycleHelper and to Session.openActiveSession. Any state change that
	 * leaves the session opened shows the feed dialog.
	 */
	public Session.StatusCallback statusCallback = new Session.StatusCallback()
	{
		@Override
		public void call(Session session, SessionState state, Exception exception)
		{
			if(session.isOpened())
			{
				onSessionOpened(NewTipActivity.this);
			}
		}
	};
	
	public static void onSessionOpened(NewTipActivity activity)
	{
		activity.showFacebookFeedDialog();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		AnalyticsTracker.trackScreen(((SydelixGlobal)getApplication()).getDefaultTracker(), "꿀팁상세보기R");		
	}

	@Override
	public void onDestroy()
	{
		// Guards against the queue not having been created.
		if(requestQueue != null)
			requestQueue.stop();
		super.onDestroy();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onReceiveResponse(String listener, JSONObject object, Object classTypeOfResult)
	{
		// An unrecognised listener URL leaves type at -1, so no case runs and only the progress
		// spinner is dismissed.
		int type = -1;
		switch (listener)
		{
		case "https://service.example/api/inf/theme/themeDtl": type = 0; break;
		case "https://service.example/api/inf/theme/themeUpdateCnt": type = 1; break;
		case "https://service.example/api/inf/theme/themeCommentList": type = 2; break;
		case "https://service.example/api/inf/theme/themeDeleteComment": type = 3; break;
		case "https://service.example/api/inf/theme/themeInsertComment": type = 4; break;
		}

		switch(type)
		{
		case 0:
			String jsonString = object.toString();

			// The detail is parsed from the raw JSON with Gson rather than taken from
			// classTypeOfResult.
			themeDetail = new Gson().fromJson(jsonString, SpecialThemeDtlItem.class);

			if(themeDetail.getRes_code().equals("0000"))
			{
				// A theme with no images has nothing to page through, so the activity shows a
				// toast and closes.
				if(themeDetail.getImage_list() == null || themeDetail.getImage_list().size() < 1)
				{
				  Toast.makeText(getApplicationContext(), getString(R.string.theme_detail_no_imagelist), Toast.LENGTH_SHORT).show();
					finish();
					return;
				}
				else
				{
					HashMap<String, String> summary = new HashMap<String, String>();
					// With N images the adapter has N+1 pages. For example, 4 images give pages 0
					// to 3 for images and page 4 for comments. An offscreen limit of 2 keeps two
					// pages on each side alive.
					pagerAdapter = new TipPagerAdapter(getSupportFragmentManager(), themeDetail);
					viewPager = findViewById(R.id.viewpager);
					viewPager.setClipToPadding(false);
					viewPager.setAdapter(pagerAdapter);
					viewPager.setOnPageChangeListener(this);
					viewPager.setOffscreenPageLimit(2);
					mFragmentGroup = new Fragment[themeDetail.getImage_list().size() + 1];
				}
			}
			break;
		case 1:
			try
			{
				// Any exception here, such as a failed cast, is swallowed. A non-"0000" code
				// closes the activity, and this also applies to a failed share-count update.
				ResultValidityItem item = (ResultValidityItem) classTypeOfResult;
				if("0000".equals(item.getRes_code()))
				{
					if("view_cnt".equals(countKey)) {
						this.sendRequest("https://service.example/api/inf/theme/themeDtl", SpecialThemeDtlItem.class);
					}
				}
				else
				{
					finish();
				}
			}
			catch(Exception e)
			{
			}
			break;
		case 2:
			SpecialThemeDtlCommentItems sthCommentItems = null;
			NewTipFragment fragment = null;
			sthCommentItems = (SpecialThemeDtlCommentItems) classTypeOfResult;
			// The comment fragment is stored at the index equal to the image count. It is filled
			// only once the adapter's getItem has created that page.
			fragment = (NewTipFragment) pagerAdapter.getCurrentFragment(themeDetail.getImage_list().size());
			
			if("0000".equals(sthCommentItems.getRes_code()))
			{
				// A non-success reply still refreshes the page, with an empty list, so old
				// comments are cleared.
				fragment.refreshComment(sthCommentItems.getComment_list());
			}
			else
			{
				fragment.refreshComment(new ArrayList<>());
			}
			break;
		case 3:
			ResultValidityItem validity = (ResultValidityItem) classTypeOfResult;
			if("0000".equals(validity.getRes_code()))
			{
				Toast.makeText(getApplicationContext(), getString(R.string.theme_delete_complete), Toast.LENGTH_SHORT).show();
				// After a successful delete, the comment list is fetched again and ends up in case
				// 2.
				this.sendRequest("https://service.example/api/inf/theme/themeCommentList", SpecialThemeDtlCommentItems.class);
			}
			break;
		case 4:
			ResultValidityItem validityItem = (ResultValidityItem) classTypeOfResult;
			if("0000".equals(validityItem.getRes_code()))
			{
				Toast.makeText(getApplicationContext(), getString(R.string.theme_insert_complete), Toast.LENGTH_SHORT).show();
				// Same reload as after a delete, so the new comment appears on the comment page.
				this.sendRequest("https://service.example/api/inf/theme/themeCommentList", SpecialThemeDtlCommentItems.class);
			}
		}
		// Closes the spinner that sendRequest opened.
		ProgressManager.getInstance(this).dismissProgress();
	}

	@Override
	public void onReceiveError(String listener, VolleyError arg1)
	{
		// Errors only close the spinner and nothing is retried. If the first count update fails,
		// the pager stays empty.
		ProgressManager.getInstance(this).dismissProgress();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void sendRequest(String nextAPI, java.lang.Class classTypeOfResult)
	{
		HashMap<String, String> data = new HashMap<String, String>();
		// Paired with the dismissProgress calls in onReceiveResponse and onReceiveError.
		ProgressManager.getInstance(this).showProgress();

		int type = -1;
		switch (nextAPI)
		{
		case "https://service.example/api/inf/theme/themeDtl": type = 0; break;
		case "https://service.example/api/inf/theme/themeUpdateCnt": type = 1; break;
		case "https://service.example/api/inf/theme/themeCommentList": type = 2; break;
		case "https://service.example/api/inf/theme/themeDeleteComment": type = 3; break;
		case "https://service.example/api/inf/theme/themeInsertComment": type = 4; break;
		}

		switch (type)
		{
		case 0:
			data.put("theme_id", this.themeId);
			break;
		case 1:
			data.put("theme_id", this.themeId);
			// countKey is used as the key with the value "1", for example view_cnt=1 or
			// share_cnt=1.
			data.put(this.countKey, "1");
			break;
		case 2:
			data.put("theme_id", this.themeId);
			break;
		case 3:
			preferences.getString("prefEmail", "");
			// pendingCommentId must already have been set by deleteComment.
			data.put("comment_id", this.pendingCommentId);
			data.put("version", MaxCrunchUtil.getAppVersion(this));
			break;
		case 4:
			try
			{
				preferences.getString("prefEmail", "");
				// The comment is URL-encoded as UTF-8, which Java always supports. The theme id
				// comes from themeDetail, so the detail must already be loaded.
				String temp = URLEncoder.encode(this.pendingComment, "utf-8");
				data.put("theme_id", themeDetail.getTheme_id());
				data.put("comment_msg", temp);
				data.put("version", MaxCrunchUtil.getAppVersion(this));
			}
			catch(UnsupportedEncodingException exception)
			{
				exception.printStackTrace();
			}
			break;
		}

		// The response comes back through onReceiveResponse with the same URL as its listener key,
		// and that key picks the case there.
		SydelixGlobal.getInstance().sendRequest(nextAPI, data, this, classTypeOfResult);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2){}

	@Override
	public void onPageSelected(int position)
	{
		viewPager.setCurrentItem(position);
		// Selecting the comment page leaves currentPage unchanged. For example, with 3 images,
		// swiping from page 1 to page 3 keeps currentPage at 1. Moving between image pages hides
		// the overlay of the page being left.
		if(position != themeDetail.getImage_list().size()){
			NewTipFragment oldOne = (NewTipFragment) pagerAdapter.getCurrentFragment(currentPage);
			if(oldOne != null)
				oldOne.hideOverlay();
			currentPage = position;
		}
	}

	/**
	 * Pages 0 to N-1 are image fragments that get a map of counts. Page N is the comment fragment,
	 * which gets the whole theme detail.
	 */
	public static class TipPagerAdapter extends FragmentPagerAdapter
	{
		public ArrayList<SpecialThemeDtlImageItem> imageList;
		/**
		 * Records each fragment made by getItem so the activity can reach it by index. An entry
		 * stays null until its page has been created.
		 */
		public Fragment[] fragments;
		public SpecialThemeDtlItem themeDetail;

		public TipPagerAdapter(FragmentManager fm, SpecialThemeDtlItem _item)
		{
			super(fm);
			this.imageList = _item.getImage_list();
			this.themeDetail = _item;
			this.fragments = new Fragment[_item.getImage_list().size() + 1];
		}

		@Override
		public Fragment getItem(int position)
		{
			Fragment fragment = null;
			// The activity never builds this adapter for an empty list, so position-1 is always a
			// valid index here.
			if(position == this.imageList.size())
			{
				// last page holds the comments
				fragment = NewTipFragment.newInstance(imageList.get(position-1), imageList.size(), themeDetail);
				fragments[position] = fragment;
				return fragment;
			}
			else if(position < this.imageList.size())
			{
				HashMap<String, String> summary = new HashMap<String, String>();
				summary.put("view_cnt", themeDetail.getView_cnt());
				summary.put("share_cnt", themeDetail.getShare_cnt());
				summary.put("comment_cnt", themeDetail.getComment_cnt());
				// The merchant count is the size of the merchant list, or "0" when the list is
				// null.
				summary.put("merc_cnt", (themeDetail.getMerc_list() == null) ? "0" : String.valueOf(themeDetail.getMerc_list().size()));
				fragment = NewTipFragment.newInstance(imageList.get(position), imageList.size(), summary);
				fragments[position] = fragment;
				return fragment;
			}
			// Positions past the comment page are never requested, because getCount stops at N+1.
			return null;
		}

		@Override
		public int getCount()
		{
			return this.imageList.size() + 1;
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			return AnalyticsTracker.formatDate("dddd", position);
		}

		@Override
		public long getItemId(int position)
		{
			return super.getItemId(position);
		}

		public Fragment getCurrentFragment(int position)
		{
			// Returns null for a page not yet created, and throws for an index past the array.
			return this.fragments[position];
		}
		
		public Fragment[] getAllFragment(){
			return fragments;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only successful Facebook authorisation results are passed on to the active session,
		// which then calls statusCallback.
		if (resultCode == RESULT_OK && requestCode == Session.DEFAULT_AUTHORIZE_ACTIVITY_CODE && Session.getActiveSession() != null) {
			Session.getActiveSession().onActivityResult(NewTipActivity.this, requestCode, resultCode, intent);
		}
	}

	public void shareThemeKakaoLink(){
		try {
			KakaoLink kakaoLink = KakaoLink.getKakaoLink(getApplicationContext());
			KakaoTalkLinkMessageBuilder kakaoTalkLinkMessageBuilder = kakaoLink.createKakaoTalkLinkMessageBuilder();

			String msg = themeDetail.getTitle();
			// Turns literal backslash-n sequences in the title into real line breaks.
			if(msg != null && msg.contains("\\n")){
				msg = msg.replace("\\n", "\n");
			}

			kakaoTalkLinkMessageBuilder.addText(msg + "\n핫플레이스에서 확인해보세요!").addImage("https://service.example/api" + themeDetail.getCover_url(), 200, 100).addAppLink("자세히 보기",
					new AppActionBuilder()
			.addActionInfo(AppActionInfoBuilder.createAndroidActionInfoBuilder()

					.build())
					.addActionInfo(AppActionInfoBuilder.createiOSActionInfoBuilder()

							.build())
							.setUrl("http://www.share.example")
				.build());
			// Setting share_cnt first means the count reply does not reload the detail. The count
			// is sent before the KakaoTalk message itself.
			this.countKey = "share_cnt";
			this.sendRequest("https://service.example/api/inf/theme/themeUpdateCnt", ResultValidityItem.class);
			kakaoLink.sendMessage(kakaoTalkLinkMessageBuilder, this);
		} catch (KakaoParameterException e) {
			e.printStackTrace();
		}
	}

	public void shareThemeFacebook(){

		// A native share dialog is used when it is available. Otherwise the feed dialog opens if a
		// session is already open. If neither applies, a session is opened and statusCallback
		// shows the feed dialog once it is open.
		if (FacebookDialog.canPresentShareDialog(getApplicationContext(),
				FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) 
		{
			FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(this).setLink("http://www.share.example")
					.setName(themeDetail.getTitle())
					.setPicture("https://service.example/api" + themeDetail.getCover_url())
					.build();
			// Registers the pending dialog call with uiHelper.
			uiHelper.trackPendingDialogCall(shareDialog.present());

		} else if (Session.getActiveSession() != null && Session.getActiveSession().isOpened()) 
		{
			showFacebookFeedDialog();
		} 
		else 
		{
			Session.openActiveSession(this, true, statusCallback);
		}
	}

	public final void showFacebookFeedDialog()
	{
		Bundle postParams = new Bundle();
		postParams.putString("name", themeDetail.getTitle());
		postParams.putString("caption", "");
		postParams.putString("description", "");
		postParams.putString("link", "http://share.example");
		postParams.putString("picture", "https://service.example/api" + themeDetail.getCover_url());

		WebDialog feedDialog = (
				new WebDialog.FeedDialogBuilder(this,
						Session.getActiveSession(),
						postParams))
				.build();
		// The count update runs whatever values and error contain, so a cancelled or failed post
		// also increments share_cnt.
		feedDialog.setOnCompleteListener(new WebDialog.OnCompleteListener() {
			@Override
			public void onComplete(Bundle values, FacebookException error) {
				countKey = "share_cnt";
				sendRequest("https://service.example/api/inf/theme/themeUpdateCnt", ResultValidityItem.class);
			}
		});

		feedDialog.show();
	}

	public void deleteComment(final String comment_id){
		// Stored here because the Yes handler calls sendRequest with no arguments.
		this.pendingCommentId = comment_id;	// for comment to delete
		final AlertDialog.Builder dialog = new AlertDialog.Builder(NewTipActivity.this);
		View deleteCommentView = getLayoutInflater().inflate(R.layout.custom_dialog_for_delete_comment, null);
		// Made non-cancelable so that only the Yes and No buttons close it.
		final AlertDialog deletecomment = dialog.setView(deleteCommentView).setCancelable(false).create();
		deletecomment.show();

		deleteCommentView.findViewById(R.id.btnNo).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0){
				deletecomment.dismiss();
			}
		});
		deleteCommentView.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				sendRequest("https://service.example/api/inf/theme/themeDeleteComment", ResultValidityItem.class);
				deletecomment.dismiss();
			}
		});
	}

	public void insertComment(final String comment){
		String email = preferences.getString("prefEmail", "");

		// An empty comment is rejected first. A missing stored email is then treated as not being
		// signed in.
		if(comment == null || comment.isEmpty()){
			Toast.makeText(this.getApplicationContext(), getString(R.string.theme_insert_message_empty), Toast.LENGTH_SHORT).show();
		}
		else if(email == null || email.isEmpty()){
			Toast.makeText(this.getApplicationContext(), getString(R.string.activity_service_sign_in), Toast.LENGTH_SHORT).show();
		}
		else{
			this.pendingComment = comment;	//to be inserted into the server
			sendRequest("https://service.example/api/inf/theme/themeInsertComment", ResultValidityItem.class);
		}
	}

	public void startMercListPopup(){
		// Only opens the merchant list screen when there is at least one merchant.
		if(themeDetail.getMerc_list() == null || themeDetail.getMerc_list().size() < 1) {
			Toast.makeText(this.getApplicationContext(), getResources().getString(R.string.theme_no_merc_list), Toast.LENGTH_SHORT).show();
		}else {
			Intent mercListIntent = new Intent(this.getApplicationContext(), SpecialMercListActivity.class);
			mercListIntent.putExtra("merc_list", themeDetail.getMerc_list());
			this.startActivity(mercListIntent);
		}
	}
	
	public void goCommentFragment()
	{
		// The comment page index equals the image count.
		this.viewPager.setCurrentItem(themeDetail.getImage_list().size());
	}
	
	public void goLastViewPage()
	{
		viewPager.setCurrentItem(currentPage);
	}
	
	public void showAllImageList(){
		LinearLayout imageLList = findViewById(R.id.linearImageList);
		// The grid is built only on the first call. Later calls just show the existing thumbnails
		// again.
		if(imageLList.getChildCount() < 1){
			if(imageLList.getChildCount() > 0){
				imageLList.removeAllViews();
			}
			ArrayList<SpecialThemeDtlImageItem> list = themeDetail.getImage_list();
			int screenWidth = MaxCrunchUtil.getDeviceScreenWidth(this);
			int dpPadding = (int) MaxCrunchUtil.getDpToPix(this, 10);
			// Removes 10dp from each side of the screen width before the thumbnail size is worked
			// out.
			int targetWidthDp = screenWidth -
					(MaxCrunchUtil.getDpToPix(this, 10) * 2);
			int imageWidth = AnalyticsTracker.calculateImageSize(dpPadding, 2, targetWidthDp, 3);
			
			LinearLayout.LayoutParams wrapperParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			wrapperParams.setMargins(0, dpPadding, 0, 0);
			LinearLayout wrapper = null;
			
			// three thumbnails per row
			for(int i = 0; i < list.size(); i++){
				SpecialThemeDtlImageItem item = list.get(i);
				// Starts a new row at every third image, at indexes 0, 3, 6 and so on.
				if(i % 3 == 0){
					wrapper = new LinearLayout(this);
					wrapper.setOrientation(LinearLayout.HORIZONTAL);
				}
				
				RelativeLayout container = new RelativeLayout(this);
				LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(imageWidth, imageWidth);
				TopCropImageView image = new TopCropImageView(this);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth, imageWidth);
				params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				imageCacheManager.getNotRoundedImage(image, "https://service.example/api" + item.getUrl());
				container.addView(image, params);
				TextView indexer = new TextView(this);
				// Shows seq_no plus one, so 0 appears as 1.
				indexer.setText(String.valueOf(item.getSeq_no() + 1));
				indexer.setBackgroundResource(R.drawable.num_bg);
				indexer.setPadding(5, 5, 5, 5);
				indexer.setTextColor(Color.WHITE);
				indexer.setGravity(Gravity.CENTER);
				indexer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				RelativeLayout.LayoutParams indexerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				indexerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				indexerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				indexerParams.setMargins(0, 0, MaxCrunchUtil.getDpToPix(this, 8), MaxCrunchUtil.getDpToPix(this, 8));
				container.addView(indexer, indexerParams);
				// The click listener gets the list index i, not seq_no.
				container.setOnClickListener(new NewTipImageClickListener(this, i));
				
				// The first thumbnail in each row sits flush left, and the rest are spaced by
				// dpPadding.
				if(i % 3 == 0)
					containerParams.leftMargin = 0;
				else containerParams.leftMargin = dpPadding;
				wrapper.addView(container, containerParams);
				// A row is added after its third image or at the last image, so a short final row
				// is still shown. For example, 7 images give rows 0–2, 3–5 and 6.
				if(i % 3 == 2 || i == list.size() - 1){
					imageLList.addView(wrapper, wrapperParams);
				}
			}
		}
		// Shows the overlay whether the grid was just built or already existed.
		if(quickView.getVisibility() != View.VISIBLE)
			quickView.setVisibility(View.VISIBLE);
	}
	
	public void hideAllImageList(){
		// INVISIBLE keeps the built grid in place for the next showAllImageList call.
		quickView.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void onBackPressed()
	{
		// Back closes the thumbnail overlay first, and only leaves the activity when the overlay
		// is not visible.
		if(quickView.getVisibility() == View.VISIBLE)
		{
			hideAllImageList();
		}
		else
		{
			super.onBackPressed();
		}
	}
}
