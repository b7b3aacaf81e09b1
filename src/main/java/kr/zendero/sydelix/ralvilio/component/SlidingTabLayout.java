package kr.zendero.sydelix.ralvilio.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ralvilio.ui.tabs.SlidingTabStrip;

import java.util.ArrayList;

import kr.zendero.sydelix.R;

/**
 * Sliding tabs UI 컴포넌트 관리 Layout
 * <br/>
 * <br/>{@link TabEventListener}를 통해서 탭 선택/재선택 및 탭 선택에 대한 이벤트 처리가 가능하다
 */
public class SlidingTabLayout extends HorizontalScrollView {

	/**
	 * 탭 선택 및 재 선택 이벤트 핸들러
	 * <br/>
	 */
	public interface TabEventListener{
		/**
		 * 탭 변경 이벤트 핸들러
		 * @param index int 선택된 탭 position 값
		 * @param title String 선택된 탭의 타이틀
		 */
		void onTabChange(int index, String title);

		/**
		 * 탭 재 선택 이벤트 핸들러
		 * @param index int 선택된 탭 position 값
		 * @param title String 선택된 탭의 타이틀
		 */
		void onTabReClick(int index, String title);
	}

	public TabEventListener tabEventListener = null;

	/**
	 * 탭 색 커스터 마이징 interface
	 * <br/>
	 */
	public interface TabColorizer {
		/**
		 * 탭 인디케이터 색, 밑줄
		 * @param position int 탭의 position 값
		 * @return
		 */
		int getIndicatorColor(int position);

		/**
		 * 탭 분리자 색
		 * @param position int 탭의 position 값
		 * @return
		 */
		int getDividerColor(int position);

	}

	public int customTabLayoutId;
	public int customTabTextId;

	/**
	 * 탭 리스트
	 */
	public ArrayList<String> tabTitles = null;

	public int tabPadding;	// 패딩 사이즈 (좌우)

	public ViewPager.OnPageChangeListener pageChangeListener;

	public int selectedIndex = 0;

	public SlidingTabStrip tabStrip;
	public ViewPager viewPager;

	/*
	 * SlidingTabLayout 자체에서 viewPager.setCurrentItem()을 호출하였는지 여부를 체크하는 플래그 변수,
	 * 이 값은 onPageScrolled()에서 positionOffset이 0일 때 초기화한다.
	 */
	public boolean suppressPageEvents = false;

	/**
	 * 마지막에 선택하려고하는 tab 인덱스 값
	 * 탭을 클릭하거나 viewPager 사용 시 현재 위치한 탭이 아니라 다른 탭을 클릭해야 하는 상황이 오면 실제 탭이 생성되었느지 여부를 알수 없다
	 * 따라서 실제 탭을 다른 위치로 이동 시켜야 하는 경우 이 변수에 해당 인덱스를 저장 해놨다가 SlidingTabLayout의 onAttachedToWindow()/onlayout() 호출될 때 이 값이 변경되었는지 여부를 체크하여
	 * 다른 값일 경우 해당 값이 가르키는 위치로 다시 이동처리 하도록 한다.
	 */
	public int pendingSelection = -1;
	public static void updateTabSelection(SlidingTabLayout slidingTabLayout, int i)  {
		slidingTabLayout.setChildContentDescrition(i);
	}

	/**
	 * 자식 View의 ContentDescription을 설정한다
	 * <br/>
	 * <br/>해당 ContentDescription 값은 다음과 같다
	 * <br/><b>총(title array length)개 메뉴 중(index)번째 (title name)선택됨</b>
	 */
	private void setChildContentDescrition(int position){
		// Nothing is updated when the children don't match the titles one to one, for example when
		// the tabs were built from a pager adapter. An example description is "총3개 메뉴 중2번째
		// Foo선택됨".
		if(tabTitles == null || tabStrip.getChildCount() != tabTitles.size()) return;
		final int dataSize = tabTitles.size();
		if(position < 0 || position >= dataSize) return;

		for(int i=0; i < dataSize; i++) {
			View child = tabStrip.getChildAt(i);
			// With a custom tab layout, the colour and description go on its text view, not the
			// outer tab.
			if(customTabTextId > 0){
				child = child.findViewById(customTabTextId);
			}
			if(child instanceof TextView)
				((TextView)child).setTextColor(getContext().getResources().getColor((position == i) ? R.color.ez_tab_select : R.color.ez_tab_normal));
			child.setContentDescription("총"+dataSize+"개 메뉴 중" + (i+1) + "번째 " + tabTitles.get(i) + ((position == i) ? "선택됨" : "선택안됨"));
		}
	}

