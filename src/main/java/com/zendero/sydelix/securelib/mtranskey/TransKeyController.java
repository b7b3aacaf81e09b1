/*
 * Binds one secure-keypad control to an edit field and its companion views, opens the keypad when
 * those views are clicked or touched, and turns the library's callbacks into ITransKeyCtrlListener
 * events tagged with an integer. Callers construct it with a TransKeySetData, call setListener,
 * optionally call setRelocateIfNeew, and then use show, done, cancel and backKeyHandle. When input
 * finishes, done(Intent) stores the encrypted value, its length and an optional decrypted or
 * MD5-hashed plain value; the getters return these until the next show or cancel. With relocation
 * enabled, a delayed task scrolls a supplied container so the edit field sits above the keypad,
 * and finishing or cancelling scrolls it back to 0.
 */
package com.zendero.sydelix.securelib.mtranskey;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zendero.sydelix.securelib.R;
import com.zendero.sydelix.securelib.SLog;
import com.quarira.transkey.ITransKeyActionListener;
import com.quarira.transkey.ITransKeyActionListenerEx;
import com.quarira.transkey.ITransKeyCallbackListener;
import com.quarira.transkey.TransKeyActivity;
import com.quarira.transkey.TransKeyCipher;
import com.quarira.transkey.TransKeyCtrl;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The same instance serves as click and touch listener for the input views and as all three
 * keypad-library listeners, all registered in the constructor.
 */
public class TransKeyController implements View.OnClickListener, View.OnTouchListener, ITransKeyActionListener, ITransKeyActionListenerEx, ITransKeyCallbackListener  {

    public TransKeySetData setData = null;
    public Activity activity = null;
    public TransKeyCtrl transKeyCtrl = null;
    /**
     * Caller-chosen identifier passed back in every listener call; it stays -1 until setListener
     * runs, and a null listener means events are not forwarded.
     */
    public int tag = -1;
    public ITransKeyCtrlListener listener = null;

    // 뷰 재배치에 필요한 데이터
    public ViewGroup relocateView = null;
    public boolean relocateEnabled = false;

    /**
     * These three results are reset by show and cancel() and filled by done(Intent), so they are
     * meaningful only after onTransKeyDone.
     */
    public String plainHashData = null;
    public String rsaData = null;
    public int plainLength = 0;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the controller; show's keypad call and the relocation task run there.
     */
    public Handler handler = new Handler();

    /**
     * Finds the edit field's top relative to the root view and, if the field's bottom would sit
     * under the keypad, scrolls relocateView up by the overlap.
     */
    public Runnable relocateTask = new Runnable() {
        public void run() {
            if ( activity.isFinishing() ) {
                return;
            }
            if ( setData.mEditView == null) {
                return;
            }

            // 작업중인 Edit반드시 필요
            View handlerView = setData.mEditView;

            View decorView = handlerView.getRootView();

            int xPos = 0;
            int yPos = 0;
            boolean relpos = false;
            // Adds each view's left and top, minus the vertical scroll of view groups, while
            // climbing parents until the root view is reached; the root's own offset is not added.
            do{
                xPos+=handlerView.getLeft();
                yPos+=handlerView.getTop();

                if (handlerView instanceof ViewGroup)
                    yPos -= handlerView.getScrollY();
                handlerView = (View) handlerView.getParent();
                if (decorView == handlerView)
                    relpos = true;
            }
            while(relpos==false);

            int[] location = new int[] {xPos, yPos};

            int x = location[0];
            int y = location[1];

            DisplayMetrics mDisplayMetrics = new DisplayMetrics();

            activity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
            int deviceHeightSize = mDisplayMetrics.heightPixels;

            // If no view with this id is in the activity, no relocation happens.
            ViewGroup v = activity.findViewById(R.id.transKeypad_main);

            if (v != null) {
                v.getWidth();
                int mHeight = v.getMeasuredHeight();

                int keypadHeight = mHeight;

                // 자리배치에 필요한 데이터는 edittText와 컨테이너는 반드시 필요함
                int containY=y;
                int containHeight=setData.mEditView.getHeight();
                // Overlap in pixels. With the field at y 1200 and 100 tall, a 1920-pixel display
                // and an 800-pixel keypad, 1300 minus 1120 gives 180, so the container is scrolled
                // to 180. Zero or a negative value leaves it alone.
                int moveYSize=(containY+containHeight)-(deviceHeightSize-keypadHeight);
                // 위로 재배치
                if (0<moveYSize) {
                    scrollRelocateView( moveYSize);
                }
            }
        }
    };

