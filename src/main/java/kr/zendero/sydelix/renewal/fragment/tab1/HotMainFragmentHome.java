/*
 * Builds the home tab of the main screen and fills its sections from three server calls.
 * onCreateView binds the views, hides the event and store sections, wires the clicks, and sends
 * the notice-popup, attendance and store-list requests. Each response comes back through
 * onReceiveResponse, keyed by its URL, and reveals only its own section. The notice response also
 * starts the monthly view load. If no coordinates are saved, it opens the area option screen, and
 * onActivityResult later writes the chosen location to secure preferences. The RequestOptionItem
 * singleton and SecurePreferences hold the state shared with the rest of the app.
 */
package kr.zendero.sydelix.renewal.fragment.tab1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;

import app.common.util.analytics.AnalyticsTracker;

import sydelix.listeners.tab1.HomeCategoryClickListener;
import sydelix.listeners.tab1.HomeDialogActionListener;
import sydelix.listeners.tab1.HomeDialogDismissListener;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.activity.DetailSpecialContentsActivity;
import kr.zendero.sydelix.activity.NewTipActivity;
import kr.zendero.sydelix.ralvilio.activity.RalviLioEntryActivity;
import kr.zendero.sydelix.item.MonthlyItem;
import kr.zendero.sydelix.item.MonthlyMercItem;
import kr.zendero.sydelix.item.NoticePopItem;
import kr.zendero.sydelix.item.NoticePopItems;
import kr.zendero.sydelix.item.SpecialThemeListItem;
import kr.zendero.sydelix.renewal.activity.HotAttendEvent;
import kr.zendero.sydelix.renewal.activity.HotDetail;
import kr.zendero.sydelix.renewal.activity.HotMain;
import kr.zendero.sydelix.renewal.activity.HotRequestOption;
import kr.zendero.sydelix.renewal.interfaces.OnRequestListener;
import kr.zendero.sydelix.renewal.item.AttendUserItems;
import kr.zendero.sydelix.renewal.item.RequestOptionItem;
import kr.zendero.sydelix.renewal.item.StoreListItem;
import kr.zendero.sydelix.renewal.item.StoreListItems;
import kr.zendero.sydelix.renewal.ui.HPVMainTipView;
import kr.zendero.sydelix.renewal.ui.HPVMonthlyView;
import kr.zendero.sydelix.renewal.ui.ProgressManager;
import kr.zendero.sydelix.util.ImageCacheManager;
import kr.zendero.sydelix.util.MaxCrunchConstants;
import kr.zendero.sydelix.util.MaxCrunchUtil;
import kr.zendero.sydelix.util.SecurePreferences;

import org.json.JSONObject;

/**
 * Serves as the click handler for its own views and as the callback target for its network
 * requests. Every response path therefore returns through onReceiveResponse, keyed by the request
 * URL string.
 */
public class HotMainFragmentHome extends Fragment implements View.OnClickListener , OnRequestListener {

    /**
     * Prefix for the log strings built in sendRequest and onActivityResult.
     */
    public static final String TAG = "[ HotMainFragmentHome ]";


    /**
     * Takes no arguments and sets no bundle, so the fragment gets all its state from the
     * RequestOptionItem singleton and secure preferences.
     */
    public static HotMainFragmentHome newInstance(){
        HotMainFragmentHome fragment = new HotMainFragmentHome();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.renewal_fragment_main_one, container, false);

        attendEventLayout = rootView.findViewById(R.id.btnAttendEvent);
        storeEventImage = rootView.findViewById(R.id.ivStoreEvent);
        attendEventImage = rootView.findViewById(R.id.ivAttendEvent);
        // The event banners start hidden and become visible only after a successful attendUser or
        // noticePop response.
        attendEventLayout.setVisibility(View.GONE);
        storeEventImage.setVisibility(View.GONE);
        attendEventImage.setVisibility(View.GONE);
        storeEventImage.setOnClickListener(this);
        attendEventImage.setOnClickListener(this);

