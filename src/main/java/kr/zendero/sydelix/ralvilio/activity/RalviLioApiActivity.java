/*
 * Screen for calling API operations one by one and opening the QR camera. onClick posts an empty
 * JSON body to the shop search, QR or bank list URL, or starts the camera activity for a result.
 * Replies come back to onReceiveResponse, which tells them apart by the parsed object's class.
 * Only a bank list reply is shown, as raw JSON text.
 */
package kr.zendero.sydelix.ralvilio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.ralvilio.item.PPZpReqQr;
import kr.zendero.sydelix.ralvilio.item.PPZpSrchBank;
import kr.zendero.sydelix.ralvilio.item.PPZpSrchShop;
import kr.zendero.sydelix.util.MaxCrunchConstants;

import org.json.JSONObject;

public class RalviLioApiActivity extends RalviLioBase implements View.OnClickListener {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ez_activity_api);
		setTitle(getString(R.string.app_name), true, false);

		findViewById(R.id.qrCodeLaunch).setOnClickListener(this);

	}

	/**
	 * Adds nothing to the base class behaviour and simply forwards the call.
	 */
	@Override
	public void sendRequest(String operationId, Class classToParse) {
		super.sendRequest(operationId, classToParse);
	}

	@Override
	public void onReceiveError(String operationId, VolleyError error) {
		super.onReceiveError(operationId, error);
	}

	@Override
	public void onReceiveResponse(String operationId, JSONObject response, Object obj) {
		super.onReceiveResponse(operationId, response, obj);

		// The branch follows the class of the parsed object, which matches the class passed when
		// the request was sent.
		if (obj instanceof PPZpReqQr) {
			PPZpReqQr item = (PPZpReqQr) obj;
		} else if (obj instanceof PPZpSrchBank) {
			TextView tv = findViewById(R.id.PPZpSrchBank3);
			// Shows the raw JSON reply, not fields read from the parsed item.
			tv.setText(response.toString());
			PPZpSrchBank item = (PPZpSrchBank) obj;
		} else if (obj instanceof PPZpSrchShop) {
			PPZpSrchShop item = (PPZpSrchShop) obj;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onClick(View view) {
		// One empty parameter object serves every request case, so each call posts an empty body.
		JSONObject params = new JSONObject();
		switch (view.getId()) {
			case R.id.PPZpSrchShop2:
				SydelixGlobal.getInstance().sendRequestPostForJson(MaxCrunchConstants.EZ_PAY_REQ_SRCH_SHOP_URL, params, this, PPZpSrchShop.class);
				break;
			case R.id.PPZpReqQr2:
				SydelixGlobal.getInstance().sendRequestPostForJson(MaxCrunchConstants.EZ_PAY_REQ_QR_URL, params, this, PPZpReqQr.class);
				break;
			case R.id.PPZpSrchBank2:
				SydelixGlobal.getInstance().sendRequestPostForJson(MaxCrunchConstants.EZ_PAY_BANK_LIST_URL, params, this, PPZpSrchBank.class);
				break;
			case R.id.qrCodeLaunch:
				Intent intent = new Intent(this, RalviLioQrCameraActivity.class);
				// The camera activity is started with request code 20000; onActivityResult passes
				// the result straight to the base class.
				startActivityForResult(intent, 20000);
				break;
		}
	}
}