    public TransKeyController(Activity activity, TransKeySetData setData) {

        this.activity = activity;
        this.setData = setData;

        // Failures are logged and leave transKeyCtrl null. show() and isShown() treat a null
        // transKeyCtrl as "do nothing".
        try {

            // mEditView, mScrollView and mInputView are dereferenced below, so a null one ends in
            // the catch with transKeyCtrl left null.
            this.transKeyCtrl = new TransKeyCtrl(this.activity);

            // 이벤트 설정
            this.setData.mEditView.setOnClickListener(this);
            this.setData.mEditView.setOnTouchListener(this);
            this.setData.mScrollView.setOnClickListener(this);
            this.setData.mInputView.setOnTouchListener(this);

            // The intent carries the keypad configuration from setData into init.
            Intent i = makeIntentParam();

            this.transKeyCtrl.init(i, this.setData.mKeyPadView, this.setData.mEditView, this.setData.mScrollView, this.setData.mInputView,
                    this.setData.mClearView, this.setData.mBallonView, this.setData.mLastInput);

            // 키패드 재배치
            this.transKeyCtrl.setReArrangeKeapad(this.setData.mBReArrange);

            // 콜백 이벤트 설정
            this.transKeyCtrl.setTransKeyListener(this);
            this.transKeyCtrl.setTransKeyListenerEx(this);

            this.transKeyCtrl.setTransKeyListenerCallback(this);

        } catch (Exception e) {
            // Reset to null even when the control was created and a later step threw, so show and
            // isShown ignore a control whose setup failed part-way.
            this.transKeyCtrl = null;
            SLog.d("STACKTRACE", e.getStackTrace().toString());
        }
    }

