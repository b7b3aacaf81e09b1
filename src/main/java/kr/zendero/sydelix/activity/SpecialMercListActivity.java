/*
 * Shows a translucent overlay that pages through the ThemeMercItem list passed in the intent extra
 * merc_list, one card per item in a ViewPager. onCreate derives contentHeight from the screen
 * height, reads the list and sets mercCount, which the adapter's getCount returns; each card's
 * image height is then computed from contentHeight. Page changes update the current-page counter,
 * tapping a card's image opens HotDetail for that item, and a touch on the root overlay closes the
 * screen.
 */
package kr.zendero.sydelix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.item.ThemeMercItem;
import kr.zendero.sydelix.renewal.activity.HotDetail;
import kr.zendero.sydelix.util.ImageCacheManager;
import kr.zendero.sydelix.util.MaxCrunchUtil;

public class SpecialMercListActivity extends Activity implements ViewPager.OnPageChangeListener {
	
	public Context context;

	public int mercCount = 0;
	public int contentHeight = 0;
	
	public ViewPager viewPager;
	public LinearLayout outLayer;
	public TextView currentPageView, totalPageView;
	public ImageCacheManager imageCacheManager;
	
	public MercPagerAdapter adapter;
	
	public FrameLayout rootView;
	
	public int screenHeight;
	
	@SuppressWarnings("unchecked")
	public ArrayList<ThemeMercItem> mercList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = getApplicationContext();
		setContentView(R.layout.activity_merc_list_pager);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight= dm.heightPixels;
		// Available card height is the screen height minus 210 dp of pixels from getDpToPix and
		// the status bar; for example, a 1920-pixel screen with 630 for the dp value and 72 for
		// the status bar gives 1218.
		contentHeight = screenHeight - (int)(MaxCrunchUtil.getDpToPix(getApplicationContext(), 210.0));
		contentHeight = contentHeight - MaxCrunchUtil.getStatusBarHeight(context);
		imageCacheManager = ImageCacheManager.getInstance(context);
		
		rootView = findViewById(R.id.myRootView);
		// Drawable alpha runs from 0 to 255, so 180 leaves the background partly see-through.
		rootView.getBackground().setAlpha(180);
		
		outLayer = findViewById(R.id.outLayer);

		viewPager = findViewById(R.id.viewpager);

		currentPageView = outLayer.findViewById(R.id.tvCurrent);
		totalPageView = outLayer.findViewById(R.id.tvTotal);
		
		Bundle bundle = getIntent().getExtras();
		// The cast is unchecked; if merc_list is absent, mercList stays null and mercCount stays
		// 0, so the pager has no pages while the total reads 0.
		mercList = (ArrayList<ThemeMercItem>)bundle.getSerializable("merc_list");
		
		if(mercList !=null){
			mercCount = mercList.size();
		}
		
		totalPageView.setText(Integer.toString(mercCount));
		currentPageView.setText("1");
		
		rootView.setOnTouchListener(new View.OnTouchListener() {
			
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View view, MotionEvent Event) {

				// Only touches delivered to the root view itself close the screen; returning false
				// leaves the event unconsumed.
				switch(view.getId()){
				case R.id.myRootView:
					SpecialMercListActivity.this.finish();
					break;
				}
				
				return false;
			}
		});
		
		adapter =  new MercPagerAdapter(getApplicationContext());

		viewPager = findViewById(R.id.viewpager);
		viewPager.setClipToPadding(false);
		// The margin is in pixels, and an offscreen limit of 2 keeps up to two pages on each side
		// alive instead of re-instantiating them.
		viewPager.setPageMargin(40);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		viewPager.setOffscreenPageLimit(2);
		

	}
	

	@Override
	public void onPageScrollStateChanged(int position) {	}
	
	@Override
	public void onPageScrolled(int position, float arg1, int arg2) { }
	
	@Override
	public void onPageSelected(int position) {
		viewPager.setCurrentItem(position);

		// ViewPager positions are zero-based, so the label adds one, and page 0 shows as 1.
		currentPageView.setText(Integer.toString(position+1));
	}
	

	public class MercPagerAdapter extends PagerAdapter{

		public LayoutInflater inflater;
		
		public MercPagerAdapter(Context c){
			super();
			inflater = LayoutInflater.from(c);
		}
		
		@Override
		public int getCount() {
			return mercCount;
		}
		
		@Override
		public Object instantiateItem(View pager, final int position) {

			
			View view = inflater.inflate(R.layout.view_pager_merc_contents_item, null);

			TextView textViewMercName = view.findViewById(R.id.tvMercName);
			TextView textViewMercComment = view.findViewById(R.id.tvMercComment);
			ImageView imgViewContents = view.findViewById(R.id.imgContents);
			LinearLayout linearLayoutLayer = view.findViewById(R.id.tvTextLayer);
			
			String imageUrl = mercList.get(position).getMerc_url();
			
			// An empty path shows the placeholder image; otherwise the path is appended to the
			// fixed image base address.
			if(!"".equals(imageUrl)){
				imageCacheManager.getRoundedImage(imgViewContents, "https://merchant-images.example/api"+imageUrl);
									
			}else{
				imgViewContents.setImageResource(R.drawable.img_none);
			}
			
			// Measuring with 0 uses an unspecified size, and it happens before setText, so the
			// heights come from the text the layout already holds.
			textViewMercName.measure(0, 0);
			textViewMercComment.measure(0, 0);
			
			ViewGroup.LayoutParams piclp = imgViewContents.getLayoutParams();
			ViewGroup.LayoutParams textlp = linearLayoutLayer.getLayoutParams();
			
			textViewMercName.setText(mercList.get(position).getMerc_nm());
			textViewMercName.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			textViewMercComment.setText(mercList.get(position).getMerc_ment());
			
			// The image takes what is left of contentHeight after the name, twice the comment
			// height and a 30 dp margin; for example, 1218 − 60 − 2×45 − 90 leaves 978 pixels.
			piclp.height = contentHeight - textViewMercName.getMeasuredHeight() - (textViewMercComment.getMeasuredHeight()*2) -(int)(MaxCrunchUtil.getDpToPix(getApplicationContext(), 30.0));
			
			view.findViewById(R.id.imgContents).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					Intent intent = new Intent(context, HotDetail.class);
					intent.putExtra("intent_extra_store_id", mercList.get(position).getMhr_mid());
					startActivityForResult(intent, 6);
				}
			});
			// The tag records the page position on the view.
			view.setTag(position);
			
			((ViewPager)pager).addView(view, 0);
			
			return view;
		}
		
		@Override
		public void destroyItem(View pager, int position, Object view) {
			((ViewPager)pager).removeView((View)view);
			
		}
		@Override
		public boolean isViewFromObject(View pager, Object obj) {
			// instantiateItem returns the inflated view itself as the page key, so identity
			// comparison is enough.
			return pager == obj;
		}
	}
	
}
