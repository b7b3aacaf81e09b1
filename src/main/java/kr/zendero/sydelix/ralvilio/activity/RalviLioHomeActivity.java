/*
 * Drives the RalviLio home screen. initViews wires every view and posts the home-info request, and
 * each resume after the first posts it again. onReceiveResponse turns the reply into an
 * EzUserInfo, stores it globally, and fills the name, the photo and one of the two account
 * layouts. Payment always goes through the account password check before the QR camera opens, and
 * a qrCode extra starts that check right after init. Back, the close button and dismissed home-URL
 * errors all lead to SydeLix home.
 */
package kr.zendero.sydelix.ralvilio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.ralvilio.item.EzHomeMain;
import kr.zendero.sydelix.ralvilio.item.EzUserInfo;
import kr.zendero.sydelix.ralvilio.util.EzAccountPwdCheckHelper;
import kr.zendero.sydelix.ralvilio.util.StringUtils;
import kr.zendero.sydelix.util.BitmapLruCache;
import kr.zendero.sydelix.util.MaxCrunchConstants;

import org.json.JSONObject;

/**
 * RalviLio home. It opens only after the CDD/EDD flags pass, loads the home info, and shows either
 * the account layout or the no-account layout.
 */
public class RalviLioHomeActivity extends RalviLioBase implements View.OnClickListener {
    public static final String TAG = "[ RalviLioHomeActivity ]";

    public TextView findShopTxtView, findFaqTxtView;
    /**
     * Incremented by each home request and reset to 0 in initViews and on every successful home
     * response.
     */
    public int pendingRequests = 0;

    /**
     * These view fields stay null until initViews runs. onReceiveResponse writes into them, so
     * home responses are expected only after initViews.
     */
    public View existAccountLayout = null;
    public View notExistAccountLayout = null;
    public TextView nameTxtView = null;
    public ImageView userPhotoImgView = null;
    public TextView moneyTxtView = null;
    public TextView accountTxtView = null;
    public TextView bankTxtView = null;
    public ImageView bankImgView = null;
    public Button paymentBtn = null;
    public Button addAccountBtn = null;
    public View goPayListLayout = null;
    public View goAccountLinkLayout = null;
    public TextView goAccountLinkTxtView = null;

    /**
     * Built in initViews on homeRequestQueue with a bitmap LRU cache. It loads only the bank logo;
     * the user photo goes through Glide.
     */
    public ImageLoader imageLoader = null;

    /**
     * Created once and kept if initViews runs again. onDestroy stops it.
     */
    private RequestQueue homeRequestQueue = null;

    /**
     * Skips the refresh on the resume that follows onCreate, because initViews already requested
     * the home info, or is still waiting for the CDD screen. Every later resume, such as after
     * returning from settings or the bank list, reloads the home info.
     */
    public boolean firstResume = true;

