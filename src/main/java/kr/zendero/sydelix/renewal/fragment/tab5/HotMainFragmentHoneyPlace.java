/*
 * Shows a two-column grid of stores from the listStore endpoint, with a total-count label above
 * it, and fetches that list as soon as the view is built. sendRequest writes fixed filter values
 * into the shared RequestOptionItem singleton and passes its parameters to SydelixGlobal. The
 * reply comes back through onReceiveResponse, which replaces the list, may sort it by distance and
 * refreshes the adapter. A progress indicator is shown for each request and dismissed on both
 * response and error. While the fragment is attached or resumed it receives HotMain's back-key
 * events, which return to fragment 0.
 */
package kr.zendero.sydelix.renewal.fragment.tab5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import sydelix.common.analytics.tracking.AnalyticsTracker;
import sydelix.store.listeners.PlaceFlingListener;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.renewal.activity.HotMain;
import kr.zendero.sydelix.renewal.adapter.RecyclerAdapterHoneyPlace;
import kr.zendero.sydelix.renewal.fragment.BaseAppFragment;
import kr.zendero.sydelix.renewal.interfaces.OnRequestListener;
import kr.zendero.sydelix.renewal.item.RequestOptionItem;
import kr.zendero.sydelix.renewal.item.StoreListItem;
import kr.zendero.sydelix.renewal.item.StoreListItems;
import kr.zendero.sydelix.renewal.ui.ProgressManager;
import kr.zendero.sydelix.util.ImageCacheManager;

import org.json.JSONObject;

public class HotMainFragmentHoneyPlace extends BaseAppFragment implements View.OnClickListener, OnRequestListener, HotMain.onKeyBackPressedListener {
    public static final String TAG = "[ HotMainFragmentHoneyPalce ]";

    public TextView totalCountText;
    public LinearLayout contentLayout;
    public RecyclerView recyclerView;
    public RecyclerAdapterHoneyPlace adapter;
    /**
     * Backing list given to the adapter when it is created. onReceiveResponse clears it, points
     * this field at the response's list, and passes that list to the adapter through setMercList.
     */
    public ArrayList<StoreListItem> storeItems = new ArrayList<StoreListItem>();

    public ImageCacheManager imageCacheManager;

    public static HotMainFragmentHoneyPlace newInstance() {
        HotMainFragmentHoneyPlace fragment = new HotMainFragmentHoneyPlace();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.renewal_hot_main_fragment_honey_place, container, false);

        contentLayout = view.findViewById(R.id.linearContent);
        totalCountText = view.findViewById(R.id.tvTotalCnt);

        view.findViewById(R.id.linearLayPrev).setOnClickListener(this);
        view.findViewById(R.id.btnPrev).setOnClickListener(this);

        // imageCacheManager is already set here because onCreate runs before onCreateView. Stable
        // IDs must be enabled before setAdapter, because RecyclerView rejects the change once the
        // adapter has observers.
        adapter = new RecyclerAdapterHoneyPlace(getActivity(), storeItems);
        adapter.setHasStableIds(true);
        adapter.setImageCacheManager(imageCacheManager);

