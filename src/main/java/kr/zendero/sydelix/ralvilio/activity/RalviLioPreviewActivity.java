/*
 * Shows a preview of a merchant-presented QR payment before the user pays. On creation it prepares
 * log folders and reads the pay token, QR data and timer from the launching intent. It then shows
 * the daily spending limits, starts a countdown, and sends a QR lookup through KiccModule whose
 * reply is split into amount, service fee, VAT and shop name. The parsed values are kept in public
 * fields for the pay button's listener, or are forwarded directly to
 * RalviLioVariousMpm1stActivity. A missing reply or a thrown exception closes the screen, while an
 * unsuccessful reply only hides the pay button.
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
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;

import app.listeners.ralvilio.PreviewToMpm1stClickListener;
import app.listeners.ralvilio.PreviewTickListener;

import java.io.File;
import java.util.Arrays;

import kicc.module.KiccModule;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.ralvilio.item.EzUserInfo;
import kr.zendero.sydelix.ralvilio.item.PPZpSrchShop;
import kr.zendero.sydelix.ralvilio.pos.KiccPosReqData;
import kr.zendero.sydelix.ralvilio.pos.KiccPosResData;
import kr.zendero.sydelix.ralvilio.util.TickTimer;
import kr.zendero.sydelix.util.MaxCrunchConstants;
import kr.zendero.sydelix.util.MaxCrunchUtil;

import org.json.JSONObject;

public class RalviLioPreviewActivity extends RalviLioBase
{
    public static String   TAG         = RalviLioPreviewActivity.class.getSimpleName();

    /**
     * Both are overwritten from intent extras, and getStringExtra returns null when an extra is
     * absent, so these empty defaults survive only when there is no intent.
     */
    public String  payToken    = "";
    public String  qrCd        = "";
    /**
     * Read from the EZ_PAY_TIMER extra, defaulting to 0; it is cast to int for the tick timer and
     * forwarded as limitTm.
     */
    public long    limitTime;
    /**
     * price and taxFreeYn stay null until the lookup reply has been parsed.
     */
    public String  price;
    public String  taxFreeYn;

    public TextView    shopNameText;
    public TextView    amountText;
    public TextView    amount2Text;
    public TextView    taxText;
    public TextView    srvcFeeText;

    public TextView    reserveDtlText;
    public TextView    reserveIdText;
    public TextView    reserveDtText;

    public Button      payButton;
    public TextView    limitTimerText;

    /**
     * Both are passed on as intent extras, so their types must be Parcelable or Serializable for
     * putExtra to accept them.
     */
    public KiccPosResData      resData;
    public PPZpSrchShop        shopInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ez_activity_pay_preview);

        setTitle(getString(R.string.ez_qr_camera_title), true, false, true);

        // checkDataSaving runs only when makeFolder reports that both folders were created during
        // this call.
        if(makeFolder())
        {
            checkDataSaving(this);
        }

        if(getIntent() != null)
        {
            payToken    = getIntent().getStringExtra("pay_token");
            qrCd        = getIntent().getStringExtra("qr_cd");
            limitTime   = getIntent().getLongExtra("EZ_PAY_TIMER", 0);
        }

        getPackageName();

        shopNameText        = findViewById(R.id.shopName);
        amountText          = findViewById(R.id.ralviLioAmount);
        amount2Text         = findViewById(R.id.ralviLioAmount2);
        taxText             = findViewById(R.id.ralviLioTax);
        srvcFeeText         = findViewById(R.id.ralviLioSrvcFee);
        reserveDtlText      = findViewById(R.id.tvReserveDtl);
        reserveIdText       = findViewById(R.id.tvReserveId);
        reserveDtText       = findViewById(R.id.tvReserveDt);

        payButton           = findViewById(R.id.btnPay);

        // The listener receives this activity so it can read price, taxFreeYn, shopInfo and
        // resData once onCreate has filled them.
        payButton.setOnClickListener(new PreviewToMpm1stClickListener(this));

        TextView dayLimit = findViewById(R.id.dayLimit);
        TextView dayLimit2 = findViewById(R.id.dayLimit2);

        EzUserInfo ezUserInfo = SydelixGlobal.getInstance().getEzUserInfo();

        // The used amount is parsed before the null branch below, so a missing user info counts as
        // 0.
        long t = Long.parseLong(ezUserInfo != null ? ezUserInfo.getUseAmt() : "0");

        if (ezUserInfo != null) {
            dayLimit.setText(String.format(getString(R.string.ez_qr_money_limit), MaxCrunchUtil.getCommaThousand(ezUserInfo.getUseAmt())));
            // The remaining allowance is 1,000,000 minus the used amount; for example, a used
            // amount of 250000 shows 750000 after getCommaThousand formatting.
            dayLimit2.setText(String.format(getString(R.string.ez_qr_money_limit2), MaxCrunchUtil.getCommaThousand((1000000 - t) + "")));
        } else {
            dayLimit.setText(String.format(getString(R.string.ez_qr_money_limit), "0"));
            dayLimit2.setText(String.format(getString(R.string.ez_qr_money_limit2), MaxCrunchUtil.getCommaThousand("1000000")));
        }

        limitTimerText      = findViewById(R.id.limitTimer);
        TickTimer tickTimer = new TickTimer();
        tickTimer.startTick(1000, 1000, (int) limitTime, new PreviewTickListener(RalviLioPreviewActivity.this));

        /* QR 조회 요청 */
        KiccPosReqData reqData = new KiccPosReqData();
        reqData.setCreditCard(payToken);                // 자동결제 토큰
        reqData.setQrCode(qrCd);                        // QR정보
        reqData.setReqType("S8");                       // S8 : MPM QR 조회
        reqData.setReqIndex("F");
        reqData.setDscYn(false);                        // 할인여부
        reqData.setPrice("0", "T");
        // The same string and its length are both handed to KiccApproval.
        String reqMSG = reqData.toString();
        int msgLen = reqMSG.length();

        KiccPosResData posResponse;
        try
        {
            // The call returns its result directly, so onCreate waits here until the reply
            // arrives. The server address, port and save path come from MaxCrunchConstants.
            posResponse = new KiccPosResData(KiccModule.KiccApproval(3, reqMSG, msgLen, 3, "", "", MaxCrunchConstants.EZ_PAY_SERVER_IP, MaxCrunchConstants.EZ_PAY_SERVER_PORT, 0, "KICC", "700081", "0001", MaxCrunchConstants.EZ_PAY_SAVE_PATH));
            posResponse.toString();

            posResponse.getRetCode();
            String retMsg = posResponse.getRetMessage();

            // A null return code or a communication error in the reply shows a toast and closes
            // the screen; the return skips parsing, but the finally block still runs.
            if(posResponse.getRetCode() == null || posResponse.toString().contains("COMMUNICATION ERROR"))
            {
                Toast.makeText(RalviLioPreviewActivity.this, "\ubcc0\ub3d9\ud615MPM QR\uc870\ud68c \ub0b4\uc6a9\uc744 \ud655\uc778\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            // 응답 메시지: 금액(10) + 봉사료(10) + 부가세(10) + 가맹점명
            int preLen = 10;
            // The first three 10-character fields are zero-padded numbers. For example, a reply
            // "0000015000" + "0000000000" + "0000001364" + name gives amount "15000", service fee
            // "0" and VAT "1364".
            String amount = String.valueOf(Integer.parseInt(retMsg.substring(0, preLen)));
            String serviceAmount = String.valueOf(Integer.parseInt(retMsg.substring(preLen, preLen * 2)));
            String vat = String.valueOf(Integer.parseInt(retMsg.substring(preLen * 2, preLen * 3)));
            // Everything after the 30th character is taken as the shop name, untrimmed.
            String shopName = retMsg.substring((preLen * 3));

            shopNameText.setText(shopName);
            amountText.setText(amount);
            amount2Text.setText(amount);
            taxText.setText(vat);
            srvcFeeText.setText(serviceAmount);
            // The reply carries no reservation data, so all three fields get the same fixed text.
            reserveDtlText.setText("\uc815\ubcf4\uc5c6\uc74c");
            reserveIdText.setText("\uc815\ubcf4\uc5c6\uc74c");
            reserveDtText.setText("\uc815\ubcf4\uc5c6\uc74c");

            price = amount;
            // With the example VAT "1364", taxFreeYn becomes "T"; a VAT of 0 gives "F".
            if(Integer.parseInt(vat) > 0) {
                taxFreeYn = "T";
            } else {
                taxFreeYn = "F";
            }

            // The shop record for the next screen combines the parsed name and taxFreeYn with the
            // response fields R18 and R13.
            PPZpSrchShop.ResResult resResult = new PPZpSrchShop.ResResult();
            resResult.addr = posResponse.R18;
            resResult.jo_shop_nm = shopName;
            resResult.repv_phon_no = posResponse.R13;
            resResult.tax_free_yn = taxFreeYn;

            shopInfo = new PPZpSrchShop();
            shopInfo.setResResult(resResult);

            resData = posResponse;
            // Storing the amount on the response object lets it travel with resData.
            resData.price = amount;

            // On an unsuccessful reply the parsed values stay on screen, but the pay button is
            // hidden; INVISIBLE keeps its layout space.
            if(!posResponse.isSuccess()) {
                payButton.setVisibility(View.INVISIBLE);
            } else {
                // Without a "qrCode" extra the user confirms with the pay button. With it, this
                // screen forwards straight to RalviLioVariousMpm1stActivity, passing the callback
                // extras, and closes itself.
                if(getIntent().getStringExtra("qrCode") == null) {
                    payButton.setVisibility(View.VISIBLE);
                } else {
                    Intent intent = new Intent(RalviLioPreviewActivity.this, RalviLioVariousMpm1stActivity.class);
                    intent.putExtra("pay_token", payToken);
                    intent.putExtra("qr_cd", qrCd);
                    intent.putExtra("price", price);
                    intent.putExtra("taxFreeYn", taxFreeYn);
                    intent.putExtra("shopInfo", shopInfo);
                    intent.putExtra("resData", resData);
                    intent.putExtra("limitTm", limitTime);

                    // 콜백 파라미터 전달
                    intent.putExtra("qrCode", getIntent().getStringExtra("qrCode"));
                    intent.putExtra("callBackFunc", getIntent().getStringExtra("callBackFunc"));
                    intent.putExtra("returnUrl", getIntent().getStringExtra("returnUrl"));
                    intent.putExtra("callBackParam1", getIntent().getStringExtra("callBackParam1"));
                    intent.putExtra("callBackParam2", getIntent().getStringExtra("callBackParam2"));

                    startActivity(intent);
                    finish();
                }
            }
        }
        catch(Exception e)
        {
            // Exceptions from KiccApproval, from substring on a reply shorter than 30 characters,
            // or from parseInt on non-digits all end the screen without a toast.
            e.printStackTrace();
            finish();
            return;
        }
        finally
        {
            // The finally block runs on every path out of the try, including after finish and
            // return; the version bytes are not kept.
            byte[] versionByte = KiccModule.KiccGetVersion();
            Arrays.toString(versionByte);
        }
    }

    /**
     * Runs only on API 24 or later, where getRestrictBackgroundStatus exists. When Data Saver
     * restricts this app, it shows a dialog whose button opens the background-data settings for
     * this package.
     */
    public void checkDataSaving (Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            if (connectivityManager.getRestrictBackgroundStatus() ==
                    ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED) {
                showMsg(getString(R.string.ez_pay_data_saver), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS, Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Returns true only when both LOG and TRLOG were created by mkdirs in this call; an already
     * existing folder or a failed mkdirs yields false.
     */
    public boolean makeFolder() {
        String logDir = MaxCrunchConstants.EZ_PAY_SAVE_PATH + "/LOG";
        String trlogDir = MaxCrunchConstants.EZ_PAY_SAVE_PATH + "/TRLOG";

        File saveFolderPath = new File(logDir);
        File trFolderPath = new File(trlogDir);

        boolean saveFlag = false;
        boolean trFlag = false;

        if (!saveFolderPath.isDirectory()) {
            saveFlag = saveFolderPath.mkdirs();
        }
        if (!trFolderPath.isDirectory()) {
            trFlag = trFolderPath.mkdirs();
        }

        if (saveFlag && trFlag) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * These three overrides only delegate to RalviLioBase; nothing in this class starts a Volley
     * request itself.
     */
    @Override
    public void onReceiveError(String apiName, VolleyError e) {
        super.onReceiveError(apiName, e);
    }

    @Override
    public void onReceiveResponse(String apiName, JSONObject response, Object rs) {
        super.onReceiveResponse(apiName, response, rs);
    }

    @Override
    public void sendRequest(String apiName, Class rsClass) {
        super.sendRequest(apiName, rsClass);
    }
}
