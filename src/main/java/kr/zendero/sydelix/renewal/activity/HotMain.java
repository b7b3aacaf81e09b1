/*
 * Hosts the main screen: a bottom navigation bar whose selection replaces the fragment in
 * frame_layout, with tab 0 shown on creation. onCreate also forwards QR launches, loads the tab
 * menus and request options into shared singletons, fetches the subway station list through
 * SydelixGlobal, and places a tooltip over tab4. Tabs 3 and 4 need a stored e-mail in preferences;
 * without one, createTabFragment returns null and shows a login prompt that restores the previous
 * tab if login fails. Back presses go to a registered onKeyBackPressedListener when there is one
 * and otherwise to an exit dialog, while App Indexing is started in onStart and ended in onStop.
 */
package kr.zendero.sydelix.renewal.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.zendero.sydelix.securelib.mvaccine.MVaccineHelper;

import java.util.HashMap;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.ralvilio.activity.RalviLioEntryActivity;
import kr.zendero.sydelix.item.SubwayStnItems;
import kr.zendero.sydelix.renewal.fragment.HotMainFragmentEvent;
import kr.zendero.sydelix.renewal.fragment.tab2.HotMainFragmentShop_2;
import kr.zendero.sydelix.renewal.fragment.tab3.HotMainFragmentEditor_2;
import kr.zendero.sydelix.renewal.fragment.tab4.HotMainFragmentMy_2;
import kr.zendero.sydelix.renewal.interfaces.OnNavigationSelectedListener;
import kr.zendero.sydelix.renewal.interfaces.OnRequestListener;
import kr.zendero.sydelix.renewal.interfaces.OnTokenPublishListener;
import kr.zendero.sydelix.renewal.item.MercTabMenu;
import kr.zendero.sydelix.renewal.item.RequestOptionItem;
import kr.zendero.sydelix.renewal.ui.HPVBottomNavigation;
import kr.zendero.sydelix.renewal.ui.HPVMessageDialog;
import kr.zendero.sydelix.renewal.util.ArrowTooltipUtils;
import kr.zendero.sydelix.renewal.util.ProfileManager;
import kr.zendero.sydelix.renewal.util.ResourceParsrer;
import kr.zendero.sydelix.util.MaxCrunchUtil;
import kr.zendero.sydelix.util.SecurePreferences;
import kr.zendero.sydelix.util.SessionManager;

import org.json.JSONObject;

/**
 * Main tab host. Bottom navigation swaps fragments in frame_layout, while tab 2 opens
 * RalviLioEntryActivity instead of a fragment.
 */
public class HotMain extends HotBase implements OnRequestListener, View.OnClickListener {
    public final static String TAG = "[ HotMain ]";
    /**
     * Editor of securePrefs, created in onCreate; the tooltip close handler writes through it.
     */
    public SecurePreferences.Editor prefEditor;

    public HPVBottomNavigation bottomNavigation;
    /**
     * When set, onBackPressed hands the key to this listener alone and skips the exit dialog; it
     * is set and cleared through setmOnKeyBackPressedListener.
     */
    public onKeyBackPressedListener mOnKeyBackPressedListener;
    public SecurePreferences securePrefs;

    /**
     * Boolean intent extra read in onNewIntent; a true value closes this activity.
     */
    public final static String KEY_IS_EXIT = "KEY_IS_EXIT";

    /**
     * App Indexing API 클라이언트
     */
    public GoogleApiClient googleApiClient;

    /**
     * Implemented by code that wants the back key while this activity is on top, registered
     * through setmOnKeyBackPressedListener.
     */
    public interface onKeyBackPressedListener{
        void onBack();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A QR launch forwards the code and its callback extras to RalviLioEntryActivity, reusing an
        // existing instance through CLEAR_TOP|SINGLE_TOP. finish() does not end onCreate, so the
        // setup below still runs.
        if(intent.getStringExtra("qrCode")!=null){
            Intent resIntent = new Intent(this, RalviLioEntryActivity.class);
            resIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
            resIntent.putExtra("qrCode", getIntent().getStringExtra("qrCode"));
            resIntent.putExtra("callBackFunc", getIntent().getStringExtra("callBackFunc"));
            resIntent.putExtra("returnUrl", getIntent().getStringExtra("returnUrl"));
            resIntent.putExtra("callBackParam1", getIntent().getStringExtra("callBackParam1"));
            resIntent.putExtra("callBackParam2", getIntent().getStringExtra("callBackParam2"));
            startActivity(resIntent);
            finish();
        }

