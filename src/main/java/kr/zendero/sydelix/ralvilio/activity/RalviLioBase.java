package kr.zendero.sydelix.ralvilio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.ralvilio.component.RalviLioCustomDialog;
import kr.zendero.sydelix.ralvilio.item.EzUserInfo;
import kr.zendero.sydelix.renewal.activity.HotBase;
import kr.zendero.sydelix.renewal.interfaces.OnRequestListener;
import kr.zendero.sydelix.renewal.ui.ProgressManager;
import kr.zendero.sydelix.util.App2AuthException;
import kr.zendero.sydelix.util.PermissionUtil;

import org.json.JSONObject;

/**
 * 간편결제 AP 에 대한 최상위 클래스
 *
 */
public class RalviLioBase extends HotBase implements OnRequestListener {
    /** 공통 응답 코드, "0000"이면 정상 */
    public static final String RES_SUCCESS = "0000";
    /**
     * Success code for SMS authentication responses, separate from RES_SUCCESS.
     */
    public static final String RES_SMS_AUTH_SUCCESS = "B000";

    public static final String KEY_ENTRY_FINISH = "KEY_ENTRY_FINISH";
    public static final String KEY_GO_HOT_PLACE_HOME = "KEY_GO_HOT_PLACE_HOME";
    public static final String KEY_EASY_PAY_REFRESH = "KEY_EASY_PAY_REFRESH";

