/*
 * Runs when a group area row is tapped. It builds a detail adapter over that group's sub-area list
 * and points topAreaItems at the same list. It then binds the adapter and a
 * SearchAreaDetailClickListener to the detail ListView and toggles the detail panel.
 */
package sydelix.listeners.tab2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.item.SearchAreaItem;
import kr.zendero.sydelix.renewal.adapter.AreaDirectAdapter_2_Detail;
import kr.zendero.sydelix.renewal.fragment.tab2.HotMainFragmentTwoOptionSearch_2;

public class SearchAreaGroupClickListener implements AdapterView.OnItemClickListener {
    public final HotMainFragmentTwoOptionSearch_2 fragment;

    public SearchAreaGroupClickListener(HotMainFragmentTwoOptionSearch_2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        View rootView = fragment.rootView;
        ArrayList<SearchAreaItem> dtl_area_list = fragment.midAreaItems.get(position).getDtl_area_list();
        fragment.areaDetailAdapter = new AreaDirectAdapter_2_Detail(
                fragment.getActivity(),
                R.layout.item_search_area_2_detail,
                dtl_area_list
        );
        // Sharing one list keeps detail row positions aligned with topAreaItems, which the detail
        // click listener reads by position.
        fragment.topAreaItems = dtl_area_list;
        ListView list = rootView.findViewById(R.id.lvAreaSearchDtl);
        list.setAdapter(fragment.areaDetailAdapter);
        // A new listener is set on every group tap and replaces the previous one, so only one is
        // ever active.
        list.setOnItemClickListener(new SearchAreaDetailClickListener(fragment));
        HotMainFragmentTwoOptionSearch_2.toggleAreaDetail(fragment);
    }
}
