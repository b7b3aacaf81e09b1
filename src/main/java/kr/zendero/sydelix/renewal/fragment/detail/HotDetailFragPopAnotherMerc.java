/*
 * Shows, under the shop detail, at most three other shops from the list passed in the arguments,
 * plus two buttons for reporting a missing shop or wrong info. onCreate reads the list, and
 * onCreateView then trims it and shows it. The buttons call the host HotDetailPop, or forward to
 * HotDetailFragmentInfo's instance when the host is a different activity. Every resume records a
 * screen view, and the request callbacks are empty because no request is made.
 */
package kr.zendero.sydelix.renewal.fragment.detail;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.android.volley.VolleyError;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.custom.LinearSmallList;
import kr.zendero.sydelix.item.MainListItem;
import kr.zendero.sydelix.renewal.activity.HotDetailPop;
import kr.zendero.sydelix.renewal.fragment.BaseAppFragment;
import kr.zendero.sydelix.renewal.interfaces.OnRequestListener;

import org.json.JSONObject;

public class HotDetailFragPopAnotherMerc extends BaseAppFragment implements View.OnClickListener,
                                                                            OnRequestListener {

    public final static String TAG = "HotDetailFragmentInfo";

    public ArrayList<MainListItem> mainItems;
    public LinearSmallList shopList;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.renewal_fragment_detail_pop_frag_another_merc, container, false);

        shopList = rootView.findViewById(R.id.linearAnotherShopList);
        rootView.findViewById(R.id.btnNoMerc).setOnClickListener(this);
        rootView.findViewById(R.id.btnIncorrectInfo).setOnClickListener(this);
        ArrayList<MainListItem> tmps = new ArrayList<>();
        // With a null or empty list, the layout is returned and shopList is never initialized.
        if(mainItems != null && mainItems.size() > 0) {
            int len = mainItems.size();
            // Caps the count at three: 5 items give 3 and 2 items give 2.
            len = len > 3 ? 3 : len < 1 ? 0 : len;
            if(len <= 0) return rootView;
            // Copies only the first len items, in list order, into a new list for the view.
            for(int i=0; i<len; i++) {
                tmps.add(mainItems.get(i));
            }
            shopList.initialize(tmps);

        } else return rootView;

        return rootView;
    }

    public static HotDetailFragPopAnotherMerc newInstance() {
        HotDetailFragPopAnotherMerc f = new HotDetailFragPopAnotherMerc();
        return f;
    }

    @Override public void onClick(View view) {
        // Embedded in HotDetail's info tab, the info fragment reports as HotDetailPop does.
        if (!(getActivity() instanceof HotDetailPop)) {
            HotDetailFragmentInfo.getInstance().onClick(view);
            return;
        }
        // Reached only when the host is HotDetailPop, so the casts below hold.
        switch (view.getId()) {
            case R.id.btnNoMerc:
                ((HotDetailPop) getActivity()).noShopInfo();
                break;
            case R.id.btnIncorrectInfo:
                ((HotDetailPop) getActivity()).faultShopInfo();
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP) @Override public void onCreate(
        @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments that hold the list under this key as a Serializable ArrayList; if the
        // arguments are missing, this line throws.
        mainItems = (ArrayList) getArguments().getSerializable("intent_extra_detial_pop_list");
    }

    @Override public void onResume() {
        super.onResume();
        // Sends a screen view on every resume, so returning to this page counts again. The
        // application must be SydelixGlobal.
        SydelixGlobal app = (SydelixGlobal) getActivity().getApplication();
        Tracker tracker = app.getDefaultTracker();
        tracker.setScreenName("가맹점상세-다른매장보기R");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * No request is sent from this page, so these listener methods do nothing.
     */
    @Override public void onReceiveResponse(String URL, JSONObject response, Object obj) {

    }

    @Override public void onReceiveError(String URL, VolleyError error) {

    }

    @Override public void sendRequest(String URL, Class cls) {

    }
}
