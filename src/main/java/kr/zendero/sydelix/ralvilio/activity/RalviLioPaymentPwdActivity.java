/*
 * Collects a six-cell payment password on a TransKeyController keypad and checks it with a server
 * POST. onCreate builds the keypad data and controller, then initUI opens the keypad. Each
 * keystroke reaches onTransKeyInput, which fills the dot cells and calls done() once every cell is
 * full. done() leads to onTransKeyDone and then doCheck, which posts the controller's RSA output.
 * onReceive then finishes with RESULT_OK, locks the screen behind a cancel link, or shows a
 * message and resets through afterErrorProcess.
 */
package kr.zendero.sydelix.ralvilio.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.zendero.sydelix.securelib.mtranskey.ITransKeyCtrlListener;
import com.zendero.sydelix.securelib.mtranskey.TransKeyController;
import com.zendero.sydelix.securelib.mtranskey.TransKeySetData;

import app.listeners.ralvilio.PaymentPwdCancelListener;
import app.listeners.ralvilio.PwdPanelClickListener;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.ralvilio.item.PPZpSrchPswd;
import kr.zendero.sydelix.util.MaxCrunchConstants;

import org.json.JSONObject;

public class RalviLioPaymentPwdActivity extends RalviLioBase implements ITransKeyCtrlListener{
    public static final String TAG = "[ RalviLioPaymentPwdActivity ]";

    public static final int RESULT_MAX_WRONG_PWD = 2019;

    public TextView subTitle = null;
    public View dummyLayout = null;
    /**
     * One image per password cell. Its length (6) sets the keypad max length, the auto-done
     * trigger in onTransKeyInput and the minimum-length check in doCheck, so all three follow any
     * change in cell count.
     */
    public ImageView[] dummyImgViews = null;
    public View pwdLayout = null;
    public TextView msgTxtView = null;

    /**
     * Id under which this activity registers itself as the keypad controller's listener in
     * onCreate.
     */
    public int PWD_CHECK = 0x01;

    public TextView pwdConfirmTxtView = null;
    public View pwdConfirmLayout = null;