    /**
     * Kept in fields so the asynchronous permission result can reach the caller. A second check
     * before the first result replaces both fields.
     */
    public IEzPermissionListener mEzPermissionListener = null;
    public String[] mEzCheckPermissionList = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 간편결제 정보 복원
        if (savedInstanceState != null) {
            // Counterpart to onSaveInstanceState: a recreated screen puts the saved user info back
            // into the global holder.
            EzUserInfo userInfo = EzUserInfo.restore(savedInstanceState);
            if (userInfo != null) {
                SydelixGlobal.getInstance().setEzUserInfo(userInfo);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 간편결제 정보 저장
        EzUserInfo.saveInstance(SydelixGlobal.getInstance().getEzUserInfo(), outState);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void startActivity(Intent intent) {
        // Blocks touches for 500 ms so a double tap cannot launch the next screen twice.
        requestBlockScreen(500L);
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        requestBlockScreen(500L);
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * 간편결제 홈 화면으로 이동
     */
    public void goEasyPayHome() {
        Intent intent = new Intent(this, RalviLioHomeActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing home instance in the task and removes the
        // screens above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // QR 스캔 화면에서 로그인으로 넘어가는 경우
        if (getIntent().getStringExtra("qrCode") != null) {
            intent.putExtra("qrCode", getIntent().getStringExtra("qrCode"));
            intent.putExtra("callBackFunc", getIntent().getStringExtra("callBackFunc"));
            intent.putExtra("returnUrl", getIntent().getStringExtra("returnUrl"));
            intent.putExtra("callBackParam1", getIntent().getStringExtra("callBackParam1"));
            intent.putExtra("callBackParam2", getIntent().getStringExtra("callBackParam2"));
        }

        startActivity(intent);
        finish();
    }

    /**
     * 진입 화면으로 이동하여 종료 요청
     */
    public void reqAppExit() {
        // The entry screen never sends this exit request to itself.
        if (!(this instanceof RalviLioEntryActivity)) {
            Intent intent = new Intent(this, RalviLioEntryActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("KEY_IS_EXIT", true);
            startActivity(intent);
        }
    }

    /**
     * Unlike reqAppExit, this always starts the entry screen, even from the entry screen itself.
     */
    public void goEntryAndFinish() {
        Intent intent = new Intent(this, RalviLioEntryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(KEY_ENTRY_FINISH, true);
        startActivity(intent);
    }

    public void goSydeLixHome() {
        if (!(this instanceof RalviLioEntryActivity)) {
            finish();
        }
    }

    /**
     * 요청 전 처리<br>
     * 요청 중에는 사용자가 더 이상 요청할 수 없도록 진행 다이얼로그 표시
     */
    @Override
    public void sendRequest(String url, Class res) {
        // Only shows progress; url and res are not used here.
        showProgress();
    }

    /**
     * 응답데이터 수신
     *
     * @param reqUrl API 경로
     * @param reqJsonData 요청정보/응답정보
     * @param responseData 응답정보
     */
    @Override
    public void onReceiveResponse(final String reqUrl, final JSONObject reqJsonData, Object responseData) {
        dismissProgress();
    }

    /**
     * HTTP 프로토콜 요청 오류(서버 내부 오류, 서버 미기동 상태 등)
     *
     * @param reqUrl API 경로
     * @param volleyError 발생한 오류
     */
    @Override
    public void onReceiveError(final String reqUrl, final VolleyError volleyError) {
        dismissProgress();

        showMsg(makeVolleyErrorMsg(volleyError), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The reqUrl and error are passed on so subclasses can choose where to go after
                // the dialog closes.
                onDismissReceiveErrorDialog(reqUrl, volleyError);
            }
        });
    }

    public void onDismissReceiveErrorDialog(final String reqUrl, final VolleyError volleyError) {}

    /**
     * 에러 메시지 만들기(타 기관 표준화 기준)
     *
     * @param errorMsg 에러 메시지
     * @param code 에러 코드
     * @return 에러 메시지
     */
    public String makeErrorMsg(final String errorMsg, final String code) {
        String resultMsg = errorMsg;

        if (TextUtils.isEmpty(resultMsg)) {
            resultMsg = "오류가 발생했습니다.(C)";
        }

        if (!TextUtils.isEmpty(code)) {
            resultMsg += "(" + code + ")";
        }

        return resultMsg;
    }

    /**
     * {@link VolleyError} 발생 시 다이얼로그 메시지 만들기
     *
     * @param error {@link VolleyError}
     * @return 에러 메시지
     */
    public String makeVolleyErrorMsg(final VolleyError error) {
        if (error instanceof App2AuthException) {
            // An empty code is passed, so the exception message is shown without a bracketed code.
            return makeErrorMsg(error.getMessage(), "");
        }

        String errMsg = "UK"; // Unknown
        int id = R.string.ez_pay_network;

        // Order matters: in Volley, NoConnectionError is a subclass of NetworkError, so it must be
        // tested first or it would be reported as "NE".
        if (error instanceof TimeoutError) {
            errMsg = "TO"; // Timeout
        } else if (error instanceof NoConnectionError) {
            errMsg = "NC"; // No Connect
        } else if (error instanceof AuthFailureError) {
            errMsg = "AF"; // AuthFailure
            // Auth failure is the only case that uses the session timeout text instead of the
            // network text.
            id = R.string.ez_pay_session_timeout;
        } else if (error instanceof ServerError) {
            errMsg = "SE"; // Server Error
        } else if (error instanceof NetworkError) {
            errMsg = "NE"; // Network Error
        } else if (error instanceof ParseError) {
            errMsg = "PC"; // Parse Error
        }

        return makeErrorMsg(getString(id), errMsg);
    }

    /**
     * 메시지 팝업 형태로 보여주기
     *
     * @param msg 메시지
     * @param listener 확인 버튼 클릭 리스너
     */
    public void showMsg(String msg, DialogInterface.OnClickListener listener) {
        RalviLioCustomDialog.show(this, msg, listener, false);
    }

    /**
     * 메시지 팝업 표시 후 현재 액티비티 종료
     *
     * @param msg 메시지
     */
    public void showMsgAndFinish(String msg) {
        RalviLioCustomDialog.show(this, msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }, false);
    }

    /**
     * 진행 다이얼로그 표시
     */
    public void showProgress() {
        // Skipped while finishing, so no dialog is attached to a window that is going away.
        if (isFinishing())
            return;

        // Touch blocking runs alongside the dialog as a second guard against repeated taps.
        requestBlockScreen(500);
        ProgressManager.getInstance(RalviLioBase.this).showProgress(false);
    }

    /**
     * 진행 다이얼로그 감춤
     */
    public void dismissProgress() {
        if (isFinishing())
            return;

        ProgressManager.getInstance(RalviLioBase.this).dismissProgress();
    }

    /**
     * 뷰를 표시하고 일정 시간 동안 화면 클릭을 막는다.
     *
     * @param millis 차단 시간(millis)
     */
    public void requestBlockScreen(long millis) {
        // Screens whose layout lacks block_layout get no blocking at all.
        View blockView = findViewById(R.id.block_layout);
        if (blockView != null) {
            blockView.setVisibility(View.VISIBLE);

            final View finalBlockView = blockView;

            // The Handler binds to the calling thread's looper, so this must be called on the UI
            // thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the screen is finishing when the delay ends, the view is left visible.
                    if (isFinishing())
                        return;

                    finalBlockView.setVisibility(View.GONE);
                }
            }, millis);
        }
    }

    /**
     * 화면 타이틀 설정
     *
     * @param title 타이틀
     * @param isLeftBtn 왼쪽 뒤로가기 버튼이 보여져야 하는지 여부
     * @param isRightBtn 오른쪽 닫기 버튼이 보여져야 하는지 여부
     * @param isRedTitle 빨간색 타이틀 인지 여부
     */
    public void setTitle(final String title, boolean isLeftBtn, boolean isRightBtn, boolean isRedTitle) {
        TextView textView = findViewById(R.id.ez_title);

        if (textView != null) {
            textView.setText(title);
        }

        // When a button is hidden its listener is cleared to null. Both buttons act as back.
        setTitleLeftBtn(0, isLeftBtn, isLeftBtn ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        } : null);