    /**
     * Created lazily on the first checkAccountPwd and reused afterwards. onActivityResult gives it
     * the first chance at every result.
     */
    public EzAccountPwdCheckHelper pwdCheckHelper = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ez_activity_home);

        // Views are built only when both flags are "Y". A CDD of "N" or missing, or an EDD that is
        // not "Y", opens the CDD screen with request 1020, and initViews runs on its return. For
        // any other combination neither branch runs and the view fields stay null.
        SharedPreferences temp_sharedprefs = getSharedPreferences("kr.zendero.sydelix.cddedd", 0);
        String CddYn = temp_sharedprefs.getString("EZ_PAY_KEY_CDD_YN","");
        String EddYn  = temp_sharedprefs.getString("EZ_PAY_KEY_EDD_YN","");

        if (CddYn.equals("Y") && EddYn.equals("Y")) {
            initViews();
        } else if (CddYn.equals("N") || CddYn.equals("") || !EddYn.equals("Y")) {
            Intent cddActivity = new Intent(this, RalviLioCddActivity.class);
            startActivityForResult(cddActivity, 1020);
        }
    }

    public final void initViews() {
        // Reset because initViews can run again after returning from the CDD screen.
        pendingRequests = 0;

        if (homeRequestQueue == null) {
            homeRequestQueue = Volley.newRequestQueue(this);
        }

        // A new loader, and with it a new empty cache, is made on each initViews call, on top of
        // the kept queue.
        imageLoader = new ImageLoader(homeRequestQueue, new BitmapLruCache());

        existAccountLayout = findViewById(R.id.existAccountLayout);
        // Both account layouts start hidden; the home response then shows exactly one of them.
        existAccountLayout.setVisibility(View.GONE);
        notExistAccountLayout = findViewById(R.id.notExistAccountLayout);
        notExistAccountLayout.setVisibility(View.GONE);
        nameTxtView = findViewById(R.id.nameTxtView);
        nameTxtView.setOnClickListener(this);
        userPhotoImgView  = findViewById(R.id.userPhotoImgView);
        userPhotoImgView.setOnClickListener(this);

        moneyTxtView  = findViewById(R.id.moneyTxtView);
        accountTxtView = findViewById(R.id.accountTxtView);
        bankTxtView = findViewById(R.id.bankTxtView);
        bankImgView = findViewById(R.id.bankImgView);
        paymentBtn = findViewById(R.id.paymentBtn);
        paymentBtn.setOnClickListener(this);

        findShopTxtView = findViewById(R.id.findShop);
        findShopTxtView.setOnClickListener(this);

        findFaqTxtView = findViewById(R.id.findFaq);
        findFaqTxtView.setOnClickListener(this);

        addAccountBtn = findViewById(R.id.addAccountBtn);
        addAccountBtn.setOnClickListener(this);
        // The text label and the add button both lead to the bank list through onClick.
        findViewById(R.id.addAccountTxtView).setOnClickListener(this);

        findViewById(R.id.ez_title_right_close).setOnClickListener(this);
        findViewById(R.id.ez_title_left_back).setOnClickListener(this);

        goPayListLayout = findViewById(R.id.goPayListLayout);
        goPayListLayout.setOnClickListener(this);
        goAccountLinkLayout  = findViewById(R.id.goAccountLinkLayout);
        goAccountLinkLayout.setOnClickListener(this);
        goAccountLinkTxtView = findViewById(R.id.goAccountLinkTxtView);

        // Sent only after every view is looked up, because the response writes into these views.
        requestHomeInfo();

        // A qrCode extra starts the payment flow at once. A successful password check then
        // forwards the QR extras to the camera.
        if(getIntent().getStringExtra("qrCode") != null)
            checkAccountPwd();
    }

    @Override
    public void onResume() {
        super.onResume();
        // False only from the second resume on; see firstResume.
        if(!firstResume) {
            requestHomeInfo();
        }
        firstResume = false;
    }

    @Override
    public void onDestroy() {
        // The queue is still null if initViews never ran, for example when the user left from the
        // CDD screen.
        if (homeRequestQueue != null) {
            homeRequestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onDismissReceiveErrorDialog(String _url, VolleyError _Error) {
        // Dismissing an error dialog for the home URL leaves for SydeLix home through
        // onBackPressed.
        if(MaxCrunchConstants.EZ_PAY_HOME_URL.equals(_url)){
            onBackPressed();
        }
    }

    public final void checkAccountPwd(){
        if(pwdCheckHelper == null){
            // Only a successful onCheckPwd moves on. A failed check does nothing, onRegPwd is
            // ignored, and errors are shown as a toast.
            pwdCheckHelper = new EzAccountPwdCheckHelper(this, new EzAccountPwdCheckHelper.IEzAccountPwdCheckHelperListener(){
                @Override
                public void onCheckPwd(boolean _success) {
                    if(_success){
                        Intent intent = new Intent(RalviLioHomeActivity.this, RalviLioQrCameraActivity.class);

                        // The five QR extras are copied only when this activity was started with
                        // qrCode. Otherwise the camera opens without them. The home screen is then
                        // finished, so it leaves the stack.
                        if(getIntent().getStringExtra("qrCode") != null) {
                            intent.putExtra("qrCode", getIntent().getStringExtra("qrCode"));
                            intent.putExtra("callBackFunc", getIntent().getStringExtra("callBackFunc"));
                            intent.putExtra("returnUrl", getIntent().getStringExtra("returnUrl"));
                            intent.putExtra("callBackParam1", getIntent().getStringExtra("callBackParam1"));
                            intent.putExtra("callBackParam2", getIntent().getStringExtra("callBackParam2"));
                        }

                        startActivity(intent);
                        finish();
                    }
                }
                @Override
                public void onRegPwd(boolean _success) {
                }
                @Override
                public void onError(String _errorMsg){
                    showToast(_errorMsg);
                }
            });
        }

        requestBlockScreen(500L);
        pwdCheckHelper.checkPwd();
    }

    @Override
    public void onClick(View _view) {
        Intent intent;
        // Ids with no matching case are ignored.
        switch (_view.getId()) {
            case R.id.findShop:
                try {
                    // The web page address goes in the "url_String" extra. Any exception while
                    // starting the activity is printed and the click ends there.
                    intent = new Intent(this, EzWebViewActivity.class);
                    intent.putExtra("url_String", "https://www.service.example/intro/terms/zeropay_all.html");
                    startActivity(intent);
                }catch(Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.ez_title_left_back:
                onBackPressed();
                break;
            case R.id.findFaq:
                try{
                intent = new Intent(this, EzWebViewActivity.class);
                intent.putExtra("url_String", "http://www.service.example/intro/terms/faq.html");
                startActivity(intent);
                }catch(Exception e){
                }
                break;
            case R.id.paymentBtn:
                checkAccountPwd();
                break;
            case R.id.ez_title_right_close:
                // The close button goes to SydeLix home, the same as back.
                goSydeLixHome();
                break;
            case R.id.nameTxtView:
            case R.id.userPhotoImgView:
                intent = new Intent(this, RalviLioSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.addAccountBtn:
            case R.id.addAccountTxtView:
                intent = new Intent(this, RalviLioBankListActivity.class);
                startActivity(intent);
                break;
            case R.id.goPayListLayout:
                intent = new Intent(this, RalviLioPaymentListActivity.class);
                startActivity(intent);
                break;
            case R.id.goAccountLinkLayout:
                intent = new Intent(this, RalviLioAccountInfoActivity.class);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The helper consumes its own request codes first. When it handles one, super and the CDD
        // check below are skipped.
        if(pwdCheckHelper != null){
            if(pwdCheckHelper.handleActivityResult(requestCode, resultCode, data)) {
                return;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
        // 1020 matches the CDD launch in onCreate. initViews runs whatever result code the CDD
        // screen returned.
        if(requestCode == 1020) { // cdd 화면에서 돌아온 경우
            initViews();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always leaves for SydeLix home. The home-URL error paths reuse this.
        goSydeLixHome();
    }

    public final void requestHomeInfo(){
        pendingRequests++;

        // Empty body. The reply returns to onReceiveResponse parsed as EzHomeMain.
        JSONObject param = new JSONObject();
        SydelixGlobal.getInstance().sendRequestPostForJson(MaxCrunchConstants.EZ_PAY_HOME_URL, param, this, EzHomeMain.class);
    }

    @Override
    public void onReceiveResponse(String _url, JSONObject _jo, Object _obj) {
        super.onReceiveResponse(_url, _jo, _obj);
        String msg, code;
        boolean registAcntYn = false;
        // res_code is checked before the URL, so a failure from any URL shows the dialog. Only a
        // home-URL failure navigates away when the dialog is clicked.
        if("0000".equals(_jo.optString("res_code"))){
            if(MaxCrunchConstants.EZ_PAY_HOME_URL.equals(_url)){
                pendingRequests = 0;
                EzHomeMain response = (EzHomeMain)_obj;

                EzUserInfo userInfo = new EzUserInfo();
                userInfo.setName(response.getName());

                // The server sends a relative photo path that is prefixed with the RalviLio domain.
                // An empty path becomes null so the default drawable is used.
                if(TextUtils.isEmpty(response.getUserPhotoUrl()))
                    userInfo.setUserPhotoUrl(null);
                else
                    userInfo.setUserPhotoUrl(MaxCrunchConstants.getRalviLioDomain() + response.getUserPhotoUrl());

                EzHomeMain.ResResult resResult = response.getResResult();
                if(resResult != null){
                    // An account counts as registered only when acnt_rgt_yn is "Y" and the first
                    // mainList entry has both an account number and a bank code. Later entries are
                    // never read. Example: acnt_rgt_yn "Y" with acnt_no "" leaves registAcntYn
                    // false, so the account fields are nulled below and the no-account layout is
                    // shown.
                    if("Y".equals(resResult.acnt_rgt_yn)){
                        //등록된 계좌가 있습니다!!

                        userInfo.setUseAmt(resResult.use_amt);

                        ArrayList<EzHomeMain.MainList> mainList = resResult.mainList;
                        if(mainList != null && mainList.size() > 0){
                            EzHomeMain.MainList tempMainList = mainList.get(0);
                            if(tempMainList != null){
                                userInfo.setMbrIdSeq(tempMainList.mbr_id_seq);
                                userInfo.setAcntBankCd(tempMainList.acnt_bank_cd);
                                userInfo.setAcntNo(tempMainList.acnt_no);
                                userInfo.setAcntDpStr(tempMainList.acnt_dpstr);
                                userInfo.setAcntBankName(tempMainList.bank_nm);
                                userInfo.setBankImgUrl(tempMainList.bank_url);

                                if(!TextUtils.isEmpty(userInfo.getAcntNo()) && !TextUtils.isEmpty(userInfo.getAcntBankCd())){
                                    registAcntYn = true;
                                }
                            }
                        }
                    }
                    // Runs whenever resResult is present but no usable account was found, so no
                    // partial account data reaches the global user info. When resResult is null,
                    // none of these fields are set at all.
                    if(!registAcntYn){
                        userInfo.setMbrIdSeq(null);
                        userInfo.setAcntBankCd(null);
                        userInfo.setAcntNo(null);
                        userInfo.setAcntDpStr(null);
                        userInfo.setAcntBankName(null);
                        userInfo.setBankImgUrl(null);
                    }
                }
                // Stored globally before the views are updated, so other RalviLio screens read the
                // latest home data.
                SydelixGlobal.getInstance().setEzUserInfo(userInfo);

                nameTxtView.setText(getString(R.string.ez_home_sir, userInfo.getName()));

                if(TextUtils.isEmpty(userInfo.getUserPhotoUrl())){
                    userPhotoImgView.setImageResource(R.drawable.img_home_profile);
                }else{
                    Glide.with(this).load(userInfo.getUserPhotoUrl()).apply(RequestOptions.circleCropTransform()).into(userPhotoImgView);
                }

                if(registAcntYn) {
                    existAccountLayout.setVisibility(View.VISIBLE);
                    notExistAccountLayout.setVisibility(View.GONE);
                    // The listener is re-attached because an earlier no-account response removes
                    // it.
                    goAccountLinkLayout.setOnClickListener(this);
                    goAccountLinkTxtView.setEnabled(true);

                    moneyTxtView.setText(StringUtils.convertMoneyForm(userInfo.getUseAmt()));
                    accountTxtView.setText(StringUtils.notNullString(StringUtils.makeAccountMask(userInfo.getAcntNo())));
                    bankTxtView.setText(StringUtils.notNullString(userInfo.getAcntBankName()));
                    if(TextUtils.isEmpty(userInfo.getBankImgUrl())){
                        // Clears a logo left over from a previous response when no URL is given.
                        bankImgView.setImageBitmap(null);
                    }else {
                        // Passing 0 for both the default and the error image ids leaves the view
                        // unchanged while loading or on failure.
                        imageLoader.get(userInfo.getBankImgUrl(), ImageLoader.getImageListener(bankImgView, 0, 0));
                    }

                }else {
                    existAccountLayout.setVisibility(View.GONE);
                    notExistAccountLayout.setVisibility(View.VISIBLE);
                    // Removing the listener and disabling the text makes the account-info link
                    // inert while no account is registered.
                    goAccountLinkLayout.setOnClickListener(null);
                    goAccountLinkTxtView.setEnabled(false);
                }
            }
        }else{
            msg = _jo.optString("res_msg");
            code = _jo.optString("res_code");
            showMsg(makeErrorMsg(msg,code), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if(MaxCrunchConstants.EZ_PAY_HOME_URL.equals(_url)){
                        onBackPressed();
                    }
                }
            });
        }
    }
}
