package kr.zendero.sydelix.custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.item.MainListItem;
import kr.zendero.sydelix.item.MonthlyMercItem;
import kr.zendero.sydelix.renewal.activity.HotDetail;
import kr.zendero.sydelix.renewal.ui.HPVRatingMercList;
import kr.zendero.sydelix.util.ImageCacheManager;
import kr.zendero.sydelix.util.MaxCrunchUtil;

/**
 * Builds one row view per item and appends it. Existing children are never removed, so calling an
 * initialize method again adds more rows.
 */
public class LinearSmallList extends LinearLayout {

	// 제휴업체들을 저장해놓을 리스트 변수
	public ArrayList<MainListItem> mainItems;

	public ArrayList<MonthlyMercItem> monthlyItems;
	// 이미지 로딩 매니저 선언
	public ImageCacheManager imageCache;

	public LinearSmallList(Context context) {
		super(context);
    }

    public LinearSmallList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearSmallList(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    }
	
	/**
	 * 전달받은 리스트 변수 초기화<br>
	 * 실질적으로 이미지로딩, 데이터 텍스트 넣어주는 빈 뷰 포함할 레이아웃 생성<br>
	 * Model 리스트의 길이만큼 빈 뷰 추가
	 */
	public void initialize(ArrayList<MainListItem> data) {
		// data must be non-null. An empty list adds no rows.
		mainItems = data;
		// 이미지로딩 매니저 가져옴
		imageCache = ImageCacheManager.getInstance(getContext());
		// 뷰간 간격 4dp 띄우기 위함
		int px = MaxCrunchUtil.convertDpToPixel(getContext(), 4);
		// 리스트 크기만큼 반복문 돌려 listview생성
		for (int i = 0; i < mainItems.size(); i++) {// listview 개수만큼 for문을 돌려서
													// 아래 작업을 반복
			// 제휴업체 모델 클래스 가져옴
			MainListItem item = mainItems.get(i);

			// 리스트뷰를 감싸줄 레이아웃들 (템플릿을 여러개 만들어 리스트에 달기 위한 용도)생성
			LinearLayout layout = new LinearLayout(getContext());
			layout.setOrientation(LinearLayout.VERTICAL);
			// 리스트뷰 높이와 너비 정의
			LayoutParams params = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			// The bottom margin is 0, so rows are separated by the top margin alone. The same
			// params are used for both the inner and outer addView, so the 4dp margin applies at
			// both levels.
			params.setMargins(px, px, px, 0);

			/*******************************
			 * 여기에 리스트뷰를 생성함(텍스트 할당, 객체 생성 등이 모두 여기서 이루어짐)
			 ******************************/
			View v_merc = View.inflate(getContext(),R.layout.renewal_recycler_item_merc, null);
			HPVRatingMercList hpvRatingMercList = v_merc.findViewById(R.id.hpvRatingMercList);
			LinearLayout linearKeyword = v_merc.findViewById(R.id.linearKeyword);
			LinearLayout linearCoupon = v_merc.findViewById(R.id.linearCoupon);
			LinearLayout linearMenuInfo = v_merc.findViewById(R.id.linearMenuInfo);
			LinearLayout linearTaxFree = v_merc.findViewById(R.id.linearTaxFree);
			LinearLayout linearAlipay = v_merc.findViewById(R.id.linearAlipay);
			LinearLayout linearTv = v_merc.findViewById(R.id.linearTv);
			TextView tvKeyword = v_merc.findViewById(R.id.tvKeyword);
			ImageView ivMerc = v_merc.findViewById(R.id.ivMerc);
			TextView tvMercNm = v_merc.findViewById(R.id.tvMercNm);
			TextView tvMercDesc = v_merc.findViewById(R.id.tvMercDesc);
			TextView tvDistance = v_merc.findViewById(R.id.tvDistance);
			TextView tvLike = v_merc.findViewById(R.id.tvLike);

			// 제휴업체 이미지 url로부터 이미지 뷰에 로딩 - 딜레이 로딩 함수 사용
			imageCache.loadImageDelayed(ivMerc, "https://sydelix.example/api" + item.getMerc_url());
			tvMercNm.setText(item.getMerc_nm());
			tvMercDesc.setText(item.getMerc_ment());
			tvDistance.setText(MaxCrunchUtil.getCommaThousand(item.getDistance()) + "m");
			tvLike.setText(item.getLike_cnt());
			// Counts the badges shown. The whole keyword strip is hidden when the count is zero.
			int visibleCnt = 0;

			// An empty avg_star leaves the rating view untouched. A null or non-numeric value
			// throws here. Math.round turns 3.5 into 4.
			if(!"".equals(item.getAvg_star())){
				hpvRatingMercList.setContent(Math.round(Float.parseFloat(item.getAvg_star())));
			}

			if("Y".equals(item.getHotmenu_yn())) {
				visibleCnt++;
				linearMenuInfo.setVisibility(View.VISIBLE);
			}else{
				linearMenuInfo.setVisibility(View.GONE);
			}

			if("Y".equals(item.getTrs_yn())) {
				visibleCnt++;
				linearTaxFree.setVisibility(View.VISIBLE);
			}else{
				linearTaxFree.setVisibility(View.GONE);
			}

			if("Y".equals(item.getAos_yn())) {
				visibleCnt++;
				linearAlipay.setVisibility(View.VISIBLE);
			}else{
				linearAlipay.setVisibility(View.GONE);
			}

			String[] allKeywordArray = MaxCrunchUtil.getSeparateList(item.getKeyword_sum(), ",");
			// The badge shows how many entries getSeparateList returned: three entries give "TV방송
			// 3회".
			if (allKeywordArray.length > 0) {
				visibleCnt++;
				linearTv.setVisibility(View.VISIBLE);
				tvKeyword.setText("TV방송 "+allKeywordArray.length+"회");
			} else {
				linearTv.setVisibility(View.GONE);
			}
			if (visibleCnt>0) {
				linearKeyword.setVisibility(View.VISIBLE);
			}else{
				linearKeyword.setVisibility(View.GONE);
			}

			// 리스트뷰를 감싸고 있는 큰레이아웃에 리스트뷰 추가하고
			layout.addView(v_merc, params);
			// 큰 전체 레이아웃에 리스트뷰 감싸주는 레이아웃 추가
			addView(layout, params);
		}

	}
	
