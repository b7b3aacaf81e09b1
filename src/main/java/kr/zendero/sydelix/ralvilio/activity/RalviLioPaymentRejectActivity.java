/*
 * Shows a payment rejection receipt from intent extras. Shop name, address and phone come from a
 * PPZpSrchShop. Transaction number, date, amount and the return code with its message come from a
 * KiccPosResData. onCreate reads the extras, binds the views, fills whichever objects are present
 * and then hides the number, order, payment, supply and tax rows. onClick opens a map for the
 * address text, dials the phone text, or goes to the home screen.
 */
package kr.zendero.sydelix.ralvilio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.android.volley.VolleyError;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.ralvilio.item.PPZpSrchShop;
import kr.zendero.sydelix.ralvilio.pos.KiccPosResData;
import kr.zendero.sydelix.ralvilio.util.DateUtils;
import kr.zendero.sydelix.ralvilio.util.DeviceUtil;
import kr.zendero.sydelix.ralvilio.util.MapUtil;
import kr.zendero.sydelix.ralvilio.util.StringUtils;
import kr.zendero.sydelix.util.MaxCrunchUtil;

import org.json.JSONObject;

public class RalviLioPaymentRejectActivity extends RalviLioBase implements View.OnClickListener{

    /**
     * Receipt rows by id: 01 trxNo, 02 trxDate, 03 order, 04 payment, 05 supply, 06 tax, 07
     * taxFree, 08 phone, 10 addr. layout09 is the label card.
     */
    public LinearLayout layout01, layout02, layout03, layout04, layout05, layout06, layout07;
    public LinearLayout layout08, layout10;

    /**
     * Raw pay_amount extra; it is formatted through MaxCrunchUtil.getCommaThousand before being
     * placed into the receipt amount string.
     */
    public String payAmount;

    public KiccPosResData payInfo;
    public PPZpSrchShop shopInfo;

    public TextView dateTextView, snTextView, orderTextView, payTextView, supplyTextView, taxTextView,
            addressTextView, phoneTextView, shopNameView, homeButton, taxFreeMessageView;

    public TextView addrIconView;
    public TextView phoneIconView;

    public CardView layout09;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ez_activity_payment_reject);
        setTitle(getString(R.string.ez_payment_reject_title), true, false, false);

        Intent intent = getIntent();

        // Without an intent the shop and pay objects stay null. Their blocks below are skipped,
        // and those views keep whatever the layout defines.
        if (intent != null) {
            intent.getStringExtra("cash_yn");
            payAmount = intent.getStringExtra("pay_amount");

            // The casts throw ClassCastException if an extra holds a different Serializable type;
            // a missing extra just yields null.
            shopInfo = (PPZpSrchShop)intent.getSerializableExtra("shop_info");
            payInfo = (KiccPosResData)intent.getSerializableExtra("pay_info");
        }

        shopNameView = findViewById(R.id.shopName);
        snTextView = findViewById(R.id.snTxtView);
        dateTextView = findViewById(R.id.dateTxtView);
        orderTextView = findViewById(R.id.orderTxtView);
        payTextView = findViewById(R.id.payTxtView);
        supplyTextView = findViewById(R.id.supplyTxtView);
        taxTextView = findViewById(R.id.taxTxtView);
        phoneTextView = findViewById(R.id.phoneTxtView);
        addressTextView = findViewById(R.id.addressTxtView);
        addrIconView = findViewById(R.id.addrIcon);
        phoneIconView = findViewById(R.id.phoneIcon);
        homeButton = findViewById(R.id.homeButton);
        taxFreeMessageView = findViewById(R.id.taxFreeMessage);

        layout01 = findViewById(R.id.trxNoLayout);
        layout02 = findViewById(R.id.trxDateLayout);
        layout03 = findViewById(R.id.orderLayout);
        layout04 = findViewById(R.id.paymentLayout);
        layout05 = findViewById(R.id.supplyLayout);
        layout06 = findViewById(R.id.taxLayout);
        layout07 = findViewById(R.id.taxFreeLayout);
        layout08 = findViewById(R.id.phoneLayout);
        layout10 = findViewById(R.id.addrLayout);
        layout09 = findViewById(R.id.labelLayout);

        // Only the home button and the two text views get this listener, and both icons are
        // hidden, so taps on the texts drive map and phone actions.
        homeButton.setOnClickListener(this);
        phoneTextView.setOnClickListener(this);
        addressTextView.setOnClickListener(this);
        addrIconView.setVisibility(View.GONE);
        phoneIconView.setVisibility(View.GONE);

        // Zero elevation draws the label card flat, without a shadow.
        layout09.setCardElevation(0);

        SydelixGlobal sydelixGlobal = SydelixGlobal.getInstance();
        sydelixGlobal.getEzUserInfo();

        if (shopInfo != null) {
            shopNameView.setText(shopInfo.getResResult().jo_shop_nm);

            // Address and phone go through StringUtils span helpers rather than plain setText;
            // onClick later reads the resulting text back.
            StringUtils.setAddressSpan(this, addressTextView, shopInfo.getResResult().addr);
            StringUtils.setTelSpan(this, phoneTextView, shopInfo.getResResult().repv_phon_no);
        }

        if (payInfo != null) {
            snTextView.setText(payInfo.getTransactionNo());
            dateTextView.setText(DateUtils.getDisplayDateFrom(this, payInfo.getTransactionDate()));
            // The amount string resource is filled with the amount after getCommaThousand has
            // formatted it.
            String calcAmount = String.format(getString(R.string.ez_pay_receipt_amount), MaxCrunchUtil.getCommaThousand(payAmount));
            payTextView.setText(calcAmount);
            // The return code and message are joined as "(code) message". For example, code "X1"
            // and message "Denied" give "(X1) Denied", shown in the tax-free message view.
            String showMsg = String.format("(%s) %s", payInfo.getRetCode(), payInfo.getRetMessage());
            taxFreeMessageView.setText(showMsg);
        }
        // These rows are hidden whether or not payInfo was present. The date, tax-free message,
        // phone and address rows remain visible.
        layout01.setVisibility(View.GONE);
        layout03.setVisibility(View.GONE);
        layout04.setVisibility(View.GONE);
        layout05.setVisibility(View.GONE);
        layout06.setVisibility(View.GONE);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    /**
     * This override and the overrides around it only call the RalviLioBase versions, so their
     * behavior is entirely the base class's.
     */
    @Override
    public void sendRequest(String url, Class responseClass) {
        super.sendRequest(url, responseClass);
    }

    @Override
    public void onReceiveResponse(String url, JSONObject data, Object obj) {
        super.onReceiveResponse(url, data, obj);
    }

    @Override
    public void onReceiveError(String url, VolleyError error) {
        super.onReceiveError(url, error);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View v) {
        // The icon ids share branches with their text views. The map and dial helpers receive the
        // text currently displayed, not the raw shop fields.
        switch (v.getId()) {
            case R.id.addrIcon:
            case R.id.addressTxtView:
                MapUtil.callMap(this, addressTextView.getText().toString());
                break;
            case R.id.homeButton:
                goEasyPayHome();
                break;
            case R.id.phoneIcon:
            case R.id.phoneTxtView:
                DeviceUtil.callPhone(this, phoneTextView.getText().toString());
                break;
        }
    }
}
