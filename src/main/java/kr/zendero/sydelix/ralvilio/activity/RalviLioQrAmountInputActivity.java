/*
 * Runs one QR payment: it looks up the shop for a scanned QR code, takes an amount within a daily
 * limit of 1,000,000 minus the amount already used, asks for confirmation in a dialog, then sends
 * the approval through KiccModule on a background thread. onCreate reads the pay_token and qr_cd
 * extras and sends the shop lookup, whose reply comes back through onReceiveResponse and fills
 * shopInfo. checkAmountAndConfirm checks the input and builds the confirmation dialog. Handler
 * messages then run the steps: 3001 approves, 3003 retries once with a changed request type, and
 * 3002 opens the completion or rejection screen. reqData and resData are written on worker threads
 * and read back on the main thread after the handler hands control over.
 */
package kr.zendero.sydelix.ralvilio.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.android.volley.VolleyError;
import com.zendero.sydelix.securelib.mvaccine.MVaccineHelper;

import app.listeners.ralvilio.AmountBackClickListener;
import app.listeners.ralvilio.AmountCloseClickListener;
import app.listeners.ralvilio.AmountConfirmClickListener;
import app.listeners.ralvilio.AmountEmptyClickListener;
import app.listeners.ralvilio.QrAmountNextClickListener;

import java.io.File;
import java.util.ArrayList;

import kicc.module.KiccModule;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.ralvilio.component.EzInputNumeric;
import kr.zendero.sydelix.ralvilio.component.RalviLioCustomDialog;
import kr.zendero.sydelix.ralvilio.item.EzUserInfo;
import kr.zendero.sydelix.ralvilio.item.PPZpCashCheck;
import kr.zendero.sydelix.ralvilio.item.PPZpRgtCash;
import kr.zendero.sydelix.ralvilio.item.PPZpSrchShop;
import kr.zendero.sydelix.ralvilio.pos.KiccPosReqData;
import kr.zendero.sydelix.ralvilio.pos.KiccPosResData;
import kr.zendero.sydelix.ralvilio.util.DeviceUtil;
import kr.zendero.sydelix.renewal.ui.ProgressManager;
import kr.zendero.sydelix.util.MaxCrunchConstants;
import kr.zendero.sydelix.util.MaxCrunchUtil;

import org.json.JSONObject;

/**
 * 결제금액 화면 & 결제 수행
 */
public class RalviLioQrAmountInputActivity extends RalviLioBase implements View.OnClickListener {

	/**
	 * Terms page loaded as the single tab when the terms text is tapped and the box is not yet
	 * checked.
	 */
	public static final String TERMS_PAYMENT_FOR_TAXREFUNDS = "http://www.paysite.example/intro/terms/paymentfortaxrefunds.html";

	
	/**
	 * Replaced each time checkAmountAndConfirm shows a new confirmation dialog.
	 */
	public RalviLioCustomDialog dialog;

	//qr코드와 payToken은 Intent로 받는다.
	public String qrCode = "";
    public String payToken = "";
    /**
     * Null until the shop lookup reply arrives, which is why the dialog and payment code check it
     * before reading the shop name.
     */
    public PPZpSrchShop shopInfo;
    public EzInputNumeric amountInput;
    /**
     * Read from SydelixGlobal in onCreate; its getUseAmt string is parsed as a long for both limit
     * displays and the limit check.
     */
    public EzUserInfo userInfo;
    public TextView shopNameView;
    
    //terms
    public PPZpCashCheck cashCheck;
    /**
     * Taken from the cash check reply; request type 3 sends "N" for any value other than "Y".
     */
    public String cashYn;
	/**
	 * This and termsCheckBox are assigned only when the confirmation dialog is inflated, so
	 * onClick and onActivityResult expect that dialog to have been built first.
	 */
	public LinearLayout termsLayout;
	public CheckBox termsCheckBox;

    /**
     * Built on the approval worker thread and reused by the retry thread; resData is then read by
     * message 3002 on the main thread.
     */
    public KiccPosReqData reqData;
    public KiccPosResData resData;