    public void onClick(View v) {
        if (this.setData.mEditView == v || this.setData.mScrollView == v) {
            log("onClick!!!!!");
            // Opens only when not already shown, so a keypad in use is not restarted; focus moves
            // to the edit field first.
            if (!isShown()) {
                this.setData.mEditView.requestFocus();
                show();
            }
        }
    }

    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            if (this.setData.mEditView == v || this.setData.mInputView == v) {
                log("onClick!!!!!");
                if (!isShown()) {
                    this.setData.mEditView.requestFocus();
                    show();
                }
                // Returning true consumes ACTION_DOWN on the edit or input view, so that view's
                // own touch handling does not run for it; other actions and views pass through.
                return true;
            }
        }
        return false;
    }

    public void setListener(int tag, ITransKeyCtrlListener listener) {
        this.tag = tag;
        this.listener = listener;
    }

    /**
     * 필요한 경우 호출하세요 리랜더되면서 재배치 해야하는 경우에
     */
    public void setRelocateIfNeew( ViewGroup relocateView){

        // A null container leaves the current relocation setting as it was.
        if (relocateView == null)
            return;

        this.relocateView = relocateView;
        this.relocateEnabled = true;
    }

    public String getRSADataAfterOnTransKeyDone(){
        return this.rsaData;
    }

    public String getPlainHashDataAfterOnTransKeyDone(){
        return this.plainHashData;
    }

    public int getPlainLengthAfterOnTransKeyDone(){
        return this.plainLength;
    }

    public void show() {

        // Results are cleared before the null check, so an earlier input's values are gone after
        // any call to show, even when the control failed to build.
        this.plainHashData = null;
        this.rsaData = null;
        this.plainLength = 0;

        if (this.transKeyCtrl == null || this.setData == null) {
            return;
        }

        if (listener != null) {
            // Called synchronously before the keypad is posted, so a listener can finish another
            // controller's keypad first, as the sample activity does.
            listener.onTransKeyReqShow(tag);
        }

        // 재배치 timer 등록
        if ( relocateEnabled) {
            // Drops a relocation still pending from an earlier show, so only the one scheduled
            // below runs.
            handler.removeCallbacks(relocateTask);
        }

        // showKeypad runs after the current event finishes. The relocation is scheduled 200 ms
        // after the keypad is shown and reads the keypad's measured height at that point.
        handler.post(new Runnable(){
            @Override
            public void run() {
                transKeyCtrl.showKeypad(setData.mKeyPadType);
                if ( relocateEnabled) {
                    handler.postDelayed(relocateTask, 200);
                }
            }
        });
    }

    public boolean isShown() {
        if ( transKeyCtrl != null ) {
            return this.transKeyCtrl.isShown();
        }
        return false;
    }

    /**
     * Clears the stored results and finishes the keypad with false; done() passes true instead and
     * keeps the results.
     */
    public void cancel() {
        this.plainHashData = null;
        this.rsaData = null;
        this.plainLength = 0;

        if (this.transKeyCtrl != null) {
            this.transKeyCtrl.finishTransKey(false);
        }
    }

    public void done() {
        if (this.transKeyCtrl != null) {
            this.transKeyCtrl.finishTransKey(true);
        }
    }

    /**
     * Back closes a visible keypad through done(), not cancel(), and returns true so the caller
     * skips its own back handling.
     */
    public boolean backKeyHandle() {
        if ( isShown() ) {
            done();
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public void input(int type) {
        // The current input length is passed as the third argument of onTransKeyInput, whose
        // parameter is named addType there.
        int inputLength = this.transKeyCtrl.getInputLength();

        log("called input:" + inputLength);

        if (listener != null) {
            listener.onTransKeyInput(tag, type, inputLength);
        }
    }

    @Override
    public void done(Intent intent) {

        log("called done");

        // A null intent returns without storing results or notifying the listener, and any
        // relocation scroll stays in place.
        if (intent == null) {
            return;
        }

        String cipherData = intent.getStringExtra("mTK_cipherData");
        intent.getStringExtra("mTK_dummyData");

        log("cipherData : " + cipherData);

        byte[] secureKey = intent.getByteArrayExtra("mTK_secureKey");
        String encryptedData = intent.getStringExtra("mTK_rsa_data_format");
        SLog.d("encryptedDataFormat", "encryptedData : " + encryptedData);
        int dataLen = intent.getIntExtra("mTK_dataLength", 0);

        // 재배치 timer remove  / 원복
        if ( this.relocateEnabled) {
            // Relocation is undone before either branch below, so every non-null finish returns
            // the container to scroll 0.
            handler.removeCallbacks(relocateTask);
            scrollRelocateView(0);
        }

        // 입력된 데이터가 없는 경우
        if (dataLen == 0) {
            // No input: the encrypted data is still stored and reported with length 0 and a null
            // plain value, and no decryption is attempted.
            this.rsaData = encryptedData;
            this.plainHashData = null;
            this.plainLength = dataLen;

            if (listener != null) {
                listener.onTransKeyDone(tag, encryptedData, dataLen, null);
            }
            // 더이상 진행하지 않는다.
            return;
        }

        String plainHashData = null;

        // Decryption runs only when mReqPlainHash is set; otherwise plainHashData stays null.
        if ( this.setData.mReqPlainHash) {
            try {
                TransKeyCipher mTransKey = new TransKeyCipher("SEED");
                mTransKey.setSecureKey(secureKey);
                mTransKey.getPBKDF2DataEncryptCipherData(cipherData);

                // The buffer is sized to dataLen and receives cipherData decrypted with the
                // per-input secure key taken from the intent.
                byte[] plainData = new byte[dataLen];

                StringBuffer sb;
                if (mTransKey.getDecryptCipherData(cipherData, plainData)) {

                    // new String(plainData) decodes the bytes with the platform default charset.
                    sb = new StringBuffer(new String(plainData));

                    // seed 복호화시 할당한 plainData 영역을 재사용시 override방지를 위해 1로 채워넣음
                    for (int i = 0; i < dataLen; i++)
                        plainData[i] = 1;

                    // mSetPain returns the decrypted text itself; otherwise the text is replaced
                    // by its 32-character MD5 hex.
                    if ( this.setData.mSetPain) {
                        // 평문 비밀번호일 경우
                        plainHashData = sb.toString();
                    }
                    else {
                        // 일회용 비밀번호일 경우 해쉬처리 함.
                        plainHashData = getMD5(sb.toString());
                    }
                } else {
                    sb = new StringBuffer("plainData decode fail...");
                }
                // Logs only whether a plain value was produced, not the value; a failed decrypt
                // leaves it null.
                log("plainData decoded : " + (plainHashData != null));
            } catch (Exception e) {
                // Any exception during decryption is logged and swallowed, and the encrypted
                // result is still stored and reported with a null plain value.
                log(e.getStackTrace().toString());
            }
        }

        // Results are stored before the listener call, so the getters already return them inside
        // onTransKeyDone.
        this.rsaData = encryptedData;
        this.plainHashData = plainHashData;
        this.plainLength = dataLen;

        if (this.listener != null) {
            this.listener.onTransKeyDone(this.tag, encryptedData, dataLen, plainHashData);
        }

    }

    public final void scrollRelocateView(int moveY) {
        // Does nothing without a container from setRelocateIfNeew, or once the activity is
        // finishing.
        if (relocateView == null || activity.isFinishing() ){
            return;
        }

        // scrollTo is absolute: moveY is the target offset, not a delta. Passing 0 restores the
        // unscrolled position, and the x offset is kept.
        relocateView.scrollTo(relocateView.getScrollX(), moveY);
    }

    /**
     * Library cancel path: restores the scroll, clears the control's input and notifies
     * onTransKeyCancel. Stored results are left as they are.
     */
    @Override
    public void cancel(Intent intent) {
        log("called cancel");
        // 재배치 timer remove / 원복
        if ( relocateEnabled) {
            handler.removeCallbacks(relocateTask);
            scrollRelocateView(0);
        }

        if (transKeyCtrl != null){
            transKeyCtrl.ClearAllData();
        }

        if (listener != null) {
            listener.onTransKeyCancel(tag);
        }
    }

    /**
     * Forwards the max-length event; the min-length callback below only logs.
     */
    @Override
    public void maxTextSizeCallback() {

        if (listener != null) {
            listener.onTransKeyMaxLength(tag);
        }
    }

    @Override
    public void minTextSizeCallback() {
        log("called minTextSizeCallback");
    }

    /**
     * 지정된 문자열에 대한 MD5(128bit)를 구함
     *
     * @return 변환된 MD5 문자열
     */
    public static String getMD5(String str) {
        // Hex-encodes the MD5 of the string's default-charset bytes. Adding 0x100 and dropping the
        // first digit keeps leading zeros, so byte 0x0A becomes "10a" and then "0a", and 16 bytes
        // give 32 characters. If MD5 is unavailable, the empty string is returned.
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes());
            byte[] bytes = md.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                sb.append(Integer.toString((bytes[i] & 0xff) + 0x100, 16)
                        .substring(1));
                result = sb.toString();
            }
        } catch (NoSuchAlgorithmException e) {
        }
        return result;
    }

    public final void log(String msg) {
        SLog.d(TransKeyController.class.getName(), msg);
    }

    /**
     * Keypad type, input type, lengths, reduce rate, line padding and public key always come from
     * setData. The label, the length messages and the hint are added only when non-null; every
     * other extra is fixed here.
     */
    public Intent makeIntentParam() {
        Intent it = new Intent(activity.getApplicationContext(), TransKeyActivity.class);

        // 자판유형
        it.putExtra("mTK_keypadType", this.setData.mKeyPadType);

        // 입력폼 타입
        it.putExtra("mTK_inputType", this.setData.mTextType);

        // 버튼에 들어갈 레이블
        String label = this.setData.mLabel;
        if (label != null) {
            it.putExtra("mTK_label", label);
        }

        // 공백 입력 제한
        it.putExtra("mTK_disableSpace", false);

        // 입력내용 최대길이
        it.putExtra("mTK_maxLength", this.setData.mMaxLength);

        // 최대길이 오류발생시 메세지
        String errorMsg = this.setData.mMaxLengthMessage;
        if (errorMsg != null) {
            it.putExtra("mTK_maxLengthMessage", errorMsg);
        }

        // 최소길이
        it.putExtra("mTK_minLength", this.setData.mMinLength);

        // 최소길이 오류발생시 메세지
        errorMsg = this.setData.mMinLengthMessage;
        if (errorMsg != null) {
            it.putExtra("mTK_minLengthMessage", errorMsg);
        }

        // CLEAR 버튼
        boolean useClearButton = this.setData.mClearView != null;
        // The clear button is enabled exactly when a clear view was supplied; the sample's second
        // field passes none.
        it.putExtra("mTK_Use_ClearButton", useClearButton);

        // Hint 지정
        String hint = this.setData.mHint;

        if (hint != null) {
            it.putExtra("mTK_setHint", hint);
        }

        // Hint 텍스트 사이즈 지정
        int hintTextSize = 0;
        it.putExtra("mTK_setHintTextSize", hintTextSize);

        it.putExtra("mTK_showCursor", false);

        // 입력창 글자 반투명 처리 비율
        it.putExtra("mTK_SetEditCharReduceRate", this.setData.mReduceRate);

        // 특수문자 사용제한
        it.putExtra("mTK_disableSymbol", false);

        // 특수문자 사용제한 오류 메시지
        String disableSymbolMessage = "심볼키는 사용할 수 없습니다.";
        it.putExtra("mTK_disableSymbolMessage", disableSymbolMessage);

        // 키패드의 3,4 라인키간 간격 조정
        it.putExtra("mTK_SetKeypadMargin", this.setData.mLine3Padding);

        // 접근성보장 키입력창 표시여부
        it.putExtra("mTK_UseTalkBack", false);

        it.putExtra("mTK_Prevent_Capture", true);

        it.putExtra("mTK_Hide_Timer_Delay", 3);

        //자판 업다운 효과 적용 여부
        it.putExtra("mTK_Use_Keypad_Animation", false);

        //ATM 모드 활성화 여부
        it.putExtra("mTK_Use_ATM_Mode", false);

        //취소 버튼 사용유무
        it.putExtra("mTK_NumpadUseCancelBtn", true);

        // rsa 공개키
        it.putExtra("mTK_rsa_public_key", this.setData.mPublicKey);

        // 암호화 타입
        it.putExtra("mTK_cryptType", 0);

        it.putExtra("mTK_license_file_name", "license_mtk_kicc_sydelix_20181206_20991231");

        // 기존 키패드 0~9의 숫자키배열을 랜덤처리함
        if ( this.setData.mIsRandomNumber)
            it.putExtra("mTK_new_type_keyboard", 2);


        return it;
    }
}
