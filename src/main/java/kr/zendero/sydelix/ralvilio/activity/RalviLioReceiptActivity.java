/*
 * Loads and shows a payment or refund receipt for the trade date and unique number passed in the
 * intent. onCreate checks the extras and binds the views, then posts a receipt request;
 * onReceiveResponse fills the views from the returned result. The success path keeps the parsed
 * result and a trade date and original number taken from it. The cancel button uses those two
 * values to build a QR string with a check code and shows it in a full-width dialog. The phone and
 * address rows use the stored result to dial or open a map search. Failed or empty responses close
 * the screen.
 */
package kr.zendero.sydelix.ralvilio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;

import java.util.Date;
import java.util.Objects;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.ralvilio.component.QrCodeScanner;
import kr.zendero.sydelix.ralvilio.dialog.CustomDialogCancelQr;
import kr.zendero.sydelix.ralvilio.item.PPZpReceipt;
import kr.zendero.sydelix.ralvilio.util.DateUtils;
import kr.zendero.sydelix.ralvilio.util.DeviceUtil;
import kr.zendero.sydelix.ralvilio.util.StringUtils;
import kr.zendero.sydelix.util.MaxCrunchConstants;

import org.json.JSONObject;

// 영수증 화면
public class RalviLioReceiptActivity extends RalviLioBase implements View.OnClickListener {

    public static final String TAG = "RalviLioReceiptActivity";

    /**
     * Intent extra keys. A caller must supply both the date and the unique number, or onCreate
     * finishes at once.
     */
    public static final String KEY_DATE   = "KEY_DATE";
    public static final String KEY_UNIQUE_NO    = "KEY_UNIQUE_NO";

    /**
     * Set only from a successful receipt response. The cancel button does nothing while either is
     * still null.
     */
    public String trxDate;
    public String originalUniqNo;

    // 승인일자
    public String tradeDate = null;
    // 고유번호
    public String uniqueNo = null;

    // 매출
    public View supplyLayout = null;
    // 비과세
    public View taxFreeLayout = null;
    // 부가세
    public View taxLayout = null;

    public TextView companyView = null;
    public TextView serialView = null;
    public TextView dateView = null;
    public TextView orderView = null;
    public TextView payView = null;
    public TextView supplyView = null;
    public TextView taxView = null;
    public TextView phoneView = null;
    public TextView addressView = null;
    public TextView notiView = null;
    public ImageView etcInfoImage;
    public LinearLayout etcLayout1;
    public LinearLayout etcLayout2;
    public LinearLayout etcLayout3;
    public LinearLayout etcLayout4;


    public static final String KEY_IS_REFUND    = "KEY_IS_REFUND";

    /**
     * The last successful result. The phone and address click handlers read it, so taps before the
     * response arrives are ignored.
     */
    public PPZpReceipt.ResResult receipt = null;


    /**
     * From the KEY_IS_REFUND extra. It picks the cancel title and labels but does not affect the
     * request.
     */
    public boolean refund = false;

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.ez_title_home: goEasyPayHome(); break;

            case R.id.ez_receipt_cancel:

                 if (trxDate == null || originalUniqNo == null) {
                     break;
                 }
                 // The QR payload joins the eight-character date and the original number into a
                 // fixed prefix pattern, then appends "--" and a check code computed over that
                 // first part. With date D and number U this gives "4-ZP-D-U--" followed by the
                 // check code.
                 String qrString = String.format("4-ZP-%s-%s", trxDate, originalUniqNo);
                 String refnldQr = qrString + "--" + QrCodeScanner.getCheckCode(qrString);

                // The field is set before show() because dismissListener closes the dialog through
                // this field.
                cancelQrDialog = new CustomDialogCancelQr(RalviLioReceiptActivity.this, refnldQr, dismissListener);
                cancelQrDialog.show();
                // The dialog's current window attributes are copied and then widened to full
                // width. This runs after show(), and requireNonNull fails fast if there is no
                // window.
                WindowManager.LayoutParams params02 = new WindowManager.LayoutParams();
                params02.copyFrom(Objects.requireNonNull(cancelQrDialog.getWindow()).getAttributes());
                params02.width = WindowManager.LayoutParams.MATCH_PARENT;
                params02.height = WindowManager.LayoutParams.WRAP_CONTENT;
                cancelQrDialog.getWindow().setAttributes(params02);
                break;
            case R.id.phoneTxtView:
                // Skips when no receipt has loaded yet or the number is empty.
                if (receipt != null && !TextUtils.isEmpty(receipt.repv_phon_no)) {
                    DeviceUtil.callPhone(this, receipt.repv_phon_no);
                }
                break;
            case R.id.addressTxtView:
                if (receipt != null && !TextUtils.isEmpty(receipt.addr)) {
                    // Starts one map search view intent. Uri.encode escapes the address for the
                    // query. A failure to start the intent is swallowed.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://m.map.naver.com/search2/search.nhn?query=" + Uri.encode(receipt.addr)));
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ez_activity_receipt);

