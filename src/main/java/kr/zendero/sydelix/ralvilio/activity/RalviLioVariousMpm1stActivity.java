/*
 * Runs the first step of a QR payment through the native KICC module. On the success code it
 * either reports the result to a callback URL given in the intent or hands the payment data to the
 * second-step screen. onCreate prepares the module's LOG and TRLOG folders, copies the payment
 * data from the intent into public fields, and starts a countdown driven by Mpm1stTickListener.
 * onStart starts a one-tick timer whose finish calls executePayment, so approval is requested
 * shortly after the screen becomes visible. executePayment finishes the activity whether approval
 * fails, throws an Exception or succeeds.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.listeners.ralvilio.Mpm1stTickListener;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import kicc.module.KiccModule;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.ralvilio.item.PPZpSrchShop;
import kr.zendero.sydelix.ralvilio.pos.KiccPosReqData;
import kr.zendero.sydelix.ralvilio.pos.KiccPosResData;
import kr.zendero.sydelix.ralvilio.util.TickTimer;
import kr.zendero.sydelix.util.MaxCrunchConstants;

import org.json.JSONObject;

public class RalviLioVariousMpm1stActivity extends RalviLioBase {

  public String payToken = "";
  public String qrCode = "";
  public String price;
  public String taxFreeYn;
  public PPZpSrchShop shopInfo;
  public KiccPosResData resData;
  /**
   * Read from the "limitTm" extra (0 when absent); cast to int for the countdown and forwarded
   * unchanged to the second step.
   */
  public long limitTime;

  public TextView limitTimerView;

  public static String nextActivityName = "EzPayVariousMpm2ndActivity";

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ez_activity_pay_v_mpm_1st);
    setTitle(getString(R.string.ez_pay_zeropay), true, false, true);

    // The data-saver check runs only when makeFolder returns true, which needs both folders to be
    // created in this call; when the folders already exist, the check is skipped.
    if (makeFolder()) {
      checkDataSaving(this);
    }


    if(getIntent() != null) {
      payToken = getIntent().getStringExtra("pay_token");
      qrCode = getIntent().getStringExtra("qr_cd");
      price = getIntent().getStringExtra("price");
      taxFreeYn = getIntent().getStringExtra("taxFreeYn");
      shopInfo = (PPZpSrchShop) getIntent().getSerializableExtra("shopInfo");
      // The incoming "resData" is kept only to be forwarded to the second step; executePayment
      // builds its own KiccPosResData from the module reply.
      resData = (KiccPosResData) getIntent().getSerializableExtra("resData");
      limitTime = getIntent().getLongExtra("limitTm", 0);
    }

    limitTimerView=findViewById(R.id.limitTimer);

    TickTimer tickTimer = new TickTimer();
    // Each tick goes to Mpm1stTickListener, which holds this activity and can update
    // limitTimerView.
    tickTimer.startTick(1000,1000, (int) limitTime, new Mpm1stTickListener(this));
  }

  public void checkDataSaving(Context context) {
    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // getRestrictBackgroundStatus exists only from API 24 (N), so older devices skip the check.
    // When Data Saver restricts this app, the dialog's button opens the system screen for
    // exempting this package.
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

  @Override
  public void onStart() {
    super.onStart();

    TickTimer tickTimer = new TickTimer();
    // onStart runs on every return to the foreground, and each run starts its own one-tick timer
    // that calls executePayment when it reports finished.
    tickTimer.startTick(1000,1000,1,new TickTimer.OnTickListener() {
      @Override
      public void onTick(boolean finished, long remainSec) {
        if(finished) {
          executePayment(RalviLioVariousMpm1stActivity.this);
        }
      }
    });
  }

  /**
   * Builds a payment request from the intent fields and passes it synchronously to
   * KiccModule.KiccApproval, with the server address, port and the save path used by makeFolder.
   * It then wraps the returned reply in KiccPosResData to read its return code.
   */
  public static void executePayment(RalviLioVariousMpm1stActivity ralviLioVariousMpm1stActivity) {
    try {
      KiccPosReqData reqData = new KiccPosReqData();

      reqData.setCreditCard(ralviLioVariousMpm1stActivity.payToken);
      reqData.setQrCode(ralviLioVariousMpm1stActivity.qrCode);
      reqData.setReqType("S1");
      reqData.setReqIndex("U");
      reqData.setDscYn(false);
      reqData.setPrice(ralviLioVariousMpm1stActivity.price, ralviLioVariousMpm1stActivity.taxFreeYn);

      // The request string is produced twice by reqData.toString(): once as the payload and once
      // for its length, so both must describe the same request.
      KiccPosResData resData = new KiccPosResData(KiccModule.KiccApproval(3, reqData.toString(), reqData.toString().length(), 3, "", "", MaxCrunchConstants.EZ_PAY_SERVER_IP, MaxCrunchConstants.EZ_PAY_SERVER_PORT, 0, "KICC", "700081", "0001", MaxCrunchConstants.EZ_PAY_SAVE_PATH));

      // A null return code, or "COMMUNICATION ERROR" anywhere in the reply text, counts as having
      // no result and shows the step-one toast.
      if (resData.getRetCode() == null || resData.toString().contains("COMMUNICATION ERROR")) {
        Toast.makeText(ralviLioVariousMpm1stActivity, "결제(1단계) 내역을 확인할 수 없습니다.", Toast.LENGTH_SHORT).show();
      } else {
        // Only return code "1401" continues. With it, the presence of a "qrCode" extra (a key
        // separate from "qr_cd") chooses the callback path. Without that extra, the fields go to
        // the second step under the same keys they were read from.
        if (resData.getRetCode().equals("1401")) {
          if (ralviLioVariousMpm1stActivity.getIntent().getStringExtra("qrCode") != null) {

            ralviLioVariousMpm1stActivity.sendCallback();

          } else {

            Intent intent = new Intent(ralviLioVariousMpm1stActivity, RalviLioVariousMpm2ndActivity.class);
            intent.putExtra("pay_token", ralviLioVariousMpm1stActivity.payToken);
            intent.putExtra("qr_cd", ralviLioVariousMpm1stActivity.qrCode);
            intent.putExtra("price", ralviLioVariousMpm1stActivity.price);
            intent.putExtra("taxFreeYn", ralviLioVariousMpm1stActivity.taxFreeYn);
            intent.putExtra("shopInfo", ralviLioVariousMpm1stActivity.shopInfo);
            intent.putExtra("resData", ralviLioVariousMpm1stActivity.resData);
            intent.putExtra("limitTm", ralviLioVariousMpm1stActivity.limitTime);
            ralviLioVariousMpm1stActivity.startActivity(intent);

          }
        } else {
          Toast.makeText(ralviLioVariousMpm1stActivity, "결제 실패", Toast.LENGTH_SHORT).show();
        }
      }

      // Finishes right after queueing the callback or starting the second step, so the callback
      // reply arrives after this activity has already finished.
      ralviLioVariousMpm1stActivity.finish();
    } catch (Exception e) {
      e.printStackTrace();
      Toast.makeText(ralviLioVariousMpm1stActivity, "결제(1단계) 내역을 확인할 수 없습니다.", Toast.LENGTH_SHORT).show();
      ralviLioVariousMpm1stActivity.finish();
    } finally {
      Arrays.toString(KiccModule.KiccGetVersion());
    }
  }

  /**
   * Finishes the activity and then terminates the app's own process; sendCallback calls it once
   * the callback URL accepts the POST.
   */
  public static void exitApp(RalviLioVariousMpm1stActivity ralviLioVariousMpm1stActivity) {
    ralviLioVariousMpm1stActivity.finish();
    android.os.Process.killProcess(android.os.Process.myPid());
    ralviLioVariousMpm1stActivity.finishAffinity();
    System.runFinalization();
    System.exit(0);
  }

  @Override
  public void sendRequest(String apiUrl, Class resultClass) {
    super.sendRequest(apiUrl, resultClass);
  }

  /**
   * POSTs form fields to the URL from the "callBackFunc" extra: respCode "000" plus the two
   * callBackParam extras passed through. A successful reply exits the app; an error reply only
   * shows a toast.
   */
  public final void sendCallback() {

    Map<String, String> params = new HashMap();

    params.put("respCode", "000");
    params.put("callBackParam1", getIntent().getStringExtra("callBackParam1"));
    params.put("callBackParam2", getIntent().getStringExtra("callBackParam2"));

    RequestQueue queue = Volley.newRequestQueue(this);

    String url = getIntent().getStringExtra("callBackFunc");

    StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
        new Response.Listener<String>() {
          @Override
          public void onResponse(String response) {
            exitApp(RalviLioVariousMpm1stActivity.this);
          }
        }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        Toast.makeText(getApplicationContext(), "결제 결과를 전달하지 못했습니다.", Toast.LENGTH_SHORT).show();
      }
    }) {

      // Volley reads getParams for the POST form body when it sends the request, so the values
      // come from the intent at that moment.
      @Override
      public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();

        params.put("respCode", "000");
        params.put("callBackParam1", getIntent().getStringExtra("callBackParam1"));
        params.put("callBackParam2", getIntent().getStringExtra("callBackParam2"));

        return params;
      }

    };

    queue.add(stringRequest);
  }

  /**
   * Returns true only when both the LOG and TRLOG directories were created by this call. A
   * directory that already exists leaves its flag false. Example: first run, both created, true;
   * later runs, both present, false.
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