        setContentView(R.layout.renewal_activity_hot_main);

        // A new SecurePreferences is built on this activity; the tooltip close date is read and
        // written through it.
        securePrefs = new SecurePreferences(this);
        prefEditor = securePrefs.edit();
        // The menus are parsed into SydelixGlobal before the first fragment transaction below.
        MercTabMenu menu = new ResourceParsrer().loadSubmenuList(this);
        SydelixGlobal.getInstance().setMercMenu(menu);
        MercTabMenu storeMenu = new ResourceParsrer().loadStoreTabMenu(this);
        SydelixGlobal.getInstance().setStoreTabMenu(storeMenu);

        // 요청 옵션 초기화
        RequestOptionItem.getInstance().initialize(mContext);

        String pref_cur_lat = securePrefs.getString("prefLat", "");
        String pref_cur_lng = securePrefs.getString("prefLng", "");
        String pref_cur_loc = securePrefs.getString("prefCurLoc", "");

        String latitude = RequestOptionItem.getInstance().getLatitude();
        String longitude = RequestOptionItem.getInstance().getLongitude();

        String area_nm = RequestOptionItem.getInstance().getArea_nm();

        bottomNavigation = findViewById(R.id.navigation);
        bottomNavigation.setOnNavigationSelectedListener(new OnNavigationSelectedListener() {
            @Override
            public void onNavigationSelected(int index) {
                // Every bar selection goes through transactionFragment with no extra data, which
                // sets the bar's current index again.
                transactionFragment(index, null);
            }
        });

        // Built here but connected only in onStart and disconnected in onStop, so it is in use
        // only while the activity is visible.
        googleApiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

        // The station list is requested on each creation, and onReceiveResponse stores the reply
        // in SydelixGlobal.
        sendRequest("https://service.example/api/inf/listhead/srchSubwayStation", SubwayStnItems.class);

        // Tab 0 always yields a fragment, so a transaction is committed on each creation.
        transactionFragment(0, null);

        LinearLayout linearLayToolTip = findViewById(R.id.linearLayTooltip);
        LinearLayout linearLayToolTip2nd = findViewById(R.id.linearLayTooltip2nd);
        ImageView ivTooltipEmblem = findViewById(R.id.ivTooltipEmblem);
        ImageButton ibTooltipClose = findViewById(R.id.ibTooltipClose);

        View targetView = findViewById(R.id.tab4);

        // The tooltip layouts are positioned against the tab4 view with top gravity.
        ArrowTooltipUtils.getArrowView(targetView, linearLayToolTip, linearLayToolTip2nd, -1.0f, -1.0f, -1.0f, -1.0f, -1, -1.0f, Gravity.TOP);

        if (securePrefs.contains("showMainStoreTooltipCloseDay")){
            String strDate = securePrefs.getString("showMainStoreTooltipCloseDay", "");
            if (!strDate.isEmpty()){
                boolean isToday = MaxCrunchUtil.isTodayAfterToRecodedDate(strDate);
            }
        }

        linearLayToolTip.setVisibility(View.GONE);

