/*
 * Registers a new payment password in two passes on the inherited keypad screen. The first entry's
 * plain hash and length are saved, the keypad is shown again for confirmation, and only a matching
 * second entry is posted. confirmStage picks which pass doCheck handles. Back or a keypad cancel
 * during confirmation returns to the first pass instead of leaving. Replies arrive through the
 * inherited onReceiveResponse and go to this class's onReceive.
 */
package kr.zendero.sydelix.ralvilio.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.ralvilio.item.PPZpRgtPswd;
import kr.zendero.sydelix.util.MaxCrunchConstants;

import org.json.JSONObject;

public class RalviLioPaymentRegPwdActivity extends RalviLioPaymentPwdActivity {
    public static final String TAG = "[ RalviLioPaymentRegPwdActivity ]";

    public boolean confirmStage = false;
    /**
     * Set at the end of the first pass and cleared by showFirstStep. The confirm pass compares
     * against these two values.
     */
    public String firstPwdHash = null;
    public int firstPwdLength = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, because the parent's onCreate ends in initUI, which this
        // class routes to showFirstStep.
        confirmStage = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initUI() {
        // Replaces the parent's check-password title and description with the first registration
        // step.
        showFirstStep();
    }

    /**
     * Clears any saved first entry, so returning here always restarts registration from scratch.
     */
    public final void showFirstStep(){
        firstPwdHash = null;
        firstPwdLength = 0;

        setTitle(getString(R.string.ez_payment_in_pwd1_title), true, false, true);

        subTitle.setText(R.string.ez_payment_in_pwd1_desc);

        setDummyTxt(0);

        mPwdCtr.show();
    }

    @Override
    public void onBackPressed() {
        if(confirmStage){  //결제비밀번호를 다시 입력하는 두번째 스텝이면, 첫 스텝으로 되돌린다.
            // The open keypad is cancelled before the first step calls show() again, so the first
            // step opens a new keypad. This path is also reached from onTransKeyCancel.
            if(mPwdCtr.isShown()){
                mPwdCtr.cancel();
            }
            confirmStage = false;
            showFirstStep();
            return;
        }
        super.onBackPressed();
    }

    @Override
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

        // The first pass only stores the hash and length and switches to confirmation; no network
        // request is made yet.
        if(!confirmStage){  //첫번째, 패스워드 입력 스텝
            firstPwdHash = mPwdCtr.getPlainHashDataAfterOnTransKeyDone();
            firstPwdLength = mPwdCtr.getPlainLengthAfterOnTransKeyDone();

            confirmStage = true;

            setDummyTxt(0);

            setTitle(getString(R.string.ez_payment_in_pwd2_title), true, false, true);

            subTitle.setText(R.string.ez_payment_in_pwd2_desc);

            setDummyTxt(0);

            mPwdCtr.show();
        }else{  //두번째, 패스워드 확인 스텝
            int pwdLen = mPwdCtr.getPlainLengthAfterOnTransKeyDone();
            String pwdHash = mPwdCtr.getPlainHashDataAfterOnTransKeyDone();

            // A mismatch, for example the same length with a different hash, shows validate1 and
            // resets the cells. confirmStage stays true, so the retry is compared with the same
            // first entry.
            if(pwdLen!=firstPwdLength || !firstPwdHash.equals(pwdHash)){
                setUserMsg(R.string.ez_payment_in_pwd2_validate1);
                afterErrorProcess();
                return;
            }
            //두번다 제대로 입력되었으므로, 서버에 등록 프로세스 진행.
            JSONObject jObj = new JSONObject();
            String url = MaxCrunchConstants.EZ_PAY_REG_PAYMENT_PWD_URL;

            try {
                jObj.put("trx_pswd", mPwdCtr.getRSADataAfterOnTransKeyDone());
            }catch (Exception e){

            }

            // The reply is parsed into PPZpRgtPswd and handled by onReceive below.
            SydelixGlobal.getInstance().sendRequestPostForJson(url, jObj, this, PPZpRgtPswd.class, true);
        }

    }

    @Override
    public void onDismissReceiveErrorDialog(String url, VolleyError error) {

    }

    @Override
    public void onReceive(String url, JSONObject data, Object obj) {

        String resCode = data.optString("res_code");

        if("0000".equals(resCode)){ //success=="0000" 정상

            if (MaxCrunchConstants.EZ_PAY_REG_PAYMENT_PWD_URL.equals(url) ) {
                PPZpRgtPswd obj1 = (PPZpRgtPswd) obj;
                PPZpRgtPswd.ResResult result = obj1.getResResult();
                // Success needs both res_code "0000" and rgt_yn "Y". Any other result shows
                // makeErrorMsg of the object's own message and code.
                if(result!=null && "Y".equals(result.rgt_yn)){  //결제비밀번호가 성공적으로 등록됨
                    setResult(RESULT_OK);
                    finish();
                    return;
                }
                String error_msg = makeErrorMsg(obj1.getResMsg(), obj1.getResCode());
                setUserMsg(error_msg);
                afterErrorProcess();
            }
        }
        else{
            // Unlike the parent, there is no lockout branch here, so every non-"0000" code gets a
            // message and a keypad reset.
            String error_msg = makeErrorMsg(data.optString("res_msg"), data.optString("res_code"));
            setUserMsg(error_msg);
            afterErrorProcess();
        }
    }
}