        setTitleRightBtn(0, isRightBtn, isRightBtn ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        } : null);

        if (isRedTitle) {
            View redTitle = findViewById(R.id.inTitleLayout);
            if (redTitle != null) {
                redTitle.setBackgroundColor(getResources().getColor(R.color.ez_title_red));
            }
        }
    }

    public void setTitle(final String title, boolean isLeftBtn, boolean isRightBtn) {
        setTitle(title, isLeftBtn, isRightBtn, false);
    }

    /**
     * 타이틀 왼쪽 이미지 버튼 설정
     *
     * @param resId 이미지 리소스 ID
     * @param isShow 버튼 표시 여부
     * @param listener 버튼 클릭 리스너
     */
    public void setTitleLeftBtn(int resId, boolean isShow, View.OnClickListener listener) {
        // resId is not used; the icon is the one from the layout.
        setImageBtn(R.id.ez_title_left_back, 0, isShow, listener);
    }

    /**
     * 타이틀 오른쪽 이미지 버튼 설정
     *
     * @param resId 이미지 리소스 ID
     * @param isShow 버튼 표시 여부
     * @param listener 버튼 클릭 리스너
     */
    public void setTitleRightBtn(int resId, boolean isShow, View.OnClickListener listener) {
        setImageBtn(R.id.ez_title_right_close, 0, isShow, listener);
    }


    /**
     * 이미지 버튼 설정
     *
     * @param resId ImageButton ID 값
     * @param imgResId 이미지 리소스 ID
     * @param isShow 버튼 표시 여부
     * @param listener 버튼 이벤트 리스너
     */
    public void setImageBtn(int resId, int imgResId, boolean isShow, View.OnClickListener listener) {
        ImageButton imageButton = findViewById(resId);
        if (imageButton != null) {
            // An imgResId of 0 leaves the current image in place.
            if (imgResId > 0) {
                imageButton.setImageResource(imgResId);
            }
            imageButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
            imageButton.setOnClickListener(listener);
        }
    }


    /**
     * 토스트 표시
     * @param redId String Resorce ID
     */
    public void showToast(final int redId) {
        showToast(getString(redId));
    }
    /**
     * 토스트 표시
     * @param msg 메시지
     */
    public void showToast(final String msg) {
        Toast.makeText(RalviLioBase.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 퍼미션 체크 및 퍼미션 처리 후 콜백 수행
     *
     * @param requestPermissionList 필요 퍼미션 목록, PermissionUtil 의 상수 변수로 정의
     * @param eListener {@link IEzPermissionListener}
     * @param reasonMsg 퍼미션이 필요한 이유(퍼미션 거부시 이유 설명 메시지)
     */
    public void checkEzPermission(final String[] requestPermissionList, IEzPermissionListener eListener, final String reasonMsg) {
        mEzPermissionListener = eListener;
        mEzCheckPermissionList = requestPermissionList;

        // Permission
        boolean isRequestPermission = PermissionUtil.getInstance().isRequiredPermission(RalviLioBase.this, mEzCheckPermissionList);

        // Missing permissions first show a reason dialog; the system prompt appears only after the
        // positive button.
        if (isRequestPermission) {
            DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 퍼미션 요청
                    ActivityCompat.requestPermissions(RalviLioBase.this, mEzCheckPermissionList, 4);
                }
            };
            DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 퍼미션 거부 결과 전달
                    if (mEzPermissionListener != null) {
                        // Declining the reason dialog reports false without ever asking the
                        // system.
                        mEzPermissionListener.onPermission(false);
                    }
                }
            };

            PermissionUtil.getInstance().alertRequiredPermission(RalviLioBase.this, reasonMsg, positiveListener, negativeListener);
        } else {
            notifyPermissionResult(true);
        }
    }

    public final void notifyPermissionResult(boolean isPermitted) {
        if (null != mEzPermissionListener) {
            mEzPermissionListener.onPermission(isPermitted);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 4) {
            if (mEzCheckPermissionList == null) {
                return;
            }

            // The current permission state is checked again instead of reading grantResults, so
            // true means every listed permission is now held.
            notifyPermissionResult (!PermissionUtil.getInstance().isRequiredPermission(RalviLioBase.this, mEzCheckPermissionList));
        }
    }

    /**
     * 카메라 및 외부 저장소 권한 체크
     *
     * @param listener 권한 처리 후 실행되는 리스너
     */
    public void checkCameraStoragePermission(IEzPermissionListener listener) {
        // The reason text comes from ez_pay_permission_phone_storage.
        checkEzPermission(PermissionUtil.PERMISSION_GROUP_CAMERA_STORAGE, listener, getString(R.string.ez_pay_permission_phone_storage));
    }

    /**
     * Call 권한 체크
     *
     * @param listener 권한 처리 후 실행되는 리스너
     */
    public void checkCallPermission(IEzPermissionListener listener) {
        String msg = getString(R.string.general_permission_alert_only_phone);

        checkCallPermission(listener, msg);
    }

    public void checkCallPermission(IEzPermissionListener listener, String message) {
        // 퍼미션 정상 동의 이후 동작(중요)
        checkEzPermission(PermissionUtil.PERMISSION_ONLY_PHONE, listener, message);
    }

    /**
     * 퍼미션 처리 후 콜백(오버라이딩 필요)
     */
    public interface IEzPermissionListener {
        void onPermission(boolean isSuccess);
    }
}
