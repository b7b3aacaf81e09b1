/*
 * Demonstrates two secure input fields on one screen. Each field has its own TransKeyController
 * and TransKeySetData, but both share the keypad container, the balloon view and the public key.
 * The activity listens to both controllers, told apart by tags 1 and 2. Whenever one asks to show,
 * the activity finishes the other's keypad, so one keypad is open at a time. Back presses go to
 * the controllers first and reach the default handling only when neither has a keypad showing.
 */
package com.zendero.sydelix.securelib.mtranskey;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.zendero.sydelix.securelib.R;
import com.zendero.sydelix.securelib.SLog;

public class TransKeySampleActvity extends Activity implements ITransKeyCtrlListener {

    public static final String TAG = TransKeySampleActvity.class.getName();

    // 첫번째 입력창
    public TransKeyController controller1 = null;
    // 두번째 입력창
    public TransKeyController controller2 = null;

    @Override
    public void onBackPressed() {
        // controller1 is checked first; backKeyHandle finishes a visible keypad with done() and
        // reports the press as handled.
        if ( this.controller1 != null && controller1.backKeyHandle() ) {
            return;
        }
        else if ( this.controller2 != null && controller2.backKeyHandle() ) {
            return;
        }

        super.onBackPressed();
    }

    /**
     * Both fields are looked up inside their own container, inputlayout01 or inputlayout02. The
     * second field passes no clear button, uses keypad type 4 and a random digit order. Both
     * request a plain value, which arrives hashed because mSetPain stays false. makePublicKey
     * returns null if the certificate cannot be read.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.transkey_sample_activity);

        // PublicKey 생성
        String publicKey = TransKeySetData.makePublicKey(this);

        // 첫번째 입력창 생성
        TransKeySetData setData1 = new TransKeySetData(
            (FrameLayout)findViewById(R.id.keypadContainer),
            (EditText)findViewById(R.id.inputlayout01).findViewById(R.id.editText),
            (HorizontalScrollView)findViewById(R.id.inputlayout01).findViewById(R.id.keyscroll),
            (LinearLayout)findViewById(R.id.inputlayout01).findViewById(R.id.keylayout),
            (ImageButton)findViewById(R.id.inputlayout01).findViewById(R.id.clearall),
            (RelativeLayout)findViewById(R.id.keypadBallon),
                publicKey
        );
        // 일회용 비밀번호 설정
        setData1.mReqPlainHash = true;

        // 첫번째 입력창 컨트롤러 생성
        controller1 = new TransKeyController(this, setData1);

        // Listener 등록
        controller1.setListener(1, this);

        // 두번째 입력창 생성
        TransKeySetData setData2 = new TransKeySetData(
            (FrameLayout)findViewById(R.id.keypadContainer),
            (EditText)findViewById(R.id.inputlayout02).findViewById(R.id.editText),
            (HorizontalScrollView)findViewById(R.id.inputlayout02).findViewById(R.id.keyscroll),
                (LinearLayout)findViewById(R.id.inputlayout02).findViewById(R.id.keylayout),
            null,
            (RelativeLayout)findViewById(R.id.keypadBallon),
            publicKey
        );
        // 키패드타입을 4번 숫자만 지원되는 키패드로 변경함.
        setData2.mKeyPadType = 4;
        // 일회용 비밀번호 설정
        setData2.mReqPlainHash = true;
        // 키패드 숫자키배열 랜덤처리
        setData2.mIsRandomNumber = true;

        // 두번째 입력창 컨트롤러 생성
        controller2 = new TransKeyController(this, setData2);

        // Listener 등록
        controller2.setListener(2, this);

    }

    /**
     * These lifecycle overrides only call through to Activity; the controllers are not paused,
     * cancelled or released in any of them.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onTransKeyReqShow(int tag) {
        SLog.d(TAG,"onTransKeyReqShow tag:" + tag);
        // 다른 밸런스 입력창 종료하기 위함.
        if (tag == 1) {
            // Runs from show() before the keypad is posted, so finishing the other field here
            // closes its keypad before this one opens.
            if ( controller2 != null && controller2.isShown()) {
                controller2.done();
            }
        } else if (tag == 2) {
            if ( controller1 != null && controller1.isShown()) {
                controller1.done();
            }
        }
    }

    @Override
    public void onTransKeyCancel(int tag) {
        SLog.d(TAG,"onTransKeyCancel tag:" + tag);
    }

    @Override
    public void onTransKeyMaxLength(int tag) {
        SLog.d(TAG,"onTransKeyMaxLength tag:" + tag);
    }

    @Override
    public void onTransKeyInput(int tag, int actionCode, int addType) {
        // The third argument carries the input length, because the controller passes
        // getInputLength() there.
        SLog.d(TAG,"onTransKeyInput tag:" + tag + " type:" + actionCode + " length:" + addType);
    }

    @Override
    public void onTransKeyDone(int tag, String rsaValue, int length, String plainHashData) {
        // Logs every reported value, including the encrypted value and the plain hash.
        SLog.d(TAG,"onTransKeyDone tag:" + tag + " rsaValue:" + rsaValue + " length:" + length + " plainHashData:" + plainHashData);
    }
}