	@Override
	public void onClick(View v) {
		// Only txtTerms has a case. The checkbox also uses this listener, but its clicks fall
		// through the switch and do nothing here.
		switch(v.getId()) {
			case R.id.txtTerms: {
				// A tap on the text while the box is checked clears it. Otherwise the terms screen
				// opens, and the box is checked when that screen returns.
				if (termsCheckBox.isChecked()) {
					termsCheckBox.setChecked(false);
				}
				else {
					String[] urls = { TERMS_PAYMENT_FOR_TAXREFUNDS };
					int[] titles = { R.string.app_name };

					ArrayList<RalviLioMultiTermActivity.TabInfo> tabInfos = new ArrayList<>();

					// Runs once because urls and titles each hold one entry.
					for (int i = 0; i < 1; i++) {
						RalviLioMultiTermActivity.TabInfo tabInfo = new RalviLioMultiTermActivity.TabInfo();
						tabInfo.mTabName = getString(titles[i]);
						tabInfo.mUrl = urls[i];
						tabInfos.add(tabInfo);
					}

					Intent intent = new Intent(RalviLioQrAmountInputActivity.this, RalviLioMultiTermActivity.class);
					intent.putExtra("KEY_FOCUSED_TAB_INDEX", 1);
					intent.putExtra("KEY_TITLE", getString(R.string.ez_payment_for_taxrefunds));
					intent.putExtra("KEY_TAB_INFOS", tabInfos);
					// Request code 2221 is the one matched in onActivityResult.
					startActivityForResult(intent, 2221);
				}

			}

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return with code 2221 checks the box, whatever the resultCode, including a back
		// press.
		if (requestCode == 2221) {
			termsCheckBox.setChecked(true);
		}
	}




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ez_activity_qr_amount_input);
        
    	setTitle(getString(R.string.ez_qr_camera_title), true, false, true);

		TextView payButton = findViewById(R.id.payButton);
		// The pay button hands control to QrAmountNextClickListener, which receives this activity.
		payButton.setOnClickListener(new QrAmountNextClickListener(this));

		amountInput = findViewById(R.id.ralviLioAmount);
		// With money format on, the text can hold commas, which checkAmountAndConfirm strips
		// before parsing.
		amountInput.setMoneyFormat(true);

		shopNameView = findViewById(R.id.shopName);

        //그림자 지우기
		CardView cardView = findViewById(R.id.labelLayout);
		cardView.setCardElevation(0.0f);

		//1일 한도 메시지
		TextView dayLimitView = findViewById(R.id.dayLimit);
		TextView dayLimitView2 = findViewById(R.id.dayLimit2);
		if ((userInfo = SydelixGlobal.getInstance().getEzUserInfo()) != null) {
			// Example: if getUseAmt is "250000", remainAmount is 1000000 − 250000 = 750000. Both
			// values go through getCommaThousand before they are shown.
			long remainAmount = 1000000 - Long.parseLong(userInfo.getUseAmt());		//잔여한도
			dayLimitView.setText(String.format(getString(R.string.ez_qr_money_limit), MaxCrunchUtil.getCommaThousand(userInfo.getUseAmt())));
			dayLimitView2.setText(String.format(getString(R.string.ez_qr_money_limit2), MaxCrunchUtil.getCommaThousand(String.valueOf(remainAmount))));
		}
		else {
			// Without user info, the used amount shows as "0" and the whole 1,000,000 is shown as
			// remaining.
			dayLimitView.setText(String.format(getString(R.string.ez_qr_money_limit), "0"));
			dayLimitView2.setText(String.format(getString(R.string.ez_qr_money_limit2), MaxCrunchUtil.getCommaThousand("1000000")));
		}

		//Intent로 qrCode, PayToken을 받아온다.
		if(getIntent() != null){
            // getStringExtra returns null when the extra is absent, replacing the "" defaults.
            payToken = getIntent().getStringExtra("pay_token"); 
            qrCode = getIntent().getStringExtra("qr_cd");
        }
        
        // Must come after qrCode is read, because request type 1 puts qrCode into the body.
        sendServiceRequest(1);
        
        //TRLOG/LOG 파일 저장할 폴더 생성
        makeFolder();