	public class TabClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			for (int i = 0; i < tabStrip.getChildCount(); i++) {
				if (v == tabStrip.getChildAt(i)) {
					if (viewPager != null) {
						//setCurrentItem()으로 PageChangeListener.onPageScrollStateChanged()가 호출되지 않으므로
						// 미리 suppressPageEvents=true로 설정
						suppressPageEvents = viewPager.getCurrentItem() != i;
						viewPager.setCurrentItem(i);
					}

					//클릭된 탭을 가운데로 이동시킨다 (스크롤)
					int previousSelectedIndex = selectedIndex;
					selectedIndex = i;

					final int tabCount = tabStrip.getChildCount();

					if (tabCount != 0 && i >= 0 && i < tabCount) {
						View selectedChild = tabStrip.getChildAt(i);
						if (selectedChild != null) {
							int targetScrollX = selectedChild.getLeft() + (selectedChild.getWidth() / 2) - (getWidth() / 2);
							smoothScrollTo(targetScrollX, 0);
						}
					}

					tabStrip.setSelectedPosition(i, 0);
					//탭 선택 이벤트 등록 후 선택된 탭이 같으면 탭 재 선택 이벤트 등록
					if(tabEventListener != null && tabTitles != null && !tabTitles.isEmpty()){
						if(previousSelectedIndex != i ) {
							tabEventListener.onTabChange(i, tabTitles.get(i));
						}
						else {
							tabEventListener.onTabReClick(i, tabTitles.get(i));
						}
					}

					updateTabSelection(SlidingTabLayout.this, i);
					return;
				}
			}
		}
	}

	public class PageChangeListener implements ViewPager.OnPageChangeListener {
		public int scrollState;

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			final int tabCount = tabStrip.getChildCount();

			if (tabCount == 0 || position < 0 || position >= tabCount) {
				return;
			}

			// positionOffset이 0이면 스크롤이 끝난 것으로 보고 선택 인덱스를 갱신한다
			if(positionOffset == 0){
				selectedIndex = position;
				// 직접 setCurrentItem()을 호출한 경우 플래그만 초기화하고 종료
				if(suppressPageEvents){
					suppressPageEvents = false;
					return;
				}
			}
			else{
				// 직접 setCurrentItem()을 호출한 경우 스크롤 중에는 처리하지 않는다
				if(suppressPageEvents){
					return;
				}
			}

			//현재 선택된 탭 위치
			tabStrip.setSelectedPosition(position, positionOffset);

			View selectedTitle = tabStrip.getChildAt(position);
			int offset = selectedTitle != null ? (int) (positionOffset * selectedTitle.getWidth()) : 0;

			int signalIndex = position;
			// Once the dragged edge has passed the selected tab, the scroll targets the next tab.
			// Its offset goes from minus its width toward 0 as positionOffset rises to 1.
			if (selectedTitle.getLeft() + offset > tabStrip.getChildAt(selectedIndex).getLeft() && position + 1 < tabCount) {
				signalIndex = position + 1;

				View signalTitle = tabStrip.getChildAt(signalIndex);
				float changeRate = 1.0F - positionOffset;
				int dividerWidth = (int) (-1 * changeRate * signalTitle.getWidth());
				offset = dividerWidth;
			}
			scrollToTab(signalIndex, offset);

			if (pageChangeListener != null) {
				pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			scrollState = state;

			if (pageChangeListener != null) {
				pageChangeListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// idle 상태에서만 탭을 이동한다.
			if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
				int offset = 0;
				tabStrip.setSelectedPosition(position, offset);

				scrollToTab(position, offset);
			}

			if (pageChangeListener != null) {
				pageChangeListener.onPageSelected(position);
			}
		}
	}

	/**
	 * viewport에 indexed 탭을 가운데로 이동 시킨다. positionOffset은 tabStrip특정 view의 정렬을 위해서 사용된다.
	 *
	 * @param index,
	 *            선택된 뷰의 index
	 * @param positionOffset,
	 *            tabStrip특정 view의 정렬을 위한 값
	 */
	public final void scrollToTab(int index, int positionOffset) {
		final int tabCount = tabStrip.getChildCount();

		if (tabCount == 0 || index < 0 || index >= tabCount) {
			return;
		}

		int width = tabStrip.getWidth();

		View selectedChild = tabStrip.getChildAt(index);
		if (selectedChild != null) {
			// This centres the child plus half the offset. For example, left 300, width 100,
			// viewport 400 and offset 0 give 300 − 200 + 50 = 150.
			int targetScrollX = selectedChild.getLeft() - (getWidth() / 2);
			targetScrollX += (selectedChild.getWidth() + positionOffset) / 2;

			smoothScrollTo(targetScrollX, 0);
		}
	}

	public SlidingTabLayout(Context context) {
		this(context, null);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView(context);
	}

	@SuppressLint("NewApi")
	public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);

		initView(context);
	}

	public final void initView(Context context) {
		setHorizontalScrollBarEnabled(false);
		// The strip is stretched to at least the viewport width when the tabs are narrower.
		setFillViewport(true);

		final float density = getResources().getDisplayMetrics().density;

		// This is 4dp, so 12px at density 3.
		tabPadding = (int) (4 * getResources().getDisplayMetrics().density);

		tabStrip = new SlidingTabStrip(context);
		tabStrip.setPadding(tabPadding, 0, tabPadding, 0);

		addView(tabStrip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public void setCustomTabView(int layoutResId, int textViewId) {
		customTabLayoutId = layoutResId;
		customTabTextId = textViewId;
	}

	public void setCustomTabColorizer(TabColorizer tabColorizer) {
		SlidingTabStrip strip = this.tabStrip;
		strip.customTabColorizer = tabColorizer;
		strip.invalidate();
	}

	public void setSelectedIndicatorColors(int... colors) {
		SlidingTabStrip strip = this.tabStrip;
		// The custom colorizer is cleared so these default colours take effect.
		strip.customTabColorizer = null;
		strip.defaultTabColorizer.indicatorColors = colors;
		strip.invalidate();
	}

	public void setDividerColors(int... colors) {
		SlidingTabStrip strip = this.tabStrip;
		strip.customTabColorizer = null;
		strip.defaultTabColorizer.dividerColors = colors;
		strip.invalidate();
	}

	public void setInitTabInfos(ArrayList<String> tabTitles, TabEventListener tabEventListener) {

		this.tabEventListener = tabEventListener;

		if(tabTitles != null) {
			this.tabTitles = tabTitles;
			populateTabs();
			// Only the description and colour are set here. The tab-change event comes from
			// onAttachedToWindow.
			setChildContentDescrition(0); //탭 초기화시 첫번째 탭을 선택된 상태로 표시
		}
	}

	public void setInitTabInfos(ArrayList<String> tabTitles, int selected, TabEventListener tabEventListener) {

		this.tabEventListener = tabEventListener;
		// The selected tab is clicked later in onLayout, not here. At this point it is only
		// described as selected.
		this.pendingSelection = selected;
		if(tabTitles != null){
			this.tabTitles = tabTitles;
			populateTabs();
		}
		setChildContentDescrition(this.pendingSelection);
	}

	/**
	 * {@link ViewPager} 설정.
	 *
	 * @param viewPager
	 *            A {@link ViewPager} 연결된 뷰페이져.
	 */
	@Deprecated
	public void setViewPager(ViewPager viewPager) {
		// Existing tabs are removed before tabs are rebuilt from the adapter.
		tabStrip.removeAllViews();

		this.viewPager = viewPager;
		if (viewPager != null) {
			viewPager.setOnPageChangeListener(new PageChangeListener());
			final PagerAdapter adapter = this.viewPager.getAdapter();
			final TabClickListener tabClickListener = new TabClickListener();

			int mSplitterMargin = (int) (10 * getResources().getDisplayMetrics().density);
			for (int i = 0; i < adapter.getCount(); i++) {

				View tabView = null;
				TextView tabTitleView = null;
				if (customTabLayoutId != 0) {
					tabView = LayoutInflater.from(getContext()).inflate(customTabLayoutId, tabStrip, false);
					tabTitleView = tabView.findViewById(customTabTextId);
				}

				if (tabView == null) {
					tabView = createDefaultTabView(getContext());
				}

				if (tabTitleView == null && TextView.class.isInstance(tabView)) {
					tabTitleView = (TextView) tabView;
				}

				tabTitleView.setText(adapter.getPageTitle(i));
				tabView.setOnClickListener(tabClickListener);

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
				lp.leftMargin = mSplitterMargin;
				// Every tab gets 10dp on each side, and the last tab gets another 10dp on its
				// right. So the gap between tabs is 20dp and the end gap is 20dp.
				lp.rightMargin = (i == adapter.getCount() - 1 ? mSplitterMargin : 0) + mSplitterMargin;
				tabStrip.addView(tabView, lp);

			}
		}
	}


	@SuppressLint("NewApi")
	public TextView createDefaultTabView(Context context) {
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

		TypedValue outValue = new TypedValue();
		getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
		textView.setBackgroundResource(outValue.resourceId);

		textView.setAllCaps(true);


		int right = (int) (getResources().getDisplayMetrics().density * 0);
		int top = (int) (getResources().getDisplayMetrics().density * 0);
		int left = (int) (getResources().getDisplayMetrics().density * 0);
		int bottom = (int) (getResources().getDisplayMetrics().density * 0);

		textView.setPadding(left, top, right, bottom);
		return textView;
	}

	public final boolean hasSelectableTab(){
		// Index 0 is never treated as pending. For 0 or -1, onAttachedToWindow selects the first
		// tab instead.
		return ( (pendingSelection > 0 && pendingSelection < tabStrip.getChildCount()) && tabStrip.getChildAt(pendingSelection) != null );
	}

	/**
	 * 탭추가.
	 *
	 */
	public final void populateTabs(){
		final ArrayList<String> infos = tabTitles;

		tabStrip.removeAllViews();

		final TabClickListener tabClickListener = new TabClickListener();

		int mSplitterMargin = (int) (10 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < infos.size(); i++) {

			View tabView = null;
			TextView tabTitleView = null;
			if (customTabLayoutId != 0) {
				tabView = LayoutInflater.from(getContext()).inflate(customTabLayoutId, tabStrip, false);
				tabTitleView = tabView.findViewById(customTabTextId);
			}

			if (tabView == null) {
				tabView = createDefaultTabView(getContext());
			}

			if (tabTitleView == null && TextView.class.isInstance(tabView)) {
				tabTitleView = (TextView) tabView;
			}

			tabTitleView.setText(tabTitles.get(i));
			tabView.setOnClickListener(tabClickListener);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			lp.leftMargin = mSplitterMargin;
			// Every tab gets 10dp on each side, and the last tab gets another 10dp on its right.
			// Existing tabs are removed before the tabs are added.
			lp.rightMargin = (i == infos.size() - 1 ? mSplitterMargin : 0) + mSplitterMargin;
			tabStrip.addView(tabView, lp);

		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		if(tabEventListener != null && tabTitles != null && !tabTitles.isEmpty()){

			// 이동할 탭이 없으면 첫번째 탭을 선택한다
			if(!hasSelectableTab()){
				// With no usable pending index, the current tab is announced through onTabChange
				// even though no click happened.
				int current = selectedIndex < tabTitles.size() ? selectedIndex : 0;
				scrollToTab( current, 0 );
				tabEventListener.onTabChange(current, tabTitles.get(current));
				pendingSelection = -1;
			}
		}

		if (viewPager != null) {
			scrollToTab(viewPager.getCurrentItem(), 0);
		}
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// Skipped until the view has a real size.
		if(r <= 0 || b <=0) return;

		if(tabEventListener != null && tabTitles != null && !tabTitles.isEmpty() && hasSelectableTab()){
			// The pending tab is clicked only after layout has given the tabs positions, so the
			// click can scroll and fire onTabChange. Resetting to -1 makes this happen once.
			tabStrip.getChildAt(pendingSelection).performClick();
			pendingSelection = -1;
		}
	}


	@Deprecated
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.pageChangeListener = listener;
	}
}