    /**
     * Created in onCreate before initUI runs; every other method here dereferences it without a
     * null check.
     */
    public TransKeyController mPwdCtr = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ez_activity_payment_pwd);

        subTitle = findViewById(R.id.subTitle);
        dummyLayout = findViewById(R.id.dummyLayout);

        ImageView dummy1ImgView = findViewById(R.id.dummy1ImgView);
        ImageView dummy2ImgView = findViewById(R.id.dummy2ImgView);
        ImageView dummy3ImgView = findViewById(R.id.dummy3ImgView);
        ImageView dummy4ImgView = findViewById(R.id.dummy4ImgView);
        ImageView dummy5ImgView = findViewById(R.id.dummy5ImgView);
        ImageView dummy6ImgView = findViewById(R.id.dummy6ImgView);

        dummyImgViews = new ImageView[6];
        dummyImgViews[0] = dummy1ImgView;
        dummyImgViews[1] = dummy2ImgView;
        dummyImgViews[2] = dummy3ImgView;
        dummyImgViews[3] = dummy4ImgView;
        dummyImgViews[4] = dummy5ImgView;
        dummyImgViews[5] = dummy6ImgView;

        pwdLayout = findViewById(R.id.pwdLayout);
        msgTxtView = findViewById(R.id.msgTxtView);

        // The public key and the views the controller draws into are bundled into one
        // TransKeySetData before the controller is built from it.
        String publicKey = TransKeySetData.makePublicKey(this);
        TransKeySetData PwdData = new TransKeySetData(
                (FrameLayout)findViewById(R.id.keypadContainer), //body root
                (EditText)pwdLayout.findViewById(R.id.editText),
                (HorizontalScrollView)pwdLayout.findViewById(R.id.keyscroll),
                (LinearLayout)pwdLayout.findViewById(R.id.keylayout),
                null,
                (RelativeLayout)findViewById(R.id.keypadBallon),
                publicKey);

        PwdData.mKeyPadType = 4;
        // The plain hash is requested here because the registration subclass compares first and
        // second entries by getPlainHashDataAfterOnTransKeyDone.
        PwdData.mReqPlainHash = true;
        // Max length follows the cell count, so the keypad cannot take more characters than there
        // are cells to show.
        PwdData.mMaxLength = dummyImgViews.length;
        PwdData.mIsRandomNumber = true;

        mPwdCtr = new TransKeyController(this, PwdData);
        mPwdCtr.setListener(PWD_CHECK, this);

        // Taps on the dot row go to PwdPanelClickListener. Both lockout branches in onReceive
        // remove the listener again by setting it to null.
        dummyLayout.setOnClickListener(new PwdPanelClickListener(this));

        // Runs last because it needs subTitle, the cell images and mPwdCtr. The registration
        // subclass replaces it with its own first step.
        initUI();
    }

    public void initUI(){
        setTitle(getString(R.string.ez_payment_check_pwd_title), true, false, true);

        subTitle.setText(R.string.ez_payment_in_pwd_desc);

        setDummyTxt(0);

        mPwdCtr.show();
    }

    /**
     * Guards with isShown so a keypad that is already open is not shown a second time.
     */
    public void showKeyPad(){
        if(!mPwdCtr.isShown()){
            mPwdCtr.show();
        }
    }

    /**
     * Shared recovery after any failure: it reopens the keypad if hidden and clears every cell,
     * while the error message set just before stays visible.
     */
    public void afterErrorProcess(){
        showKeyPad();
        setDummyTxt(0);
    }

    /**
     * Marks the first idx cells typed and the rest empty. For example, idx 3 marks cells 0-2 typed
     * and 3-5 normal. idx 0 clears all cells, and values above 6 fill every cell.
     */
    public void setDummyTxt(int idx){
        for(int i=0; i<dummyImgViews.length; i++){
            if(i<idx){
                dummyImgViews[i].setImageResource(R.drawable.img_password_typed);
            }
            else{  //빈셀.
                dummyImgViews[i].setImageResource(R.drawable.img_password_normal);
            }
        }
    }

    public void setUserMsg(int resId){
        setUserMsg(getString(resId));
    }

    public void setUserMsg(String msg){
        msgTxtView.setVisibility(View.VISIBLE);
        msgTxtView.setText(msg);
    }

    public void setLinkUserMsg(String msg, View.OnClickListener l){
        msgTxtView.setVisibility(View.VISIBLE);

        // The underline tags are parsed by Html.fromHtml below. The two-argument form with
        // FROM_HTML_MODE_LEGACY is used on Android N and later, the one-argument form before that.
        msg = "<u>"+msg+"</u>";

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            msgTxtView.setText(Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY));
        }else{
            msgTxtView.setText(Html.fromHtml(msg));
        }

        // The listener stays attached afterwards, because setUserMsg only changes text and
        // visibility.
        msgTxtView.setOnClickListener(l);
    }

    /**
     * Reached through onTransKeyDone. Input shorter than the cell count is rejected locally
     * without a request; for example, 4 characters shows the validate1 message and clears the
     * cells.
     */
    public void doCheck(){
        boolean isValid = true;

        if(mPwdCtr.getPlainLengthAfterOnTransKeyDone()<dummyImgViews.length){
            setUserMsg(R.string.ez_payment_in_pwd_validate1);
            isValid = false;
            afterErrorProcess();
        }else{
            msgTxtView.setVisibility(View.GONE);
        }

        if(!isValid){
            return;
        }

        JSONObject jObj = new JSONObject();
        String url = MaxCrunchConstants.EZ_PAY_CHECK_PAYMENT_PWD_URL;

        try {
            // trx_pswd carries the controller's RSA output rather than plain text. If put throws,
            // the request is still sent with whatever jObj holds.
            jObj.put("trx_pswd", mPwdCtr.getRSADataAfterOnTransKeyDone());
        }catch (Exception e){

        }

        // The reply is parsed into PPZpSrchPswd and comes back to this activity through
        // onReceiveResponse or onReceiveError.
        SydelixGlobal.getInstance().sendRequestPostForJson(url, jObj, this, PPZpSrchPswd.class);
    }

    @Override
    public void onReceiveResponse(String url, JSONObject data, Object obj) {
        // The base class handles the response first, then onReceive runs; subclasses override
        // onReceive rather than this method.
        super.onReceiveResponse(url, data, obj);
        onReceive(url, data, obj);
    }

    @Override
    public void onReceiveError(String url, VolleyError error) {
        // On a network failure the progress is dismissed here, the Volley error text is shown and
        // input is reset, so the user can retry right away.
        dismissProgress();

        setUserMsg(makeVolleyErrorMsg(error));

        afterErrorProcess();
    }

    public void onReceive(String url, JSONObject data, Object obj) {

        // Only res_code "0000" takes the success path. "511" leads to the lockout link, and any
        // other code shows a message and resets.
        String resCode = data.optString("res_code");

        if("0000".equals(resCode)){ //success=="0000" 정상

            if (MaxCrunchConstants.EZ_PAY_CHECK_PAYMENT_PWD_URL.equals(url) ) {
                PPZpSrchPswd obj1 = (PPZpSrchPswd)obj;
                PPZpSrchPswd.ResResult result = obj1.getResResult();
                if(result!=null){
                    long try_cnt = 0;

                    try{
                        // A missing or unparsable try_cnt leaves the count at 0, so it cannot
                        // trigger the lockout.
                        try_cnt = Long.parseLong(result.try_cnt);
                    }catch (Exception e){}

                    // At 5 or more, for example try_cnt "5", the dot row stops reacting and an
                    // underlined cancel link replaces the message. The keypad is not reopened.
                    if(try_cnt>=5){
                        dummyLayout.setOnClickListener(null);
                        setLinkUserMsg(getString(R.string.ez_payment_in_pwd_validate2), new PaymentPwdCancelListener(this));
                        return;
                    }

                    // Confirmation wins only below the lockout count. A null result, or confirm_yn
                    // other than "Y", falls through to the server message and a reset.
                    if("Y".equals(result.confirm_yn)){
                        setResult(RESULT_OK);
                        finish();
                        return;
                    }
                }
                setUserMsg(obj1.getResMsg());
                afterErrorProcess();
            }
        }
        else if("511".equals(resCode)){
            // Handled exactly like the try_cnt lockout above: the dot row is disabled and the
            // cancel link is shown.
            dummyLayout.setOnClickListener(null);
            setLinkUserMsg(getString(R.string.ez_payment_in_pwd_validate2), new PaymentPwdCancelListener(this));
        }
        else{
            // The message is built from res_msg and the code together through makeErrorMsg.
            String error_msg = makeErrorMsg(data.optString("res_msg"), resCode);
            setUserMsg(error_msg);
            afterErrorProcess();
        }
    }

    @Override
    public void onDismissReceiveErrorDialog(String url, VolleyError error) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onTransKeyReqShow(int i) {

    }

    @Override
    public void onTransKeyInput(int i, int i1, int length) {
        // The message is hidden as soon as typing starts, and the cells are redrawn for the
        // current length, including after deletions.
        if(length>0){
            msgTxtView.setVisibility(View.GONE);
        }
        setDummyTxt(length);

        // When the sixth character arrives, done() closes entry, which leads to onTransKeyDone and
        // the check without a separate confirm tap.
        if(length == dummyImgViews.length){
            mPwdCtr.done();
        }
    }

    @Override
    public void onTransKeyMaxLength(int i) {

    }

    @Override
    public void onTransKeyDone(int i, String s, int i1, String s1) {
        doCheck();
    }

    @Override
    public void onTransKeyCancel(int i) {
        // Routing cancel through onBackPressed lets subclasses reinterpret it; the registration
        // screen steps back to its first pass instead of closing.
        onBackPressed();
    }
}