        // Closing the tooltip hides it and stores today's date under
        // "showMainStoreTooltipCloseDay" with commit(), which writes synchronously; that is the
        // key checked during startup.
        ibTooltipClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayToolTip.setVisibility(View.GONE);
                prefEditor.putString("showMainStoreTooltipCloseDay", MaxCrunchUtil.getCurrentDateString());
                prefEditor.commit();
            }
        });

    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();

        // connect() comes before start here, and in onStop end comes before disconnect(), so the
        // indexing action is opened and closed while the client is in use.
        googleApiClient.connect();
        AppIndex.AppIndexApi.start(googleApiClient, getIndexApiAction());
    }

    @Override
    public void onStop() {
        AppIndex.AppIndexApi.end(googleApiClient, getIndexApiAction());
        googleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onDestroy()
    {
        // mVaccine 종료
        MVaccineHelper.getInstance(). doDestroy(this);

        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // An intent carrying KEY_IS_EXIT=true finishes the activity and returns before
        // super.onNewIntent; a null intent or a false flag takes the normal path.
        if(intent != null) {
            final boolean isExit = intent.getBooleanExtra(KEY_IS_EXIT, false);
            if(isExit){
                finish();
                return;
            }
        }
        super.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String msg = TAG + " :: onActivityResult  >>> data => " + String.valueOf(data);

        super.onActivityResult(requestCode, resultCode, data);

        // Request 17 is forwarded only on RESULT_OK and only when a fragment tagged
        // "HotMainFragmentMy", the tag transactionFragment gives tab 4, is attached.
        if(resultCode == RESULT_OK){
            switch(requestCode){
                case 17:
                    Fragment myFragment = getSupportFragmentManager().findFragmentByTag("HotMainFragmentMy");
                    if (myFragment != null){
                        myFragment.onActivityResult(requestCode, resultCode, data);
                    }
            }
        }
        // Request 18 moves the bar back to its last index whatever the resultCode.
        if(requestCode == 18){
            bottomNavigation.setCurrentIndex(bottomNavigation.getLastIndex());
        }
    }

    /**
     * The bar's index is set before anything else, even for tab 2 and for tabs 3 and 4 when logged
     * out; in those cases fragment stays null and the fragment in frame_layout is left unchanged.
     */
    public void transactionFragment(int navIndex, HashMap<String, String> data){

        bottomNavigation.setCurrentIndex(navIndex);

        Fragment fragment = null;
        String tag="";
        switch(navIndex){
            case 0:
                fragment = HotMainFragmentShop_2.newInstance();
                // The tag keeps its brackets and spaces, so a lookup with findFragmentByTag must
                // use this exact string.
                tag = "[ HotMainFragmentShop_2 ]";
                break;
            case 1:
                fragment = HotMainFragmentEditor_2.newInstance();
                tag = "HotMainFragmentEditor_2";
                break;
            case 2:
                Intent intent = new Intent(this, RalviLioEntryActivity.class);
                // Tab 2 reuses an existing RalviLioEntryActivity through CLEAR_TOP|SINGLE_TOP and
                // commits no fragment.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case 3:
                // Tabs 3 and 4 pass through the login check in createTabFragment and may yield
                // null.
                fragment = createTabFragment(3);
                tag = "HotMainFragmentEvent";
                break;
            case 4: //로그인 필요함
                fragment = createTabFragment(4);
                tag = "HotMainFragmentMy";
                break;
        }

        if(fragment != null) {
            if (data != null) {
                // bizMedCd is copied only when bizTopCd is present, and an
                // "intent_extra_biz_med_cd" key in data overwrites it: data {bizTopCd=A,
                // bizMedCd=B, intent_extra_biz_med_cd=C} gives top A and med C.
                String bizTopCd = data.get("bizTopCd");
                String bizMedCd = data.get("bizMedCd");

                Bundle extra = new Bundle();
                if(bizTopCd != null){
                    extra.putString("intent_extra_biz_top_cd", bizTopCd);
                    if(bizMedCd != null){
                        extra.putString("intent_extra_biz_med_cd", bizMedCd);
                    }
                }

                String bizCd = data.get("intent_extra_biz_med_cd");
                if(bizCd != null){
                    extra.putString("intent_extra_biz_med_cd", bizCd);
                }

                // An empty Bundle is still set when data holds none of these keys; when data is
                // null no arguments are set.
                fragment.setArguments(extra);
            }

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // replace removes whatever fragment is in frame_layout; commit() schedules the change
            // rather than running it at once, and throws if the activity's state has already been
            // saved.
            fragmentTransaction.replace(R.id.frame_layout, fragment, tag);
            fragmentTransaction.commit();
        }
    }

    /**
     * Login is decided only by a non-empty "prefEmail" in mPreference. A logged-in user gets the
     * fragment for position 3 or 4, and any other position gives null. A logged-out user gets null
     * plus a login prompt, and a failed login moves the bar back to its last index so it does not
     * stay on a tab that was never shown.
     */
    public final Fragment createTabFragment(int position) {
        Fragment fragment = null;
        boolean isLogin = false;
        if(!mPreference.getString("prefEmail", "").equals("")) {
            isLogin = true;
        }
        if(isLogin) {
            switch (position) {
                case 3:
                    fragment = HotMainFragmentEvent.newInstance();
                    break;
                case 4:
                    fragment = HotMainFragmentMy_2.newInstance();
                    break;
            }
        }else{
            // 로그인 안내 후 실패하면 이전 탭으로 되돌린다.
            new ProfileManager(this, this).loginActivityAlert("pageType", 5, new OnTokenPublishListener(){
                @Override
                public void onPublished(boolean success) {
                    if(!success)
                        bottomNavigation.setCurrentIndex(bottomNavigation.getLastIndex());
                }
                @Override
                public void onError(Exception e) {  }
            });
        }

        return fragment;
    }

    @Override
    public void onBackPressed() {
        if(mOnKeyBackPressedListener != null){
            mOnKeyBackPressedListener.onBack();
        }
        else{
            HPVMessageDialog messageDialog = new HPVMessageDialog(this, "알림", "종료하시겠습니까?", "FINISH");
            messageDialog.setOneButton("확인", new HPVMessageDialog.OnOneButtonClickListener(){
                @Override
                public void onClick(View view) {
                    // Confirming the exit expires the access token unless auto-login is on, then
                    // finishes; the cancel button passes a null listener.
                    if(!SessionManager.getInstance().isAutoLogin())
                        SessionManager.getInstance().expireAccessToken();
                    finish();
                    return;
                }
            });
            messageDialog.setTwoButton("취소", null);
            messageDialog.show();
        }
    }

    @Override
    public void onReceiveResponse(String url, JSONObject response, Object object) {
        // The object arrives already parsed as the class given to sendRequest, here
        // SubwayStnItems; any other URL is ignored.
        switch (url) {
            case "https://service.example/api/inf/listhead/srchSubwayStation" :
                SubwayStnItems listItems = (SubwayStnItems)object;
                SydelixGlobal.getInstance().setSubwayStnItems(listItems);
                break;
        }
    }

    @Override
    public void onReceiveError(String url, VolleyError error) {

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void sendRequest(String url, Class classType) {

        switch (url) {

            case "https://service.example/api/inf/listhead/srchSubwayStation" :
                break;

        }

        // Every URL reaches SydelixGlobal.sendRequest with null parameters and this activity as
        // listener.
        SydelixGlobal.getInstance().sendRequest(url, null, this, classType);

    }

    /**
     * google app indexing
     **/
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
            .setName("HotMain Page") // TODO: Define a title for the content shown.
            // TODO: Make sure this auto-generated URL is correct.
            .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
            .build();
        // The same Action is built for start in onStart and for end in onStop, describing a
        // completed view of this page.
        return new Action.Builder(Action.TYPE_VIEW)
            .setObject(object)
            .setActionStatus(Action.STATUS_TYPE_COMPLETED)
            .build();
    }

    public void setBottomTabVisibility(boolean isVisible){
        // GONE also frees the bar's layout space, unlike INVISIBLE.
        bottomNavigation.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setmOnKeyBackPressedListener(onKeyBackPressedListener listener){
        // Passing null sends back presses to the exit dialog again.
        mOnKeyBackPressedListener = listener;
    }
}
