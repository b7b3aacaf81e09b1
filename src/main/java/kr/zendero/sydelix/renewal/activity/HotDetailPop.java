/*
 * Pop-up screen that shows one of two lists, a recommended menu or other shops nearby, chosen by a
 * type extra in the starting intent. The list from the intent is handed unchanged to the chosen
 * fragment, and the title is set to match. The merchant name, MID and phone number from the extras
 * are kept so that two confirmation dialogs can send an error report about the shop. The reports
 * are sent through the shared request helper, and this screen ignores both the reply and any
 * error.
 */
package kr.zendero.sydelix.renewal.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;

import app.sydelix.listeners.activity.HotDetailPopCloseListener;

import java.util.ArrayList;
import java.util.HashMap;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.item.ResultValidityItem;
import kr.zendero.sydelix.renewal.fragment.detail.HotDetailFragPopAnotherMerc;
import kr.zendero.sydelix.renewal.fragment.detail.HotDetailFragPopRcmd;
import kr.zendero.sydelix.renewal.interfaces.OnRequestListener;
import kr.zendero.sydelix.util.SecurePreferences;

import org.json.JSONObject;

public class HotDetailPop extends HotBase implements OnRequestListener {

	/**
	 * The type extra must equal one of these two strings exactly for a fragment to be shown.
	 */
	public final static String TYPE_RECOMMEND = "type_recommand";
	public final static String TYPE_ANOTHER_SHOP = "type_another_shop";

	public String mercName;
	public String mhrMid;
	public String phoneNumber;
	public String errorTitle;
	public String errorContents;



	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.renewal_activity_hot_detail_pop);

		new SecurePreferences(this);

		findViewById(R.id.btnBack).setOnClickListener(new HotDetailPopCloseListener(this));


		Intent intent = getIntent();
		Bundle b = intent.getExtras();

		// Missing keys become empty strings, so a report still sends with an empty field, such as
		// "전화번호:" followed by nothing.
		mercName = b.getString("intent_extra_detial_pop_merc_nm", "");
		mhrMid = b.getString("intent_extra_detial_pop_mhr_mid", "");
		phoneNumber = b.getString("intent_extra_detial_pop_phone_no", "");

		String type = intent.getStringExtra("intent_extra_detial_pop_type");

		Fragment fragment;
		Bundle bundle;
		ArrayList<HashMap<String, String>> shopList;

		String title = "";
		// The type extra must be present, because a switch on a null String throws
		// NullPointerException; any other value adds no fragment and leaves the title empty.
		switch (type) {
			/**
			 * 추천메뉴 Fragment 정의
			 */
			case TYPE_RECOMMEND:
				shopList = (ArrayList<HashMap<String, String>>) intent.getSerializableExtra("intent_extra_detial_pop_list");

				fragment = HotDetailFragPopRcmd.newInstance();
				bundle = new Bundle();
				// The fragment reads the list from its arguments under the same key the intent
				// used.
				bundle.putSerializable("intent_extra_detial_pop_list", shopList);
				fragment.setArguments(bundle);
				Fragment finalFragment = fragment;
				// replace swaps out whatever fragment frame_layout already holds.
				getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, finalFragment)
						.commit();
				title = "추천메뉴";
				break;

			/**
			 * 인근 가맹점 Fragment 정의
			 */
			case TYPE_ANOTHER_SHOP:
				shopList = (ArrayList<HashMap<String, String>>) intent.getSerializableExtra("intent_extra_detial_pop_list");

				fragment = HotDetailFragPopAnotherMerc.newInstance();
				bundle = new Bundle();
				bundle.putSerializable("intent_extra_detial_pop_list", shopList);
				fragment.setArguments(bundle);
				Fragment finalFragment2 = fragment;
				getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, finalFragment2)
						.commit();
				title = "이 주변 다른매장";
				break;
		}

		((TextView)findViewById(R.id.tvTitle)).setText(title);
	}

	/**
	 * Shows a dialog that cannot be cancelled, so only its two buttons close it. Yes reports wrong
	 * shop information and No just dismisses.
	 */
	public void faultShopInfo(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = getLayoutInflater().inflate(R.layout.custom_dialog_for_fault_shopinfo, null);
		AlertDialog dialog = builder.setView(view).setCancelable(false).create();
		dialog.show();

		View btnYes = view.findViewById(R.id.btnYes);
		btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Both fields are set before sendRequest, which reads them into the request
				// parameters.
				errorTitle = "[핫플레이스 신고-정보오류]"+mercName;
				errorContents = "가맹점명:"+mercName+"\n핫플레이스MID:"+mhrMid+"\n전화번호:"+phoneNumber;

				sendRequest("https://service.example/api/inf/listdtl/sendShopError", ResultValidityItem.class);
			}
		});

		View btnNo = view.findViewById(R.id.btnNo);
		btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Same flow as faultShopInfo, but the title prefix reports that the shop does not exist.
	 */
	public void noShopInfo(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = getLayoutInflater().inflate(R.layout.custom_dialog_for_no_shopinfo, null);
		AlertDialog dialog = builder.setView(view).setCancelable(false).create();
		dialog.show();

		View btnYes = view.findViewById(R.id.btnYes);
		btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				errorTitle = "[핫플레이스 신고-가맹점없음]"+mercName;
				errorContents = "가맹점명:"+mercName+"\n핫플레이스MID:"+mhrMid+"\n전화번호:"+phoneNumber;

				sendRequest("https://service.example/api/inf/listdtl/sendShopError", ResultValidityItem.class);
			}
		});

		View btnNo = view.findViewById(R.id.btnNo);
		btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}


	/**
	 * No progress indicator is shown for these requests, so there is nothing to dismiss here.
	 */
	@Override
	public void onReceiveResponse(String url, JSONObject response, Object item) {

	}

	@Override
	public void onReceiveError(String url, VolleyError error) {

	}

	@Override
	public void sendRequest(String url, Class clazz) {
		// Only the shop error URL gets parameters; any other URL is sent with an empty map.
		HashMap<String, String> params = new HashMap<>();
		switch (url) {
			case "https://service.example/api/inf/listdtl/sendShopError":
				params.put("title", errorTitle);
				params.put("contents", errorContents);
				break;

		}

		SydelixGlobal.getInstance().sendRequest(url, params, this, clazz);
	}
}