        recyclerView = view.findViewById(R.id.recyclerView);
        // Zero change duration and no change animations keep full refreshes from
        // notifyDataSetChanged from cross-fading every cell.
        recyclerView.getItemAnimator().setChangeDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        // 줄 추가
        RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        ((GridLayoutManager) gridLayoutManager).setAutoMeasureEnabled(true);
        // One divider for each orientation draws lines between the cells of the two-column grid.
        DividerItemDecoration horizontalDivider = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.HORIZONTAL);
        recyclerView.addItemDecoration(horizontalDivider);
        DividerItemDecoration verticalDivider = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(verticalDivider);

        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.setOnFlingListener(new PlaceFlingListener(this));

        // The list is requested on every view creation, so coming back to this fragment fetches it
        // again.
        sendRequest("https://store-api.example/api/inf/listhead/listStore", StoreListItems.class);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Prepares the shared option singleton before sendRequest reads and writes it in
        // onCreateView.
        RequestOptionItem.getInstance().initialize(getActivity());

        imageCacheManager = new ImageCacheManager(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 액티비티 결과에 따라 목록을 재요청합니다.
        if (Activity.RESULT_OK == resultCode) {
            // Only request codes 1 to 4 with RESULT_OK fetch again, and only while no search value
            // is set; otherwise the current list stays.
            if (1 == requestCode
                    || 2 == requestCode
                    || 3 == requestCode
                    || 4 == requestCode) {
                if (RequestOptionItem.getInstance().getSrch_value().isEmpty()) {
                    sendRequest("https://store-api.example/api/inf/listhead/listStore", StoreListItems.class);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HotMain) getActivity()).setmOnKeyBackPressedListener(HotMainFragmentHoneyPlace.this);
        AnalyticsTracker.sendScreenView(((SydelixGlobal) getActivity().getApplication()).getDefaultTracker(), "메인화면-내 주변 꿀플에이스");
    }

    /**
     * Back-key presses go to onBack from attach or resume until pause.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        ((HotMain) context).setmOnKeyBackPressedListener(HotMainFragmentHoneyPlace.this);
    }

    @Override
    public void onPause() {
        super.onPause();

        ((HotMain) getActivity()).setmOnKeyBackPressedListener(null);
    }

    @Override
    public void onClick(View v) {
        // Both the button and the layout around it lead back to HotMain's fragment 0.
        switch (v.getId()) {
            case R.id.btnPrev:
            case R.id.linearLayPrev:
                ((HotMain) getActivity()).transactionFragment(0, null);
                break;
        }
    }

    @Override
    public void sendRequest(String url, Class targetClass) {
        // The progress indicator shown here is dismissed in onReceiveResponse or onReceiveError.
        ProgressManager.getInstance(getActivity()).showProgress();

        switch (url) {
            case "https://store-api.example/api/inf/listhead/listStore":
                // Fixed filter values are written into the shared singleton before toParameter
                // builds the request body, and they stay there afterwards. Later readers of
                // RequestOptionItem therefore see them, including biz_top_cd "0" and biz_med_cd
                // "000".
                RequestOptionItem.getInstance().setSearchMode(false);
                RequestOptionItem.getInstance().setArea_yn("");
                RequestOptionItem.getInstance().setSch_gb("2");
                RequestOptionItem.getInstance().setSrch_type("0");
                RequestOptionItem.getInstance().setBiz_top_cd("0");
                RequestOptionItem.getInstance().setBiz_med_cd("000");
                SydelixGlobal.getInstance().sendRequest(url, RequestOptionItem.getInstance().toParameter(), this, targetClass);
                break;
        }
    }

    @Override
    public void onReceiveResponse(String url, JSONObject parameter, Object response) {
        switch (url) {
            case "https://store-api.example/api/inf/listhead/listStore":
                break;
        }

        // Clears the list the adapter currently holds before the field is pointed elsewhere. Only
        // result code "0000" fills the list; any other code leaves it empty, so the label reads 전체
        // 0건.
        storeItems.clear();
        StoreListItems item = (StoreListItems) response;
        if ("0000".equals(item.getRes_code())) {
            storeItems = item.getStore_list();

            // When time_gubun is "3", stores are sorted nearest first: for example, distances 120,
            // 45, 300 become 45, 120, 300.
            if ("3".equals(RequestOptionItem.getInstance().getTime_gubun())) {
                HoneyPlaceDistanceComparator c = new HoneyPlaceDistanceComparator();
                Collections.sort(storeItems, c);
            }
        } else {
            storeItems.clear();
        }
        // The adapter gets the new list reference before the count label is set and the refresh
        // runs. The view then scrolls back to the top; for example, three stores show 전체 3건.
        adapter.setMercList(storeItems);
        totalCountText.setText("전체 " + storeItems.size() +"건");

        adapter.notifyDataSetChanged();
        recyclerView.getLayoutManager().scrollToPosition(0);

        ProgressManager.getInstance(getActivity()).dismissProgress();

    }

    @Override
    public void onReceiveError(String url, VolleyError error) {
        // On failure only the progress indicator is dismissed; the grid and the count keep their
        // earlier contents.
        ProgressManager.getInstance(getActivity()).dismissProgress();
    }

    /**
     * Unregisters before switching, so later back presses no longer reach this fragment, then
     * shows fragment 0.
     */
    @Override
    public void onBack() {
        ((HotMain) getActivity()).setmOnKeyBackPressedListener(null);
        ((HotMain) getActivity()).transactionFragment(0, null);
    }


    /**
     * Orders stores in ascending order of the getDistance value, read through Integer.valueOf.
     */
    public class HoneyPlaceDistanceComparator implements Comparator<StoreListItem> {

        @Override
        public int compare(StoreListItem s1, StoreListItem s2) {

            return Integer.valueOf(s1.getDistance()).compareTo(Integer.valueOf(s2.getDistance()));
        }
    }
}
