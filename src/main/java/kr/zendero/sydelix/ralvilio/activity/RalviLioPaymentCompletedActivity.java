/*
 * Shows the receipt screen after a payment. It reads the paid amount, the shop details and the
 * payment response from the launching Intent and fills the receipt rows from them. The supply and
 * tax rows are hidden unless the shop is flagged tax-free with "T"; when they are shown,
 * setPriceTax splits the amount into supply and tax values. Taps on the address or phone text open
 * a map or the dialer using the value stored in the tapped view's tag. The network callbacks only
 * hand off to the base class.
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

import java.text.DecimalFormat;
import java.text.NumberFormat;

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

/**
 * 결제완료
 *
 */
public class RalviLioPaymentCompletedActivity extends RalviLioBase implements View.OnClickListener {
	public TextView shopName = null;
	public TextView snText = null;
	public TextView dateText = null;
	public TextView orderText = null;
	public TextView payText = null;
	public TextView supplyText = null;
	public TextView taxText = null;
	public TextView phoneText = null;
	public TextView addressText = null;
	public TextView addrIcon = null;
	public TextView phoneIcon = null;
	public TextView homeButton = null;
	public LinearLayout trxNoLayout = null;
	public LinearLayout trxDateLayout = null;
	public LinearLayout orderLayout = null;
	public LinearLayout paymentLayout = null;
	public LinearLayout supplyLayout = null;
	public LinearLayout taxLayout = null;
	public LinearLayout taxFreeLayout = null;
	public LinearLayout phoneLayout = null;
	public LinearLayout addrLayout = null;
	public CardView labelLayout = null;

