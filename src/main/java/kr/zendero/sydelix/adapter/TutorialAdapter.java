/*
 * Pages through five tutorial screens in a ViewPager, inflating each page's layout on demand and
 * removing it when the pager destroys it. Every page has a close button that ends the hosting
 * activity with RESULT_OK and its own intent. The last page adds a finish button that does the
 * same and a checkbox stored as doFirst in SecurePreferences. The page view itself is the key
 * returned to the pager, which is why isViewFromObject compares by identity.
 */
package kr.zendero.sydelix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.util.SecurePreferences;

public class TutorialAdapter extends PagerAdapter {

	public LayoutInflater mInflater;
	/**
	 * Must match the switch cases in instantiateItem; a position with no case leaves frag null for
	 * addView.
	 */
	public int TUTO_PAGE_NUM = 5;
	
	public SecurePreferences preferences;
	/**
	 * One editor opened at construction is reused for every checkbox change.
	 */
	public SecurePreferences.Editor editor;
	
	public Button page1Button;
	public Button page2Button;
	public Button page3Button;
	public Button page4Button;
	public Button page5CloseButton;
	public Button finishButton;
	public CheckBox page5CheckBox;
	
	public TutorialAdapter(Context context) {
		super();
		this.mInflater = LayoutInflater.from(context);
		this.preferences = new SecurePreferences(context);
		this.editor = this.preferences.edit();
	}
		
	/**
	 * Removes the page view that instantiateItem added, the object being that view.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		return this.TUTO_PAGE_NUM;
	}

	@Override
	public Object instantiateItem(View container, int position) {

		ViewGroup frag = null;
		
		switch(position){
		case 0:
			frag = (ViewGroup) mInflater.inflate(R.layout.tuto_page01, null);
			
			this.page1Button = frag.findViewById(R.id.btnForTutoX01);
			this.page1Button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// The pager's context is cast to Activity, so the adapter works only in a
					// pager hosted by an activity; the caller gets RESULT_OK with the intent that
					// started the activity.
					Intent intent = ((Activity) container.getContext()).getIntent();
					((Activity) container.getContext()).setResult(Activity.RESULT_OK, intent);
					((Activity) container.getContext()).finish();
				}
			});
			
			break;
			
		case 1:
			frag = (ViewGroup) mInflater.inflate(R.layout.tuto_page02, null);
			
			this.page2Button = frag.findViewById(R.id.btnForTutoX02);
			this.page2Button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Intent intent = ((Activity) container.getContext()).getIntent();
					((Activity) container.getContext()).setResult(Activity.RESULT_OK, intent);
					((Activity) container.getContext()).finish();
				}
			});
			
			break;
			
		case 2:
			frag = (ViewGroup) mInflater.inflate(R.layout.tuto_page03, null);
			
			this.page3Button = frag.findViewById(R.id.btnForTutoX03);
			this.page3Button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Intent intent = ((Activity) container.getContext()).getIntent();
					((Activity) container.getContext()).setResult(Activity.RESULT_OK, intent);
					((Activity) container.getContext()).finish();
				}
			});
			
			break;
			
		case 3:
			frag = (ViewGroup) mInflater.inflate(R.layout.tuto_page04, null);
			
			this.page4Button = frag.findViewById(R.id.btnForTutoX04);
			this.page4Button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Intent intent = ((Activity) container.getContext()).getIntent();
					((Activity) container.getContext()).setResult(Activity.RESULT_OK, intent);
					((Activity) container.getContext()).finish();
				}
			});
			
			break;
			
		case 4:
			frag = (ViewGroup) mInflater.inflate(R.layout.tuto_page05, null);
			
			this.page5CheckBox = frag.findViewById(R.id.cbForTuto05);
			
			// doFirst defaults to Y when unset, so the box starts checked only after an earlier
			// check stored N.
			if(this.preferences.getString("doFirst", "Y").equals("N")){
				this.page5CheckBox.setChecked(true);
			}
			
			this.page5CheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Checked stores N and unchecked stores Y, committed at once so the choice
					// persists even if the tutorial closes right after.
					if(isChecked) {
						editor.putString("doFirst", "N");
					} else {
						editor.putString("doFirst", "Y");
					}
					editor.commit();
				}
			});
			
			
			this.page5CloseButton = frag.findViewById(R.id.btnForTutoX05);
			this.page5CloseButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = ((Activity) container.getContext()).getIntent();
					((Activity) container.getContext()).setResult(Activity.RESULT_OK, intent);
					((Activity) container.getContext()).finish();
				}
			});
						
			// Finish and close on this page behave the same: both return RESULT_OK and finish the
			// activity.
			this.finishButton = frag.findViewById(R.id.btnForTutoFinish);
			this.finishButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = ((Activity) container.getContext()).getIntent();
					((Activity) container.getContext()).setResult(Activity.RESULT_OK, intent);
					((Activity) container.getContext()).finish();
				}
			});
			
			break;
		}
		
		((ViewPager)container).addView(frag, null);
		return frag;
	}

	@Override
	public boolean isViewFromObject(View container, Object object) {
		return container == object;
	}
	
}
