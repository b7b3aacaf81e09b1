/*
 * Sets up the editor tab: a vertical list of special themes from SydelixGlobal and two buttons
 * that open the monthly and play screens. The theme list falls back to an empty list when the
 * global holder or its theme list is null. When the page index argument is "1", onCreateView
 * consumes it and runs the monthly button's click. The monthly screen therefore opens as soon as
 * the view is built.
 */
package kr.zendero.sydelix.renewal.fragment.tab3;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.item.SpecialThemeListItem;
import kr.zendero.sydelix.item.YoutubeListItem;
import kr.zendero.sydelix.renewal.activity.HotMainEditor_2_monthly;
import kr.zendero.sydelix.renewal.activity.HotMainEditor_2_play;
import kr.zendero.sydelix.renewal.adapter.RecyclerAdapterEditor;
import kr.zendero.sydelix.renewal.util.Constants;
import kr.zendero.sydelix.util.ImageCacheManager;

/**
 * 탭 1 (에디터): 테마/팁 목록, 월간 핫플레이스, 플레이 리스트.
 * The argument "intent_extra_biz_med_cd" picks the page: "0" tips (default), "1" monthly.
 */
public class HotMainFragmentEditor_2 extends Fragment implements View.OnClickListener {

    public final static String TAG = "HotMainFragmentEditor_2";

    public static HotMainFragmentEditor_2 newInstance() {
        return new HotMainFragmentEditor_2();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.renewal_fragment_editor_2, container, false);

        ArrayList<SpecialThemeListItem> themeList = new ArrayList<>();
        if (SydelixGlobal.getInstance().getThemeList() != null && SydelixGlobal.getInstance().getThemeList().getTheme_list() != null) {
            themeList = SydelixGlobal.getInstance().getThemeList().getTheme_list();
        }
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerEditor);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerAdapterEditor adapter = new RecyclerAdapterEditor(getActivity(), getActivity(), themeList);
        // The adapter gets the shared ImageCacheManager before it is attached to the RecyclerView.
        adapter.setImageCacheManager(ImageCacheManager.getInstance(getActivity()));
        recyclerView.setAdapter(adapter);

        rootView.findViewById(R.id.btnMonthly).setOnClickListener(this);
        rootView.findViewById(R.id.btnPlay).setOnClickListener(this);

        if (getArguments() != null && "1".equals(getArguments().getString(Constants.INTENT_EXTRA_EDITOR_PAGE_INDEX))) {
            // Removing the argument first means that when this view is created again, the monthly
            // screen does not open a second time.
            getArguments().remove(Constants.INTENT_EXTRA_EDITOR_PAGE_INDEX);
            // Calling onClick directly reuses the button's handling, so the view must already be
            // inflated.
            onClick(rootView.findViewById(R.id.btnMonthly));
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnMonthly) {
            startActivity(new Intent(getActivity(), HotMainEditor_2_monthly.class));
        } else if (v.getId() == R.id.btnPlay) {
            Intent intent = new Intent(getActivity(), HotMainEditor_2_play.class);
            // The play screen always receives an empty list under "LIST".
            intent.putExtra("LIST", new ArrayList<YoutubeListItem>());
            startActivity(intent);
        }
    }
}