        honeyPlaceLayout = rootView.findViewById(R.id.lLayHoneyPlace);
        honeyPlaceBottomFirstImage = rootView.findViewById(R.id.ivHoneyPlace_bottom_1st);
        honeyPlaceBottomSecondImage = rootView.findViewById(R.id.ivHoneyPlace_bottom_2nd);
        honeyPlaceTopSecondLayout = rootView.findViewById(R.id.lLayHoneyPlace_top_2nd);
        honeyPlaceTopSecondText = rootView.findViewById(R.id.tvHoneyPlace_top_2nd);
        honeyPlaceTopThirdText = rootView.findViewById(R.id.tvHoneyPlace_top_3rd);
        // The store section stays hidden until listStore returns "0000". The second image and the
        // count block stay hidden unless at least two stores come back.
        honeyPlaceLayout.setVisibility(View.GONE);
        honeyPlaceBottomSecondImage.setVisibility(View.GONE);
        honeyPlaceTopSecondLayout.setVisibility(View.GONE);
        honeyPlaceTopThirdText.setOnClickListener(this);

        mainTipView = rootView.findViewById(R.id.mainTipView);
        mainTipView.setContent(4);
        mainTipView.setOnItemClickListener(new HPVMainTipView.OnItemClickListener() {
            @Override
            public void onClick(SpecialThemeListItem item) {

                Intent intent;

                // A theme with one or more images opens NewTipActivity, and a count of zero opens
                // DetailSpecialContentsActivity. Both screens receive the same theme_id extra.
                if ( item.getImage_cnt() > 0 ) {
                    intent = new Intent(getActivity(), NewTipActivity.class);
                } else {
                    intent = new Intent(getActivity(), DetailSpecialContentsActivity.class);
                }

                intent.putExtra("theme_id", item.getTheme_id());
                getActivity().startActivity(intent);
            }
        });

        // These monthly views are filled only by the callback below, which fires after
        // monthlyView.setContent() runs in the noticePop branch of onReceiveResponse.
        monthlyView = rootView.findViewById(R.id.mainMonthlyView);

        monthlyImage = rootView.findViewById(R.id.ivMonthly);
        mercNmText   = rootView.findViewById(R.id.tvMercNm);
        simpleDescText = rootView.findViewById(R.id.tvSimpleDesc);

        rootView.findViewById(R.id.btnQuickSearch).setOnClickListener(this);
        rootView.findViewById(R.id.btnTip).setOnClickListener(this);
        rootView.findViewById(R.id.btnMonthly).setOnClickListener(this);

        monthlyPlaceLayout = rootView.findViewById(R.id.relativeMonthlyPlace);
        // onClick has no case for this id, so a tap does nothing until the monthly callback
        // replaces this listener with one that opens the merchant detail.
        monthlyPlaceLayout.setOnClickListener(this);