	/**
	 * Each item gets a subtitle TextView stacked above an inflated row. Tapping the pair opens
	 * HotDetail.
	 */
	public void initializeWithSubTitle(ArrayList<MonthlyMercItem> data) {
		monthlyItems = data;
		// 이미지로딩 매니저 가져옴
		imageCache = ImageCacheManager.getInstance(getContext());

		setOrientation(LinearLayout.VERTICAL);

		float density = getResources().getDisplayMetrics().density;
		// Converts dp to px, rounding to the nearest pixel. At density 1.5, 15dp gives 22.5 + 0.5,
		// which is 23px.
		int leftMargin = (int) (15 * density + 0.5f);

		// sub-title 상단 여백 설정(px)
		int subTitleTopMagin =  (int) (5 * density + 0.5f);

		// sub-title 의 params
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// set text margin
		layoutParams.setMargins(leftMargin, subTitleTopMagin, leftMargin, 0);

		// 리스트 크기만큼 반복문 돌려 listview생성
		for (int i = 0; i < monthlyItems.size(); i++) {// listview 개수만큼 for문을 돌려서
			// 아래 작업을 반복
			// 제휴업체 모델 클래스 가져옴
			MonthlyMercItem item = monthlyItems.get(i);

			// 리스트뷰를 감싸줄 레이아웃들 생성
			LinearLayout mainLayout = new LinearLayout(getContext());
			// The subtitle is added before the row, so it sits above it.
			mainLayout.setOrientation(LinearLayout.VERTICAL);

			// 리스트뷰를 담을 큰 레이아웃 params 설정
			LayoutParams listViewLayoutParams = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

			/*******************************
			 * 리스트뷰를 생성함 (item_list_listview)
			 ******************************/
			View v = View.inflate(getContext(), R.layout.item_list_listview,
					null);

			// 리스트뷰 빈뷰 매칭
			TextView tvSubTitle = new TextView(getContext());
			tvSubTitle.setTextColor(Color.parseColor("#000000"));
			TextView tvMercNm = v.findViewById(R.id.tvMercNm);
			// 해당 리스트뷰를 구성해주고 있는 아이템 뷰 매칭
			ImageView ivMainListMainImg = v.findViewById(R.id.ivMainListMainImg);

			// 리스트뷰 안에 있는 아이템뷰들에 모델 클래스로부터 받은 데이터들 할당

			// sub title background
			tvSubTitle.setBackgroundResource(R.drawable.bg_subtitle_monthly_list2);
			// text gravity center vertical
			tvSubTitle.setGravity(Gravity.CENTER_VERTICAL);

			// sub title text padding
			int padding = leftMargin;
			tvSubTitle.setPadding(padding,0,padding,0);

			tvMercNm.setText(item.getMerc_nm());

			String merc_top_cd = "";
			String merc_url = item.getMerc_url();
			// With no image URL, a category icon is chosen. merc_top_cd must then be non-null, and
			// biz_med_cd must be non-null once code "8" is reached. Unmatched codes keep the
			// layout's default background.
			if(merc_url == null || item.getMerc_url().equals("")){
				// 이미지가 없는 경우 업종별 Icon을 이미지 뷰에 표시
				merc_top_cd = item.getMerc_top_cd();
				String biz_med_cd = item.getBiz_med_cd();
				if(merc_top_cd .equals("1")){
					ivMainListMainImg.setBackgroundResource(R.drawable.list_item_restaurant);
				}else if(merc_top_cd .equals("3")){
					ivMainListMainImg.setBackgroundResource(R.drawable.list_item_caffe);
				}else if(merc_top_cd .equals("2")){
					ivMainListMainImg.setBackgroundResource(R.drawable.list_item_bar);
				}else if(merc_top_cd .equals("5")){
					ivMainListMainImg.setBackgroundResource(R.drawable.list_item_beauty);
				}else if(merc_top_cd .equals("8") && biz_med_cd.equals("540")){
					ivMainListMainImg.setBackgroundResource(R.drawable.list_item_lodging);
				}else if(merc_top_cd .equals("8") && biz_med_cd.equals("220")){
					ivMainListMainImg.setBackgroundResource(R.drawable.list_item_fashion);
				}else if(merc_top_cd .equals("8") && biz_med_cd.equals("210")){
					ivMainListMainImg.setImageDrawable(null);
				}else if(merc_top_cd .equals("6")){
					ivMainListMainImg.setBackgroundResource(R.drawable.list_item_play);
				}else if(merc_top_cd .equals("4")){
					ivMainListMainImg.setBackgroundResource(R.drawable.list_item_health);
				}else if(merc_top_cd .equals("8") ){
					ivMainListMainImg.setImageDrawable(null);
				}
			}else{
				// 업체 이미지를 둥근 이미지로 로딩
				imageCache.getRoundedImage(ivMainListMainImg, "https://sydelix.example/api" +
						item.getMerc_url());
			}

			// 거리 표시
			if (!item.getDistance().equals("")) {
				// Integer division makes this true for 1000m and above, and distance must be an
				// integer string. 1234 becomes 1.234km, then floor(123.4 + 0.5) / 100, shown as
				// "1.23km". 1235 gives "1.24km".
				if (Integer.parseInt(item.getDistance()) / 1000 >= 1) {
					// 1km 이상일 때 km 단위로 소수 둘째 자리까지 표시
					double distanceKm = Double.parseDouble(item.getDistance()) / 1000;
					((TextView)v.findViewById(R.id.tvMainListDist)).setText(String
							.valueOf(Math.floor(Math.pow(10.0, 2.0) * distanceKm + 0.5) / Math.pow(10.0, 2.0))
							+ "km");
				} else {
					((TextView)v.findViewById(R.id.tvMainListDist)).setText(item.getDistance() + "m");
				}
			}
			// 평점 String->int 변환
			String grade = "5";
			// An empty grade defaults to "5".
			if (!item.getMerc_grade().equals("")) {
				grade = item.getMerc_grade();
			}
			// The mapping is reversed: 1 lights all five icons and 5 lights one. Values outside
			// 1–5 leave the icons as inflated.
			int rat = Integer.parseInt(grade);
			if (rat == 1) {
				((ImageView)v.findViewById(R.id.rbListView01)).setImageResource(R.drawable.rating_icon_on);
				((ImageView)v.findViewById(R.id.rbListView02)).setImageResource(R.drawable.rating_icon_on);
				((ImageView)v.findViewById(R.id.rbListView03)).setImageResource(R.drawable.rating_icon_on);
				((ImageView)v.findViewById(R.id.rbListView04)).setImageResource(R.drawable.rating_icon_on);
				((ImageView)v.findViewById(R.id.rbListView05)).setImageResource(R.drawable.rating_icon_on);
			} else if (rat == 2) {
				((ImageView)v.findViewById(R.id.rbListView01)).setImageResource(R.drawable.rating_icon_on);
				((ImageView)v.findViewById(R.id.rbListView02)).setImageResource(R.drawable.rating_icon_on);
				((ImageView)v.findViewById(R.id.rbListView03)).setImageResource(R.drawable.rating_icon_on);
				((ImageView)v.findViewById(R.id.rbListView04)).setImageResource(R.drawable.rating_icon_on);
				((ImageView)v.findViewById(R.id.rbListView05)).setImageResource(R.drawable.rating_icon_off);
			} else if (rat == 3) {
				((ImageView)v.findViewById(R.id.rbListView01)).setImageResource(R.drawable.rating_icon_on);
				((ImageView)v.findViewById(R.id.rbListView02)).setImageResource(R.drawable.rating_icon_on);
				((ImageView)v.findViewById(R.id.rbListView03)).setImageResource(R.drawable.rating_icon_on);
				((ImageView)v.findViewById(R.id.rbListView04)).setImageResource(R.drawable.rating_icon_off);
				((ImageView)v.findViewById(R.id.rbListView05)).setImageResource(R.drawable.rating_icon_off);
			} else if (rat == 4) {
				((ImageView)v.findViewById(R.id.rbListView01)).setImageResource(R.drawable.rating_icon_on);
				((ImageView)v.findViewById(R.id.rbListView02)).setImageResource(R.drawable.rating_icon_on);
				((ImageView)v.findViewById(R.id.rbListView03)).setImageResource(R.drawable.rating_icon_off);
				((ImageView)v.findViewById(R.id.rbListView04)).setImageResource(R.drawable.rating_icon_off);
				((ImageView)v.findViewById(R.id.rbListView05)).setImageResource(R.drawable.rating_icon_off);
			} else if (rat == 5) {
				((ImageView)v.findViewById(R.id.rbListView01)).setImageResource(R.drawable.rating_icon_on);
				((ImageView)v.findViewById(R.id.rbListView02)).setImageResource(R.drawable.rating_icon_off);
				((ImageView)v.findViewById(R.id.rbListView03)).setImageResource(R.drawable.rating_icon_off);
				((ImageView)v.findViewById(R.id.rbListView04)).setImageResource(R.drawable.rating_icon_off);
				((ImageView)v.findViewById(R.id.rbListView05)).setImageResource(R.drawable.rating_icon_off);
			}

			// merchant 설명이 없을경우 아래 설명 문구로 대체 - 설명이 있을경우 그 설명
			if(item.getMerc_ment().isEmpty()){
				// text xml 에 넣고 설정 (지역이름, 업종이름, 상호명)
				String contentDesc = getContext().getString(R.string.activity_list_simple_merc_ment,item.getArea_name() , item.getBiz_med_nm(), item.getMerc_nm());
				((TextView)v.findViewById(R.id.tvMainListContent)).setText(contentDesc);
			} else {
				((TextView)v.findViewById(R.id.tvMainListContent)).setText(item.getMerc_ment());
			}

			// likeCnt가 비어있을 경우 여백이 생기기 때문에 임의로 0을 붙여준다.
			String likeCnt = item.getLike_cnt().equals("") ? "0" : item.getLike_cnt();
			((TextView)v.findViewById(R.id.tvListViewLikeCnt)).setText(likeCnt+" likes");

			// Flags count only when exactly "Y". Null is treated as not set in these checks.
			if("Y".equals(item.getHotmenu_yn())){
				((ImageView)v.findViewById(R.id.ivMainListMenu)).setVisibility(View.VISIBLE);
			}else{
				((ImageView)v.findViewById(R.id.ivMainListMenu)).setVisibility(View.GONE);
			}

			if("Y".equals(item.getAos_yn())){
				((ImageView)v.findViewById(R.id.ivMainListAos)).setVisibility(View.VISIBLE);
			}else{
				((ImageView)v.findViewById(R.id.ivMainListAos)).setVisibility(View.GONE);
			}

			if("Y".equals(item.getStmp_yn())){
				((ImageView)v.findViewById(R.id.ivMainListStamp)).setVisibility(View.VISIBLE);
			}else{
				((ImageView)v.findViewById(R.id.ivMainListStamp)).setVisibility(View.GONE);
			}

			if("Y".equals(item.getTrs_yn())){
				((ImageView)v.findViewById(R.id.ivMainListTax)).setVisibility(View.VISIBLE);
			}else{
				((ImageView)v.findViewById(R.id.ivMainListTax)).setVisibility(View.GONE);
			}

			String allKeywordStr = item.getKeyword_sum();
			// 콤마를 기준으로 키워드 문자열 배열로 분리
			String[] allKeywordArray = MaxCrunchUtil.getSeparateList(allKeywordStr, ",");
			// 키워드가 텍스트는 추가해줄 레이아웃 뷰 가져옴(없는놈도 있으니까 안보이게 할꺼임)
			LinearLayout llMainListTv = v.findViewById(R.id.linearMainListTv);
			if (allKeywordArray.length > 0) {
				llMainListTv.setVisibility(View.VISIBLE);
				((TextView)llMainListTv.findViewById(R.id.tvKeyword)).setText(allKeywordArray[0]);
				// With keywords "a,b,c", the first keyword is shown plus "+2".
				if(allKeywordArray.length != 1){
					// 키워드가 2개 이상이면 나머지 개수 표시
					((TextView)llMainListTv.findViewById(R.id.tvKeywordCount)).setText("+"+(allKeywordArray.length-1));
				}else{
					// With a single keyword, the counter is hidden instead of showing "+0".
					llMainListTv.findViewById(R.id.tvKeywordCount).setVisibility(View.GONE);
				}
			} else {
				llMainListTv.setVisibility(View.GONE);
			}

			// 서비스 리스트 유무에 따라 배경 및 서비스 영역 설정
			if (item.getStmp_yn().equals("Y") || item.getTrs_yn().equals("Y") || item.getAos_yn().equals("Y") || item.getHotmenu_yn().equals("Y") || allKeywordArray.length > 0) {
				// The condition above calls equals on each flag, so unlike the checks before it, a
				// null flag throws there.
				v.findViewById(R.id.llItemList).setBackgroundResource(R.drawable.list_item_box);
				v.findViewById(R.id.llService).setVisibility(View.VISIBLE);
			}else{
				v.findViewById(R.id.llItemList).setBackgroundResource(R.drawable.list_item_box_1);
				v.findViewById(R.id.llService).setVisibility(View.GONE);
			}

			// 리스트 아이템 터치 시 상세페이지로 이동
			mainLayout.setOnClickListener(new View.OnClickListener() {

				// item is the per-iteration local, so each row opens its own merchant. The
				// parameter v shadows the inflated row.
				@Override
				public void onClick(View v) {

					// 업체 mid 가져오기
					String mercIdx = item.getMerc_mid();

					String dis = item.getDistance();

					// 상세페이지 액티비티로 넘어가는 intent 생성 및 merchant mid 전달
					Intent intent = new Intent(getContext(), HotDetail.class);
					intent.putExtra("intent_extra_store_id", mercIdx);
					intent.putExtra("intent_extra_distance", dis);
					// 액티비티로 전달할 ArrayList<MonthlyMercItem>
					intent.putExtra("test",monthlyItems);
					// monthlyItems is read at click time, so a later initializeWithSubTitle call
					// changes what is sent. The list goes through the Serializable putExtra
					// overload, so MonthlyMercItem must stay serializable or marshalling the
					// extras fails.
					getContext().startActivity(intent);

				}
			});

			// 리스트뷰를 감싸고 있는 레이아웃에 리스트뷰 추가
			tvSubTitle.setText(item.getSimple_desc());
			// One layoutParams instance is shared by every subtitle, giving each the same 15dp
			// side and 5dp top margins.
			mainLayout.addView(tvSubTitle, layoutParams);

			mainLayout.addView(v,listViewLayoutParams);
			// 큰 전체 레이아웃에 리스트뷰 감싸주는 레이아웃 추가
			addView(mainLayout, listViewLayoutParams);
		}

	}
}