	/**
	 * Decimal string from the "pay_amount" extra; setPriceTax parses it and payText formats it
	 * with thousand separators.
	 */
	public String payAmount; //결제금액
	public PPZpSrchShop shopInfo = null; //가맹점정보
	public KiccPosResData payInfo = null; //결제응답데이터

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ez_activity_payment_completed);

		setTitle(getString(R.string.ez_payment_complete_title), true, false, false);

		// 인텐트값 수신.
		if (getIntent() != null) {
			String cashYn = getIntent().getStringExtra("cash_yn"); //현금결제 유무
			payAmount = getIntent().getStringExtra("pay_amount"); //결제금액
			shopInfo = (PPZpSrchShop) getIntent().getSerializableExtra("shop_info"); //가맹점 정보
			payInfo = (KiccPosResData) getIntent().getSerializableExtra("pay_info"); //응답데이터
		}

		shopName = findViewById(R.id.shopName);
		snText = findViewById(R.id.snTxtView);
		dateText = findViewById(R.id.dateTxtView);
		orderText = findViewById(R.id.orderTxtView);
		payText = findViewById(R.id.payTxtView);
		supplyText = findViewById(R.id.supplyTxtView);
		taxText = findViewById(R.id.taxTxtView);
		phoneText = findViewById(R.id.phoneTxtView);
		addressText = findViewById(R.id.addressTxtView);
		addrIcon = findViewById(R.id.addrIcon);
		phoneIcon = findViewById(R.id.phoneIcon);
		homeButton = findViewById(R.id.homeButton);
		trxNoLayout = findViewById(R.id.trxNoLayout);
		trxDateLayout = findViewById(R.id.trxDateLayout);
		orderLayout = findViewById(R.id.orderLayout);
		paymentLayout = findViewById(R.id.paymentLayout);
		supplyLayout = findViewById(R.id.supplyLayout);
		taxLayout = findViewById(R.id.taxLayout);
		taxFreeLayout = findViewById(R.id.taxFreeLayout);
		phoneLayout = findViewById(R.id.phoneLayout);
		addrLayout = findViewById(R.id.addrLayout);
		labelLayout = findViewById(R.id.labelLayout);

		homeButton.setOnClickListener(this);
		phoneText.setOnClickListener(this);
		addressText.setOnClickListener(this);

		addrIcon.setVisibility(View.GONE);
		phoneIcon.setVisibility(View.GONE);
		labelLayout.setCardElevation(0); //음영

		SydelixGlobal.getInstance().getEzUserInfo();
		// Shop name, address, phone and the tax-row rule are applied only when the shop info and
		// its result object are both present; otherwise those views keep their layout defaults.
		if (shopInfo != null && shopInfo.getResResult() != null) {
			shopName.setText(shopInfo.getResResult().jo_shop_nm);

			StringUtils.setAddressSpan(this, addressText, shopInfo.getResResult().addr);
			StringUtils.setTelSpan(this, phoneText, shopInfo.getResResult().repv_phon_no);

			// Only the exact value "T" keeps the supply and tax rows visible; null or any other
			// value hides both.
			if (!"T".equals(shopInfo.getResResult().tax_free_yn)) { //과세사업자
				supplyLayout.setVisibility(View.GONE);
				taxLayout.setVisibility(View.GONE);
			}
		}
		if (payInfo != null) {
			snText.setText(payInfo.getTransactionNo());
			// The transaction date string is turned into display text by DateUtils before it is
			// shown.
			dateText.setText(DateUtils.getDisplayDateFrom(this, payInfo.getTransactionDate()));
			payText.setText(String.format(getString(R.string.ez_pay_receipt_amount), MaxCrunchUtil.getCommaThousand(payAmount)));
			// The supply/tax split needs both the payment response and the shop result, even
			// though the split itself uses only payAmount.
			if (shopInfo != null && shopInfo.getResResult() != null)
				setPriceTax();
		}
		// The order row is hidden in every case, after the other rows have been filled.
		orderLayout.setVisibility(View.GONE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void sendRequest(String url, Class responseClass) {
		super.sendRequest(url, responseClass);
	}

	@Override
	public void onReceiveResponse(String url, JSONObject resultObj, Object responseData) {
		super.onReceiveResponse(url, resultObj, responseData);
	}

	@Override
	public void onReceiveError(String errCode, VolleyError error) {
		super.onReceiveError(errCode, error);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.addrIcon:
			case R.id.addressTxtView: {
				// The map is opened with the address text view's tag; if no tag was set,
				// toString() throws NullPointerException.
				MapUtil.callMap(this, addressText.getTag().toString());
				break;
			}
			case R.id.homeButton: {
				goEasyPayHome();
				break;
			}
			case R.id.phoneIcon:
			case R.id.phoneTxtView: {
				// Same pattern as the address case: the number comes from the phone text view's
				// tag, not from its visible text.
				DeviceUtil.callPhone(this, phoneText.getTag().toString());
				break;
			}
			default:
				break;
		}
	}

	/**
	 * 고객발행 세액 설정
	 */
	public void setPriceTax() {
		try {
			// Treats payAmount as a VAT-inclusive total; null, empty or non-numeric input throws
			// here and is caught below, leaving the supply and tax texts unchanged.
			Double tmpTotal = Double.parseDouble(payAmount);

			// Tax is one eleventh of the total. For example, 10000 / 11 = 909.09.
			Double tmpTax = (tmpTotal / (double) 11);

			long lTotal = tmpTotal.longValue();
			// longValue truncates toward zero, so 909.09 becomes 909 and the supply value is 10000
			// - 909 = 9091.
			long lTax = tmpTax.longValue();
			long lFees = lTotal - lTax;

			// Formats with thousand separators and no decimals, so 9091 becomes "9,091".
			NumberFormat formatter = new DecimalFormat("#,###");
			// Despite its name, strTotal holds the supply value (total minus tax), not the total.
			String strTotal = String.format(getString(R.string.ez_pay_receipt_amount), formatter.format(lFees));
			String strTax = String.format(getString(R.string.ez_pay_receipt_amount), formatter.format(lTax));

			supplyText.setText(strTotal);
			taxText.setText(strTax);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
