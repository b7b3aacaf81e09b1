/*
 * Shows a month's stores under the month selector view. The adapter starts with an empty list.
 * HPVMonthlyView loads the data and reports back through onMonthlyRequestEnd, which swaps in the
 * store list and redraws.
 */
package kr.zendero.sydelix.renewal.fragment.tab3;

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
import kr.zendero.sydelix.item.MonthlyItem;
import kr.zendero.sydelix.item.MonthlyMercItem;
import kr.zendero.sydelix.renewal.adapter.RecyclerAdapterMonthly;
import kr.zendero.sydelix.renewal.ui.HPVMonthlyView;
import kr.zendero.sydelix.util.ImageCacheManager;

/**
 * 월간 핫플레이스: HPVMonthlyView (이전/다음 달) 아래에 그 달의 가맹점 목록.
 * Hosted by HotMainEditor_2_monthly.
 */
public class HotMainFragmentThreeMonthly extends Fragment implements HPVMonthlyView.OnMonthlyRequestEnd {

    public final static String TAG = "HotMainFragmentThreeMonthly";

    public HPVMonthlyView monthlyView;
    public RecyclerAdapterMonthly adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.renewal_fragment_three_monthly, container, false);

        adapter = new RecyclerAdapterMonthly(getActivity(), new ArrayList<MonthlyMercItem>());
        adapter.setImageCacheManager(ImageCacheManager.getInstance(getActivity()));

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerMonthly);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        monthlyView = rootView.findViewById(R.id.hpvMonthly);
        // Registered before setContent, so any result that setContent produces reaches this
        // fragment.
        monthlyView.setOnMonthlyRequestEnd(this);
        monthlyView.setContent();
        return rootView;
    }

    @Override
    public void onMonthlyRequestEnd(MonthlyItem item) {
        // Each result replaces the whole list, and notifyDataSetChanged then redraws every row.
        adapter.setMercList(item.getMerc_list());
        adapter.notifyDataSetChanged();
    }
}