		// Runs last so its dialog appears over the fully built screen.
		checkDataSaving(this);
    }

    //앱이 백그라운드에서 데이터 사용을 제한하는 경우(API Level 24 이상)
	public void checkDataSaving(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);

		// getRestrictBackgroundStatus exists only from API 24, and the && short-circuit keeps it
		// from being called on older versions.
		if ((Build.VERSION.SDK_INT >= 24) && (connectivityManager.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED)) {
			showMsg(getString(R.string.ez_pay_data_saver), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The "package:" URI opens the background data setting for this app only.
					Intent intent = new Intent(Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS, Uri.parse("package:" + getPackageName()));
					startActivity(intent);
				}
			});
		}
	}



	//서버 통신
	public final void sendServiceRequest(final int requestType){
		// Type 2 sends this object empty; types 1 and 3 add one field each.
		JSONObject requestParam = new JSONObject();
		
		try {
            switch (requestType) {
            case 1:      // 가맹점 정보 조회

                requestParam.put("qr_cd", qrCode);
                // Passing this sends the parsed PPZpSrchShop to onReceiveResponse.
                SydelixGlobal.getInstance().sendRequestPostForJson(MaxCrunchConstants.EZ_PAY_REQ_SRCH_SHOP_URL, requestParam, this, PPZpSrchShop.class);
                break;

            case 2:     // 현금영수증 사용 여부 확인

                SydelixGlobal.getInstance().sendRequestPostForJson(MaxCrunchConstants.EZ_PAY_REQ_CASH_CHECK_URL, requestParam, this, PPZpCashCheck.class);
                break;

            case 3:       // 현금영수증 등록 여부 확인

                if (!"Y".equals(cashYn))
                    cashYn = "N";

            	requestParam.put("cash_yn", cashYn);

            	// Passes null as the listener where types 1 and 2 pass this.
            	SydelixGlobal.getInstance().sendRequestPostForJson(MaxCrunchConstants.EZ_PAY_REQ_RGT_CASH_URL, requestParam, null, PPZpRgtCash.class);
                break;
            }
            
		} catch (Exception e) {
			// A JSON or send failure is only printed, and no request goes out.
			e.printStackTrace();
		}
	}
	
	@Override
    public void onRequestPermissionsResult( int requestCode, @NonNull String permissions[], @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }
	
	@Override
	public void onReceiveError(String url, VolleyError error) {
		super.onReceiveError(url, error);
	}
	
	
	@Override
	public void onReceiveResponse(String urlSpec, JSONObject response,
			Object resultObj) {
		// Dispatches on the parsed result type, and each matching branch returns, so only one is
		// handled per reply.
		super.onReceiveResponse(urlSpec, response, resultObj);
				
		try {
			if (resultObj instanceof PPZpSrchShop){
				shopInfo = (PPZpSrchShop)resultObj;
				if (shopInfo.getResResult() != null && !TextUtils.isEmpty(shopInfo.getResResult().jo_shop_nm)){
					shopNameView.setText(shopInfo.getResResult().jo_shop_nm);
				} else {
					// An empty shop name counts as a failed lookup; the message uses
					// AmountBackClickListener.
					showMsg(getString(R.string.ez_srch_shop_fail), new AmountBackClickListener(this));
				}
				return;
			}
			
			if (resultObj instanceof PPZpCashCheck){
				cashCheck = (PPZpCashCheck)resultObj;
				// cashYn is left unchanged when the reply has no cash_yn.
				if (cashCheck.getResResult() != null && !TextUtils.isEmpty(cashCheck.getResResult().cash_yn)){
					cashYn = cashCheck.getResResult().cash_yn;
				} else {
					showMsg(getString(R.string.ez_cash_check_fail), new AmountCloseClickListener(this));
				}
				return;
			}
			
			if (resultObj instanceof PPZpRgtCash) {
				PPZpRgtCash rgtCash = (PPZpRgtCash) resultObj;
				if (rgtCash.getResResult() != null && !TextUtils.isEmpty(rgtCash.getResResult().rgt_yn)){
                    String string = rgtCash.getResResult().rgt_yn;
					return;
				}
			}

            response.toString();

			
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	@Override
	public void sendRequest(String url, Class resultClass) {
		super.sendRequest(url, resultClass);
	}
	
	/**
	 * Checks in this order: rooting, empty input, parse, daily limit; the confirmation dialog is
	 * built only when all pass.
	 */
	static public void checkAmountAndConfirm(RalviLioQrAmountInputActivity activity){
		long AMOUNT_LIMIT = 1000000;
		String errorMsg = "";

        // 루팅 체크
		if(MVaccineHelper.getInstance().rootingCheck(activity).isNeedExitApp) {
			// A rooted device ends the screen before any amount check.
			activity.showMsgAndFinish(activity.getString(R.string.mv_msg_rootingexitapp));
			return;
		}

 		if (TextUtils.isEmpty(activity.amountInput.getText())){     // 결제금액 미입력
			errorMsg = activity.getString(R.string.ez_pay_check_money2);
		} else {

			final long amount;

			// Commas are removed before parsing, e.g. "12,500" becomes 12500. Non-numeric text
			// shows the message with " [wrong data]" and returns at once.
			try {
				//  결제금액 입력
				amount = Long.parseLong(activity.amountInput.getText().replace(",", ""));
			}
 			catch(Exception e) {
				errorMsg = activity.getString(R.string.ez_pay_check_money2) + " [wrong data]";
				activity.showMsg(errorMsg, null);
				return;
			}


			// Example: used 900000 and amount 150000 gives 150000 > 100000, so the limit error is
			// shown. An amount exactly equal to the remainder passes.
			if ((amount > AMOUNT_LIMIT - Long.parseLong(activity.userInfo != null ? activity.userInfo.getUseAmt() : "0"))){     // 잔여한도 초과
				errorMsg = activity.getString(R.string.ez_pay_check_money4);
			}
			else {

					// A new layout is inflated for every confirmation, and termsLayout and
					// termsCheckBox are pointed at its views.
					View layout = LayoutInflater.from(activity).inflate(R.layout.ez_pay_confirm_dialog, null);
					TextView priceText = layout.findViewById(R.id.price);
					TextView shopText = layout.findViewById(R.id.shop);
					activity.termsLayout = layout.findViewById(R.id.termsLayout);
					activity.termsCheckBox = layout.findViewById(R.id.chkTerms);
					TextView txtTerms = layout.findViewById(R.id.txtTerms);

					if (activity.shopInfo != null && activity.shopInfo.getResResult() != null)
						shopText.setText(activity.shopInfo.getResResult().jo_shop_nm);

					//terms 비활성화
					activity.termsLayout.setVisibility(View.GONE);
					// Listeners are attached even though the terms row is hidden just above.
					activity.termsCheckBox.setOnClickListener(activity);
					txtTerms.setOnClickListener(activity);

					priceText.setText(String.format(activity.getString(R.string.ez_pay_check_money3), MaxCrunchUtil.getCommaThousand(activity.amountInput.getText())));
					RalviLioCustomDialog.Builder builder = new RalviLioCustomDialog.Builder(activity);
					// Confirming goes to AmountConfirmClickListener; cancelling goes to
					// AmountEmptyClickListener.
					builder.setPositiveButton(R.string.ez_ok, new AmountConfirmClickListener(activity));
					builder.setNegativeButton(R.string.ez_cancel, new AmountEmptyClickListener(activity));
					builder.setContentView(layout);

					activity.dialog = builder.create();
					activity.dialog.show();
			}
		}

		// Only the empty-input and over-limit cases reach here with a message, because a parse
		// failure has already returned.
		if (!TextUtils.isEmpty(errorMsg)){
			activity.showMsg(errorMsg, null);
		} 
	}
	
	/**
	 * methodName becomes msg.what and params becomes msg.obj. delayTime is in seconds, e.g. 0.5f
	 * becomes a 500 ms delay.
	 */
	public void performSelector(int methodName, float delayTime, Object params){
		Message message = handler.obtainMessage(methodName, params);
		handler.sendMessageDelayed(message, (long)(delayTime * 1000));
	}
	
	/**
	 * Created as a field with the no-argument constructor, so it runs messages on the thread that
	 * builds the activity.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);								
				
			switch (msg.what) {
			//결제개시
			case 3001:
				// Progress is shown on the handler thread before the approval call blocks the
				// worker thread.
				ProgressManager.getInstance(progressContextOf(RalviLioQrAmountInputActivity.this)).showProgress();
				//PayToken을 받아와 서버에 전송하여 인증받는다.
				Thread t3 = new Thread(new Runnable() {					
					@Override
					public void run() {
						String amount = amountInput.getText();
						reqData = new KiccPosReqData();
						reqData.setCreditCard(payToken);
						reqData.setPhoneNumber(DeviceUtil.getPhoneNumber(RalviLioQrAmountInputActivity.this));
						String tax_free_yn = "";
						if (shopInfo != null)
							tax_free_yn = shopInfo.getResResult().tax_free_yn;
						reqData.setQrCode(qrCode);
						// tax_free_yn stays "" when no shop info arrived.
						reqData.setPrice(amount, tax_free_yn);
						reqData.toString();
						
						try {
							// KiccApproval takes the request string and its length, and the string
							// it returns is wrapped in KiccPosResData.
							resData = new KiccPosResData(KiccModule.KiccApproval(3, reqData.toString(), reqData.toString().length(), 
									3, "", "", MaxCrunchConstants.EZ_PAY_SERVER_IP, MaxCrunchConstants.EZ_PAY_SERVER_PORT, 0, "KICC", "700081", "0001", MaxCrunchConstants.EZ_PAY_SAVE_PATH));
							resData.toString();
							String retCode = resData.getRetCode();
							String message = resData.getRetMessage();
							// A missing return code or a "COMMUNICATION ERROR" text schedules the
							// retry after 500 ms. A thrown exception does the same.
							if(null == retCode ||  resData.toString().contains("COMMUNICATION ERROR")){
								performSelector(3003, 0.5f, null);
								return;
							}
						} catch (Exception e) {
							e.printStackTrace();
							performSelector(3003, 0.5f, null);
							return;
						}

						KiccModule.KiccGetVersion();

						// Success here means only that a reply came back; message 3002 decides
						// approval through isSuccess.
						performSelector(3002, 0.0f, null);
					}
				});				
				t3.start();
				break;
				
			//결재 응답 처리(성공, 에러)
			case 3002:
					findViewById(R.id.resText).setVisibility(View.GONE);
					// Dismisses the progress shown by 3001 or 3003.
					ProgressManager.getInstance(resultProgressContextOf(RalviLioQrAmountInputActivity.this)).dismissProgress();
					Intent intent;
                    int request_code;
					// A null resData also goes to the rejection screen.
					if(resData != null && resData.isSuccess()){
                        // Cash receipt registration is sent only after an approved payment.
                        sendServiceRequest(3);

						intent = new Intent(RalviLioQrAmountInputActivity.this, RalviLioPaymentCompletedActivity.class);
						intent.putExtra("shop_info", shopInfo);
                        intent.putExtra("cash_yn", cashYn);

                        intent.putExtra("pay_amount", amountInput.getText());
                        intent.putExtra("pay_info", resData);
                        request_code = 2222;

					}else{
						intent = new Intent(RalviLioQrAmountInputActivity.this, RalviLioPaymentRejectActivity.class);
						intent.putExtra("shop_info", shopInfo);
                        intent.putExtra("cash_yn", cashYn);

                        intent.putExtra("pay_amount", amountInput.getText());
                        intent.putExtra("pay_info", resData);
                        request_code = 2223;
					}
                    startActivityForResult(intent, request_code);
					// Finishing right after starting the result screen means this amount screen is
					// not returned to.
					finish();
				break;

			//결제 재시도
			case 3003:			
				ProgressManager.getInstance(retryProgressContextOf(RalviLioQrAmountInputActivity.this)).showProgress();
				Thread t5 = new Thread(new Runnable() {
					
					@Override
					public void run() {	
						// reqData is rebuilt only when no earlier approval attempt created it,
						// using the same fields as message 3001.
						if(reqData == null){
							reqData = new KiccPosReqData();
							reqData.setCreditCard(payToken);
							reqData.setPhoneNumber(DeviceUtil.getPhoneNumber(RalviLioQrAmountInputActivity.this));
							String tax_free_yn = "";
							if (shopInfo != null)
								tax_free_yn = shopInfo.getResResult().tax_free_yn;
							reqData.setQrCode(qrCode);
							reqData.setPrice(amountInput.getText(), tax_free_yn);
						}
					    
						// The retry resends with request type "S8" and index "P" set.
						reqData.setReqType("S8");
						reqData.setReqIndex("P");
						reqData.toString();
								
						try {
							// The retry has no further retry: an exception ends the screen with a
							// communication failure message, and any reply goes to 3002.
							resData = new KiccPosResData(KiccModule.KiccApproval(3, reqData.toString(), reqData.toString().length(), 
									3, "", "", MaxCrunchConstants.EZ_PAY_SERVER_IP, MaxCrunchConstants.EZ_PAY_SERVER_PORT, 0, "KICC", "700081", "0001", MaxCrunchConstants.EZ_PAY_SAVE_PATH));
							resData.toString();
							String retCode = resData.getRetCode();
							String message = resData.getRetMessage();
							
						} catch (Exception e) {
							e.printStackTrace();
							showMsgAndFinish(getString(R.string.ez_pay_communicaton_fail));
							return;
						}
						performSelector(3002, 0.0f, null);				
					}
				});
				t5.start();
				break;
			
			}
		}
	};
    /**
     * Creates LOG and TRLOG under EZ_PAY_SAVE_PATH, the same path given to KiccApproval. Existing
     * folders are skipped, and mkdirs also creates missing parents.
     */
    public void makeFolder()
    {
        File file1 = new File(MaxCrunchConstants.EZ_PAY_SAVE_PATH+"/LOG");
        if(!file1.isDirectory())
            file1.mkdirs();

        File file2 = new File(MaxCrunchConstants.EZ_PAY_SAVE_PATH+"/TRLOG");
        if(!file2.isDirectory())
            file2.mkdirs();
    }
	
    /**
     * Context for the approval progress indicator; the result and retry helpers below return the
     * same mContext.
     */
    public static Context progressContextOf(RalviLioQrAmountInputActivity activity) {
        return activity.mContext;
    }

    public static Context resultProgressContextOf(RalviLioQrAmountInputActivity activity) {
        return activity.mContext;
    }

    public static Context retryProgressContextOf(RalviLioQrAmountInputActivity activity) {
        return activity.mContext;
    }
}
