/*
 * Switches the search fragment to the search type at a fixed position. It selects the type and
 * sets the input hint from a string resource named after the position. For position 3 it installs
 * a station-name autocomplete, and for every other position it removes the adapter.
 */
package sydelix.listeners.tab2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.item.SubwayStnItem;
import kr.zendero.sydelix.renewal.fragment.tab2.HotMainFragmentTwoOptionSearch;
import kr.zendero.sydelix.util.MaxCrunchUtil;

public class SearchTypeClickListener implements View.OnClickListener {
    public final HotMainFragmentTwoOptionSearch fragment;
    public final int position;

    public SearchTypeClickListener(HotMainFragmentTwoOptionSearch fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        HotMainFragmentTwoOptionSearch.selectTypeFrom(fragment, position);
        String searchHintPattern = "activity_search_hint_for_%d";
        // Position 2 gives the resource name activity_search_hint_for_2, which is looked up among
        // the app package's strings.
        String searchHintString = String.format(Locale.getDefault(), searchHintPattern, position);
        int id = fragment.getResources().getIdentifier(
                searchHintString,
                "string",
                fragment.getActivity().getPackageName()
        );
        fragment.searchInput.setHint(id);
        if (position == 3) {
            // subway station search: autocomplete from station names
            ArrayList<SubwayStnItem> station_list = SydelixGlobal.getInstance().getSubwayStnItems().getStation_list();
            // Both collections are rebuilt on every tap. keywordList holds the full station names
            // in list order, and queryParams maps each name to its station id, so a repeated name
            // keeps the id of its last occurrence.
            fragment.keywordList = new ArrayList<>();
            fragment.queryParams = new HashMap<>();
            for (SubwayStnItem item : station_list) {
                fragment.keywordList.add(item.getStation_full_nm());
                fragment.queryParams.put(item.getStation_full_nm(), item.getStation_id());
            }

            if (fragment.keywordList != null) {
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(fragment.getActivity(), R.layout.autocomplete_list_view, fragment.keywordList);
                fragment.searchInput.setAdapter(adapter);
            }

            // One autocomplete row is inflated and measured with unspecified bounds. The dropdown
            // is then five row heights plus getDpToPix of 15.0, so a 100px row gives 500px plus
            // that amount.
            View view = LayoutInflater.from(fragment.getActivity())
                    .inflate(R.layout.autocomplete_list_view, null);
            view.measure(0, 0);
            fragment.searchInput.setDropDownHeight(view.getMeasuredHeight() * 5 + MaxCrunchUtil.getDpToPix(fragment.getActivity(), 15.0));
            // The item listener maps a picked name back to its station id through queryParams.
            fragment.searchInput.setOnItemClickListener(new StationItemClickListener(fragment));
        } else {
            // Other types clear the adapter, so the input offers no suggestions.
            fragment.searchInput.setAdapter(null);
        }
    }
}
