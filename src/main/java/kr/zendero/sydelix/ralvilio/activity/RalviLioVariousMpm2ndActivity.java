/*
 * Second step of the QR payment: it receives the data forwarded by the first step, shows a
 * countdown and a result button, and opens the completed or rejected screen. onCreate copies the
 * intent extras, with the first step's "resData" stored as scanResData. It attaches
 * PaymentClickListener to the button and starts the countdown with Mpm2ndTickListener.
 * openResultScreen ends this screen: it chooses the result screen from the given response, passes
 * it the payment details, then finishes.
 */
package kr.zendero.sydelix.ralvilio.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;

import app.listeners.ralvilio.Mpm2ndTickListener;
import app.listeners.ralvilio.PaymentClickListener;

import java.io.File;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.ralvilio.item.PPZpSrchShop;
import kr.zendero.sydelix.ralvilio.pos.KiccPosResData;
import kr.zendero.sydelix.ralvilio.util.TickTimer;
import kr.zendero.sydelix.util.MaxCrunchConstants;

import org.json.JSONObject;

public class RalviLioVariousMpm2ndActivity extends RalviLioBase {

  /**
   * Request codes openResultScreen passes with the completed and rejected screens.
   */
  public static final int ACT_PAYMENT_COMPLETE=2222;
  public static final int ACT_PAYMENT_REJECT=2223;



  public String payToken = "";
  public String qrCode = "";
  public String price;
  public String taxFreeYn;
  public PPZpSrchShop shopInfo;
  /**
   * The first-step response as forwarded; it is separate from the resData that openResultScreen
   * receives.
   */
  public KiccPosResData scanResData;
  public long limitTime;

  public TextView limitTimerView;

  public Button resultButton;


  public static String nextActivityName = "EzPayVariousMpm2ndActivity";

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ez_activity_pay_v_mpm_2nd);
    setTitle(getString(R.string.ez_pay_zeropay), true, false, true);

    // As in the first step, the data-saver check runs only when both log folders are created now;
    // existing folders skip it.
    if (makeFolder()) {
      checkDataSaving(this);
    }

    if(getIntent() != null) {
      payToken = getIntent().getStringExtra("pay_token");
      qrCode = getIntent().getStringExtra("qr_cd");
      price = getIntent().getStringExtra("price");
      taxFreeYn = getIntent().getStringExtra("taxFreeYn");
      shopInfo = (PPZpSrchShop) getIntent().getSerializableExtra("shopInfo");
      scanResData = (KiccPosResData) getIntent().getSerializableExtra("resData");
      limitTime = getIntent().getLongExtra("limitTm", 0);
    }

    resultButton = findViewById(R.id.btnResult);
    // The listener gets this activity, giving it access to the public payment fields and
    // openResultScreen.
    resultButton.setOnClickListener(new PaymentClickListener(this));

    limitTimerView=findViewById(R.id.limitTimer);

    TickTimer tickTimer = new TickTimer();
    // The countdown length is the "limitTm" value forwarded from the first step, cast to int; each
    // tick goes to Mpm2ndTickListener.
    tickTimer.startTick(1000,1000, (int) limitTime, new Mpm2ndTickListener(this));
  }

  public void checkDataSaving(Context context) {
    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Needs API 24 (N) for getRestrictBackgroundStatus; when Data Saver restricts the app, the
    // dialog's button opens the system screen for exempting this package.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      if (manager.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED) {
        // 데이터 세이버 기능 활성화 시
        showMsg(getString(R.string.ez_pay_data_saver), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            Intent intent = new Intent(Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS, Uri.parse("package:"+getPackageName()));
            startActivity(intent);
          }
        });
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onReceiveError(String apiUrl, VolleyError error) {
    super.onReceiveError(apiUrl, error);
  }

  @Override
  public void onReceiveResponse(String apiUrl, JSONObject response, Object item) {
    super.onReceiveResponse(apiUrl, response, item);
  }

  /**
   * Both result screens get the same extras: an empty cash_yn, the price string as pay_amount, the
   * shop info and the given response. Only the target class and request code depend on
   * resData.isSuccess().
   */
  public final void openResultScreen(KiccPosResData resData) {
    Intent intent = null;
    int requestCode = 0;
    if (resData.isSuccess()) {
      intent = new Intent(this, RalviLioPaymentCompletedActivity.class);
      intent.putExtra("cash_yn", "");
      intent.putExtra("pay_amount", price);
      intent.putExtra("shop_info", shopInfo);
      intent.putExtra("pay_info", resData);
      requestCode = ACT_PAYMENT_COMPLETE;
    } else {
      intent = new Intent(this, RalviLioPaymentRejectActivity.class);
      intent.putExtra("cash_yn", "");
      intent.putExtra("pay_amount", price);
      intent.putExtra("shop_info", shopInfo);
      intent.putExtra("pay_info", resData);
      requestCode = ACT_PAYMENT_REJECT;
    }
    startActivityForResult(intent, requestCode);
    // The activity finishes right after the launch, leaving the result screen on top of the stack.
    finish();
  }

  @Override
  public void sendRequest(String apiUrl, Class resultClass) {
    super.sendRequest(apiUrl, resultClass);
  }

  /**
   * Returns true only when both the LOG and TRLOG directories are created in this call; an
   * existing directory keeps its flag false, so later runs return false.
   */
  public boolean makeFolder() {
    boolean isLogDirBuilded = false;
    boolean isTrLogDirBuilded = false;
    String logPath = MaxCrunchConstants.EZ_PAY_SAVE_PATH + "/LOG";
    File log_file = new File(logPath);
    if (!log_file.isDirectory()) {
      isLogDirBuilded = log_file.mkdirs();
    }

    String trLogPath = MaxCrunchConstants.EZ_PAY_SAVE_PATH + "/TRLOG";
    File trLog_file = new File(trLogPath);
    if (!trLog_file.isDirectory()) {
      isTrLogDirBuilded = trLog_file.mkdirs();
    }

    return isLogDirBuilded && isTrLogDirBuilded;
  }
}