        monthlyView.setOnMonthlyRequestEnd(new HPVMonthlyView.OnMonthlyRequestEnd() {
            @Override
            public void onMonthlyRequestEnd(MonthlyItem monthlyItem) {

                // Only the first merchant of the list is shown. A null or empty list hides the
                // whole monthly block.
                if(monthlyItem.getMerc_list() != null && monthlyItem.getMerc_list().size() > 0) {
                    monthlyPlaceLayout.setVisibility(View.VISIBLE);
                    final MonthlyMercItem mercItem = monthlyItem.getMerc_list().get(0);
                    // merc_url is a path, so it is appended to the API base to form the full image
                    // address.
                    String imgUrl = "https://app.example/api" + mercItem.getMerc_url();
                    imageCacheManager.loadImageDelayed(monthlyImage, imgUrl);

                    mercNmText.setText(mercItem.getMerc_nm());
                    simpleDescText.setText(mercItem.getSimple_desc());

                    monthlyPlaceLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), HotDetail.class);
                            intent.putExtra("intent_extra_store_id", mercItem.getMerc_mid());
                            intent.putExtra("intent_extra_list_position", 0);
                            intent.putExtra("intent_extra_condition_distance", RequestOptionItem.getInstance().getDistance());
                            // This call is made on the activity, not the fragment, so the
                            // request-6 result goes to the activity's onActivityResult and not to
                            // the switch in this class.
                            getActivity().startActivityForResult(intent, 6);
                        }
                    });
                } else {
                    monthlyPlaceLayout.setVisibility(View.GONE);
                }
            }
        });

        // Resolves btnQuick0 through btnQuick7 by name at runtime, so the layout must define all
        // eight ids. Each button gets its own HomeCategoryClickListener bound to this fragment.
        for(int i = 0; i< 8 ;i++) {
            rootView.findViewById(getResources().getIdentifier(String.format(Locale.getDefault(), "btnQuick%d", i), "id", getActivity().getPackageName()))
                    .setOnClickListener(new HomeCategoryClickListener(this));
        }
        // All three requests fire each time the view is created. Their responses can arrive in any
        // order, and each branch in onReceiveResponse touches only its own section.
        sendRequest("https://app.example/api/inf/main/noticePop", NoticePopItems.class);
        sendRequest("https://app.example/api/inf/evntcpon/attendUser", AttendUserItems.class);
        sendRequest("https://app.example/api/inf/listhead/listStore", StoreListItems.class);

        View ralviLio = rootView.findViewById(R.id.ivZeroPay);
        // This view is optional in the layout and is wired only when present. The terms button
        // below is looked up without such a check.
        if (ralviLio != null) {
            ralviLio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), RalviLioEntryActivity.class);
                    // CLEAR_TOP with SINGLE_TOP reuses an existing RalviLioEntryActivity in the task
                    // instead of stacking a new one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            });
        }

        rootView.findViewById(R.id.ivZeroPayFind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openZeroPayTerms();

            }
        });

        // The privacy policy link is routed through the shared onClick switch.
        rootView.findViewById(R.id.tvPrivacyPolicy).setOnClickListener(this);
        return rootView;
    }

    /**
     * Runs before onCreateView in the fragment lifecycle, so the image cache, preferences and
     * editor exist before any response handler uses them.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        imageCacheManager = new ImageCacheManager(getContext());
        securePreferences = new SecurePreferences(getContext());
        // A single editor is kept for the location writes made in onActivityResult.
        prefsEditor = securePreferences.edit();
    }

    @Override
    public void onResume() {

        super.onResume();

        // Reports a screen view on every resume, so coming back from a child activity counts as
        // another view.
        AnalyticsTracker.sendScreenView(((SydelixGlobal) getActivity().getApplication()).getDefaultTracker(), "메인화면-홈(탭1)R");
    }

    @Override
    public void onReceiveResponse(String url, JSONObject jsonObject, Object response) {

        // Dispatches on the exact URL string passed to sendRequest, so a URL must match character
        // for character to reach its branch.
        switch (url) {

            case "https://app.example/api/inf/evntcpon/attendUser" : {

                AttendUserItems attendUserItems = (AttendUserItems) response;

                // "0000" is the success code. Any other code leaves the attendance banner hidden.
                if(attendUserItems.getRes_code().equals("0000")) {
                    attendEventLayout.setVisibility(View.VISIBLE);
                    attendEventImage.setVisibility(View.VISIBLE);
                }

            } break;

            case "https://app.example/api/inf/listhead/listStore" : {

                storeList.clear();
                StoreListItems storeListItems = (StoreListItems) response;

                // A failure code leaves the store section hidden and storeList empty.
                if ( storeListItems.getRes_code().equals("0000") ) {
                    honeyPlaceLayout.setVisibility(View.VISIBLE);
                    storeList = storeListItems.getStore_list();

                    // With exactly one store, only the first image is shown, and the second image
                    // and the count block are forced hidden.
                    if ( storeList.size() >= 1 ) {
                        honeyPlaceBottomSecondImage.setVisibility(View.GONE);
                        honeyPlaceTopSecondLayout.setVisibility(View.GONE);

                        String img = "https://app.example/api/upload/shop/" + storeList.get(0).getProduct_img();
                        imageCacheManager.getNotRoundedImage(honeyPlaceBottomFirstImage, img);
                        honeyPlaceBottomFirstImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

                        // With two or more stores, the second image and the count both appear. For
                        // example, 5 stores show two images and the text "5", and stores past the
                        // second get no image.
                        if ( storeList.size() >= 2 ) {
                            honeyPlaceBottomSecondImage.setVisibility(View.VISIBLE);
                            honeyPlaceTopSecondLayout.setVisibility(View.VISIBLE);

                            img = "https://app.example/api/upload/shop/" + storeList.get(1).getProduct_img();
                            imageCacheManager.getNotRoundedImage(honeyPlaceBottomSecondImage, img);

                            honeyPlaceTopSecondText.setText(String.valueOf(storeList.size()));
                        }
                    }
                }

            } break;

            case "https://app.example/api/inf/main/noticePop" : {
                final NoticePopItems noticePopItems = (NoticePopItems) response;
                if(noticePopItems.getRes_code().equals("0000")) {
                    // Only the first notice of the list is used.
                    NoticePopItem noticePopItem = noticePopItems.getNoti_list().get(0);
                    // Holds the notice id to compare against. The dialog is built only when this
                    // saved value is empty or differs from the current notice id.
                    String prefNoticeId = securePreferences.getString("prefNoticePId", "");
                    String fullImgUrl = "https://app.example/api" + noticePopItem.getBg_img_url_i();
                    // Saves the _i background image to a file in the background, while the banner
                    // below shows the _a image.
                    new EventImageDownloader().execute(fullImgUrl);
                    String image_url_i = noticePopItem.getBg_img_url_a();

                    image_url_i = "https://app.example/api" +  noticePopItem.getBg_img_url_a();
                    imageCacheManager.getNotRoundedImage(storeEventImage, image_url_i);

                    storeEventImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    attendEventLayout.setVisibility(View.VISIBLE);
                    storeEventImage.setVisibility(View.VISIBLE);
                    // The dialog is only created here, not shown. It appears when the store event
                    // banner is tapped. If the saved id matches, noticeDialog keeps its previous
                    // value, and on a first load that value is null, so the tap does nothing.
                    if (prefNoticeId.equals("") || !prefNoticeId.equals(noticePopItem.getNoti_id())) {

                        String imageUrlA = noticePopItem.getBg_img_url_a();
                        String actType   = noticePopItem.getAct_type();
                        String actUrl    = noticePopItem.getAct_url();
                        String actMid    = noticePopItem.getAct_mid();
                        String title     = noticePopItem.getTitle();
                        String contents  = noticePopItem.getCont();
                        String date      = noticePopItem.getWrite_date();

                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        LayoutInflater inflater = getActivity().getLayoutInflater();
                        View view = inflater.inflate(R.layout.custom_dialog_for_notice_detail, null);

                        noticeDialog = builder.setView(view)
                                .setCancelable(true)
                                .create();

                        ImageView viewDetail = view.findViewById(R.id.ivViewDetail);
                        ImageView close = view.findViewById(R.id.ivClose);
                        TextView titleText = view.findViewById(R.id.tvTitle);
                        TextView detailText = view.findViewById(R.id.tvContents);
                        TextView dateText = view.findViewById(R.id.tvDate);
                        titleText.setText(title);
                        detailText.setText(contents);
                        dateText.setText(MaxCrunchUtil.dateFormat(date));

                        imageCacheManager.getNotRoundedImage(viewDetail, "https://app.example/api" + imageUrlA);
                        // Both dialog listeners get this fragment. The action listener also
                        // receives the notice's action type, URL and mid, which decide what the
                        // tap opens.
                        viewDetail.setOnClickListener(new HomeDialogActionListener(this, actType, actUrl, actMid));
                        close.setOnClickListener(new HomeDialogDismissListener(this));

                    }
                }

                // The monthly load starts here after any notice response, whatever its res_code
                // was. Its result comes back in the onMonthlyRequestEnd callback set in
                // onCreateView.
                monthlyView.setContent();

                String lat = RequestOptionItem.getInstance().getLatitude();
                String lng = RequestOptionItem.getInstance().getLongitude();
                String curLoc = RequestOptionItem.getInstance().getArea_nm();

                String prefLat = securePreferences.getString("prefLat" , "");
                String prefLng = securePreferences.getString("prefLng", "");

                /**
                 * 위치 정보에 대해서 재설정이 필요할 경우
                 */
                if ( prefLat.isEmpty() || prefLng.isEmpty() ) {
                    // Runs when either saved coordinate is empty. It opens the area picker with
                    // request 2, and onActivityResult then stores the coordinates so later notice
                    // responses skip this step.
                    Intent intent = new Intent(getActivity(), HotRequestOption.class);
                    intent.putExtra("intent_extra_option_type",  "intent_extra_option_type_area");
                    startActivityForResult(intent, 2);
                }
            }
            break;
        }

        // The progress dialog is dismissed after every response, including those whose URL matched
        // no branch.
        ProgressManager.getInstance(getActivity()).dismissProgress();
    }

    @Override
    public void onReceiveError(String url, VolleyError volleyError) {
        // An error only dismisses the progress dialog, so the section for that request stays
        // hidden.
        ProgressManager.getInstance(getActivity()).dismissProgress();
    }

    @Override
    public void sendRequest(String url, Class targetClass) {
        String url_ = url;
        String log = TAG + " :: sendRequest " + " >>> 요청 targetClass : " + targetClass;
        HashMap<String, String> param = new HashMap<>();

        switch ( url ) {
            case "https://app.example/api/inf/main/noticePop": {
                SydelixGlobal.getInstance().sendRequest(url,param, this, targetClass);
            }
            break;
            case "https://app.example/api/inf/listhead/listStore" : {
                // 스토어 목록 요청용 조건으로 잠시 바꾼 뒤 원래 값으로 되돌림
                boolean isSearchMode = RequestOptionItem.getInstance().isSearchMode();
                String area_yn = RequestOptionItem.getInstance().getArea_yn();
                String sch_gb = RequestOptionItem.getInstance().getSch_gb();
                String srch_type = RequestOptionItem.getInstance().getSrch_type();
                String biz_top_cd = RequestOptionItem.getInstance().getBiz_top_cd();
                String biz_med_cd = RequestOptionItem.getInstance().getBiz_med_cd();
                // These are fixed conditions for the home store list: search mode off, an empty
                // area flag, and default search and business codes.
                RequestOptionItem.getInstance().setSearchMode(false);
                RequestOptionItem.getInstance().setArea_yn("");
                RequestOptionItem.getInstance().setSch_gb("2");
                RequestOptionItem.getInstance().setSrch_type("0");
                RequestOptionItem.getInstance().setBiz_top_cd("0");
                RequestOptionItem.getInstance().setBiz_med_cd("000");
                SydelixGlobal.getInstance().sendRequest(url_, RequestOptionItem.getInstance().toParameter(), this, targetClass);
                // The saved values are put back right after the call, so other screens that read
                // the shared RequestOptionItem keep their own search settings.
                RequestOptionItem.getInstance().setSearchMode(isSearchMode);
                RequestOptionItem.getInstance().setArea_yn(area_yn);
                RequestOptionItem.getInstance().setSch_gb(sch_gb);
                RequestOptionItem.getInstance().setSrch_type(srch_type);
                RequestOptionItem.getInstance().setBiz_top_cd(biz_top_cd);
                RequestOptionItem.getInstance().setBiz_med_cd(biz_med_cd);


            } break;

            case "https://app.example/api/inf/evntcpon/attendUser" : {
                SydelixGlobal.getInstance().sendRequest(url, param, this, targetClass);
            } break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        String log = TAG + " :: onActivityResult "
                + " >>> data => " + data;

        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results switch fragments. A cancelled child screen leaves the tab as it
        // is.
        if ( resultCode == Activity.RESULT_OK ) {

            switch (requestCode) {

                // Handles the quick-search result. Search mode is on only when srch_value is
                // non-empty. For example, an empty search text gives a plain list, and the app
                // then moves to fragment 0 with an empty bundle.
                case 4: {
                    HashMap<String, String> bundle = new HashMap<>();
                    if(RequestOptionItem.getInstance().getSrch_value().isEmpty()) {
                        RequestOptionItem.getInstance().setSearchMode(false);
                    } else {
                        RequestOptionItem.getInstance().setSearchMode(true);
                    }
                    ((HotMain)getActivity()).transactionFragment(0, bundle);
                }
                break;

                // Codes 16 and 9 switch the host to fragments 4 and 0, with no bundle.
                case 16: {
                    ((HotMain)getActivity()).transactionFragment(4, null);
                } break;
                case 9: {
                    ((HotMain)getActivity()).transactionFragment(0, null);
                } break;
            }
        }

        // Runs for request 2 whatever the result code, so a cancelled picker also saves the
        // current RequestOptionItem values. If those are empty, the next notice response opens the
        // picker again. commit writes synchronously.
        if ( requestCode == 2 ) {
            prefsEditor.putString("prefLat", RequestOptionItem.getInstance().getLatitude());
            prefsEditor.putString("prefLng", RequestOptionItem.getInstance().getLongitude());
            prefsEditor.putString("prefCurLoc", RequestOptionItem.getInstance().getArea_nm());
            prefsEditor.commit();
        }
    }

    @Override
    public void onClick(View view) {

        Intent intent;
        HashMap<String, String> hashMap;
        switch (view.getId()) {

            // The monthly and tip buttons both open fragment 1. They differ only in the biz_med_cd
            // extra, "1" for monthly and "0" for tip.
            case R.id.btnMonthly:
                hashMap = new HashMap<>();
                hashMap.put("intent_extra_biz_med_cd", "1");
                ((HotMain)getActivity()).transactionFragment(1, hashMap);
                break;


            case R.id.btnTip:
                hashMap = new HashMap<>();
                hashMap.put("intent_extra_biz_med_cd", "0");

                ((HotMain)getActivity()).transactionFragment(1, hashMap);
                break;

            // Opens the option screen in search mode. Its result arrives as request 4 in
            // onActivityResult.
            case R.id.btnQuickSearch: {
                intent = new Intent(getActivity(), HotRequestOption.class);
                intent.putExtra("intent_extra_option_type", "intent_extra_option_type_search");
                startActivityForResult(intent, 4);
            } break;

            case R.id.ivAttendEvent: {

                // A logged-in user goes to the attendance event screen. Anyone else gets the login
                // prompt instead.
                boolean isLogin = MaxCrunchUtil.isLogin(securePreferences);
                if(isLogin) {
                    intent = new Intent(getActivity(), HotAttendEvent.class);
                    startActivity(intent);
                } else {
                    MaxCrunchUtil.loginActivityAlert(getActivity(), "pageType" , 0);
                }
            } break;

            case R.id.ivStoreEvent: {
                // The dialog exists only after a notice response has built it, so a tap before
                // that does nothing.
                if (noticeDialog != null) {
                    noticeDialog.show();
                }

            } break;

            // Opens fragment 1 with an empty map, that is, without the biz_med_cd extra that the
            // monthly and tip buttons pass.
            case R.id.tvHoneyPlace_top_3rd: {
                hashMap = new HashMap<>();
                ((HotMain)getActivity()).transactionFragment(1, hashMap);
            } break;

            case R.id.tvPrivacyPolicy: {
                intent = new Intent(Intent.ACTION_VIEW).setData(
                        Uri.parse("https://www.company.example/kr/company/policy/personal_info.jsp"));
                startActivity(intent);
            } break;

        }
    }

    /**
     * The catch keeps a failed launch, such as a device with no app that can view the page, from
     * crashing the fragment. The stack trace is printed instead.
     */
    private void openZeroPayTerms() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://www.terms.example/intro/terms/zeropay_all.html"));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the bitmap in doInBackground, off the main thread, then writes it in onPostExecute
     * as a quality-100 JPEG named event.jpg under MaxCrunchConstants.dirPath. Each run overwrites
     * the file, and a null bitmap skips the write.
     */
    public class EventImageDownloader extends AsyncTask<String, Void, Bitmap> {

        @Override
        public Bitmap doInBackground(String... params) {
            String url = params[0];

            return MaxCrunchUtil.getImageFromURL(url);
        }

        @Override
        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            if (result != null) {
                try {
                    // The inner finally closes the stream even if compress or flush fails. The
                    // outer catch logs an IOException from opening or closing the file.
                    FileOutputStream out = new FileOutputStream(MaxCrunchConstants.dirPath + "/" + "event.jpg");
                    try {
                        result.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                    } finally {
                        out.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * View references are assigned in onCreateView and read later by the response handlers and
     * click listeners.
     */
    public HPVMainTipView mainTipView;
    public HPVMonthlyView monthlyView;
    public ImageCacheManager imageCacheManager;
    public TextView simpleDescText;
    public ImageView monthlyImage;
    public TextView mercNmText;
    public RelativeLayout monthlyPlaceLayout;
    public LinearLayout attendEventLayout;
    public ImageView storeEventImage;
    public ImageView attendEventImage;
    public LinearLayout honeyPlaceLayout;
    public ImageView honeyPlaceBottomFirstImage;
    public ImageView honeyPlaceBottomSecondImage;
    public LinearLayout honeyPlaceTopSecondLayout;
    public TextView honeyPlaceTopSecondText;
    public TextView honeyPlaceTopThirdText;
    /**
     * Built by the noticePop branch, and shown only from the store event banner click.
     */
    public AlertDialog noticeDialog;

    /**
     * Replaced by the server's list when listStore succeeds, and stays empty otherwise.
     */
    public ArrayList<StoreListItem> storeList = new ArrayList<>();

    /**
     * Created in onCreate. It supplies the saved notice id, coordinates and login state, and its
     * editor stores the location picked on request 2.
     */
    public SecurePreferences securePreferences;
    public SecurePreferences.Editor prefsEditor;
}