        Intent intent = getIntent();

        tradeDate = intent.getStringExtra(KEY_DATE);
        uniqueNo = intent.getStringExtra(KEY_UNIQUE_NO);
        refund = intent.getBooleanExtra(KEY_IS_REFUND, false);

        // Missing extras end the activity before any view is bound or request sent.
        if (null == tradeDate || null == uniqueNo) {
            finish();
        } else {
            setTitle(getString(refund ? R.string.ez_pay_receipt_cancel_title : R.string.ez_pay_receipt_title), true, false);

            companyView = findViewById(R.id.companyTxtView);
            serialView = findViewById(R.id.snTxtView);
            dateView = findViewById(R.id.dateTxtView);
            orderView = findViewById(R.id.orderTxtView);
            payView = findViewById(R.id.payTxtView);
            supplyLayout = findViewById(R.id.supplyLayout);
            supplyView = findViewById(R.id.supplyTxtView);
            taxLayout = findViewById(R.id.taxLayout);
            taxView = findViewById(R.id.taxTxtView);
            taxFreeLayout = findViewById(R.id.taxFreeLayout);
            notiView = findViewById(R.id.notiTxtView);
            phoneView = findViewById(R.id.phoneTxtView);
            addressView = findViewById(R.id.addressTxtView);

            // 매장 추가 정보 (기타정보)
            etcInfoImage = findViewById(R.id.etcInfo);
            etcLayout1 = findViewById(R.id.etcLayout1);
            etcLayout2 = findViewById(R.id.etcLayout2);
            etcLayout3 = findViewById(R.id.etcLayout3);
            etcLayout4 = findViewById(R.id.etcLayout4);


            phoneView.setOnClickListener(this);
            addressView.setOnClickListener(this);

            TextView dateLabelTextView = findViewById(R.id.dateLabelTxtView);
            TextView payLabelTextView = findViewById(R.id.payLabelTxtView);
            // Only the labels change for a refund; the fields filled later are the same.
            if (refund) {
                dateLabelTextView.setText(R.string.ez_pay_receipt_cancel_date);
                payLabelTextView.setText(R.string.ez_pay_receipt_cancel_amount);
            }
            ImageButton titleHomeButton = findViewById(R.id.ez_title_home);
            titleHomeButton.setVisibility(View.VISIBLE);
            titleHomeButton.setOnClickListener(this);

            Button cancelBarcodeButton = findViewById(R.id.ez_receipt_cancel);

            cancelBarcodeButton.setOnClickListener(this);

            JSONObject json = new JSONObject();
            try {
                // The intent's date and number are sent as the request keys. A JSON put failure is
                // swallowed and the request is still sent.
                json.put("trx_dt", tradeDate);
                json.put("trx_uniq_no", uniqueNo);
            } catch (Exception e) { }
            SydelixGlobal.getInstance().sendRequestPostForJson(MaxCrunchConstants.EZ_PAY_PAYMENT_RECEIPT_URL, json, this, PPZpReceipt.class);
        }
    }

    public CustomDialogCancelQr cancelQrDialog;

    public View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancelQrDialog.dismiss();
        }
    };

    @Override
    public void onDismissReceiveErrorDialog(String urlKey, VolleyError error) {
        // A network error dialog closing leaves the screen, because there is nothing to show
        // without the receipt.
        onBackPressed();
    }

    @Override
    public void onReceiveResponse(String urlKey, JSONObject json, Object item) {
        super.onReceiveResponse(urlKey, json, item);

        String code = "";


        code = json.optString("res_code");
        if ("0000".equals(code)) {
            if (MaxCrunchConstants.EZ_PAY_PAYMENT_RECEIPT_URL.equals(urlKey)) {

                PPZpReceipt.ResResult result = ((PPZpReceipt) item).getResResult();

                // A success code without a result body also closes the screen.
                if (result == null) {
                    finish();
                } else {
                    receipt = result;

                    boolean cancelYn = "T".equals(receipt.cancel_yn);
                    boolean isRefund = "환불".equals(receipt.job_type);

                    // Keeps only the first eight characters of the transaction timestamp for the
                    // cancel QR. The original number comes from the response, not from the unique
                    // number in the intent.
                    trxDate = StringUtils.notNullString(receipt.trx_dtm).substring(0, 8);
                    originalUniqNo = StringUtils.notNullString(receipt.zp_org_trx_uniq_no);
                    companyView.setText(StringUtils.notNullString(receipt.jo_shop_nm));
                    serialView.setText("ZEROPAY-" + StringUtils.notNullString(receipt.zp_trx_uniq_no));
                    // The date line is built as "yyyy.MM.dd", then a weekday string from
                    // DateUtils.findWeek, then "HH:mm". The timestamp is parsed twice, once for
                    // the date and once for the time and weekday.
                    String dateString = DateFormat.format("yyyy.MM.dd", DateUtils.makeDate(receipt.trx_dtm)).toString();

                    Date resultDate = DateUtils.makeDate(receipt.trx_dtm);
                    String timeString = DateFormat.format("HH:mm", resultDate).toString();

                    String findWeek = DateUtils.findWeek(this, resultDate);
                    String dateStringFinal = dateString + " " + findWeek + " " + timeString;
                    dateView.setText(dateStringFinal);
                    // The total amount is shown in both the order and payment rows.
                    String amountString = formatAmount(receipt.tot_trx_amt);
                    orderView.setText(amountString);
                    payView.setText(amountString);

                    // The four extra-info rows and their image are hidden on every successful
                    // response; nothing in this activity shows them.
                    etcInfoImage.setVisibility(View.GONE);
                    etcLayout1.setVisibility(View.GONE);
                    etcLayout2.setVisibility(View.GONE);
                    etcLayout3.setVisibility(View.GONE);
                    etcLayout4.setVisibility(View.GONE);

                    // Strike-through marks a cancelled payment that is not a refund. The else
                    // branch clears the flag, so the views never keep a stale strike from an
                    // earlier state.
                    if (cancelYn && !isRefund) {
                        payView.setPaintFlags(payView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        notiView.setText(R.string.ez_pay_receipt_cancel_all);
                    } else {
                        payView.setPaintFlags(payView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    }

                    if (isRefund) {
                        taxFreeLayout.setVisibility(View.GONE);
                    } else {
                        taxFreeLayout.setVisibility(View.VISIBLE);
                    }

                    // vat
                    if (TextUtils.isEmpty(receipt.vat) || "0".equals(receipt.vat) || isRefund) {
                        supplyLayout.setVisibility(View.GONE);
                        taxLayout.setVisibility(View.GONE);
                    } else {
                        supplyLayout.setVisibility(View.VISIBLE);
                        taxLayout.setVisibility(View.VISIBLE);
                        long calTot = 0L;
                        try {
                            // Digits are kept before parsing, and a parse failure leaves the value
                            // at 0. For example, "11,000" total and "1,000" VAT give a supply of
                            // 10000.
                            calTot = Long.parseLong(StringUtils.keepNumbersOnly(receipt.tot_trx_amt));
                        } catch (Exception ignored) {
                        }
                        long calVat = 0L;
                        try {
                            calVat = Long.parseLong(StringUtils.keepNumbersOnly(receipt.vat));
                        } catch (Exception ignored) {
                        }
                        long calAmt = calTot - calVat;
                        // A negative supply gets an explicit "-" prefix before formatting.
                        String minusString = calAmt < 0 ? "-" : "";
                        supplyView.setText(minusString + formatAmount(Long.toString(calAmt)));
                        taxView.setText(formatAmount(receipt.vat));
                    }

                    // Styles the phone and address rows; their taps are handled in onClick through
                    // receipt.
                    StringUtils.setTelSpan(this, phoneView, receipt.repv_phon_no);
                    StringUtils.setAddressSpan(this, addressView, receipt.addr);

                }
            }

        } else {
            // A non-success code shows the server message, and confirming the dialog backs out of
            // the screen.
            showMsg(makeErrorMsg(json.optString("res_msg"), json.optString("res_code")),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            onBackPressed();
                        }
                    }
            );
        }
    }

    @SuppressWarnings("StringBufferReplaceableByString")
    public final String formatAmount(final String rawValue) {
        return getString(R.string.ez_pay_receipt_amount, StringUtils.convertMoneyForm(rawValue));
    }
}
