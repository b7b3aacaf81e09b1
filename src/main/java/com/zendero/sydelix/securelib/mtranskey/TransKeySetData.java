package com.zendero.sydelix.securelib.mtranskey;

import android.content.Context;
import android.util.Base64;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zendero.sydelix.securelib.R;
import com.zendero.sydelix.securelib.SLog;

import java.io.InputStream;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * View references and keypad options for one field. They are read in TransKeyController's
 * constructor, so set them before creating the controller.
 */
public class TransKeySetData {
    // 키패드 자판유형
    public int mKeyPadType = 5;
    //입력폼 타입
    public int mTextType = 2;
    // 버튼에 들어갈 레이블
    public String mLabel = null;
    // 힌트
    public String mHint = null;
    // 공백입력제한
    public boolean mDisableSpace = false;
    // 입력내용 최대 길이
    public int mMaxLength = 16;
    // 최대길이 오류발생시 메세지
    public String mMaxLengthMessage = null;
    // 최소길이
    public int mMinLength = 0;
    // 최소길이 오류발생시 메세지
    public String mMinLengthMessage = null;
    // 3~4라인 높이에 대한 비율
    public int mLine3Padding = 0;
    // 입력창 내 글자 반투명 처리 비율
    public int mReduceRate = 40;
    // 키패드의 뷰를 재배치 작업을 진행할지 여부
    public boolean mBReArrange = true;
    // 랜덤넘버패드 여부
    public boolean mIsRandomNumber = false;
    // 키패드가 표시되는 영역
    public FrameLayout mKeyPadView = null;
    // 입력창 영역
    public EditText mEditView = null;
    // 가로 스크롤
    public HorizontalScrollView mScrollView = null;
    // 입력값 영역
    public LinearLayout mInputView = null;
    // Clear 버튼 영역
    public ImageButton mClearView = null;
    // 말풍선 영역
    public RelativeLayout mBallonView = null;
    // 최종입력값 영역
    public ImageView mLastInput = null;
    // 암호화 공개키
    public String mPublicKey = null;
    // plainHashData 반환여부
    public boolean mReqPlainHash = false;
    // plainPassword 반환여부 (일회용 비밀번호가 아닌 실제 비밀번호로 설정)
    public boolean mSetPain = false;


    /**
     * The last-input view is not a parameter and stays null unless it is assigned directly.
     */
    public TransKeySetData(FrameLayout keyPadView, EditText editView, HorizontalScrollView scrollView, LinearLayout inputView, ImageButton clearView, RelativeLayout ballonView, String publicKey) {
        mKeyPadView = keyPadView;
        mEditView = editView;
        mScrollView = scrollView;
        mInputView = inputView;
        mClearView = clearView;
        mBallonView = ballonView;
        mPublicKey = publicKey;
    }

    /**
     * Public Key 생성
     * PublicKey 가 생성이 되면 키패드 사용가능
     */
    public static String makePublicKey(Context context) {
        // Reads the X.509 certificate in raw/server2048 and returns its encoded public key as
        // Base64 with flag 0 (DEFAULT, which adds line breaks). Returns null if anything fails.
        String publicKey = null;
        try (InputStream inputStream = context.getResources().openRawResource(R.raw.server2048)) {
            CertificateFactory cf = CertificateFactory
                    .getInstance("X.509");
            X509Certificate cert = (X509Certificate) cf
                    .generateCertificate(inputStream);

            PublicKey rsaKey = cert.getPublicKey();
            publicKey = new String(Base64.encode(
                    rsaKey.getEncoded(), 0));
        } catch (Exception e) {
            SLog.d("error", "makePublicKey exception : ", e);
        }
        return publicKey;
    }
}
