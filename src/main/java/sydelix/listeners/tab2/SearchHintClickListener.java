/*
 * On a tap it selects the search type through the fragment's static helper and sets the input hint
 * from a string resource named after the position. For the station type it rebuilds the fragment's
 * keywordList and queryParams (station full name to station id) from the global station list. It
 * then attaches an ArrayAdapter over those names and a StationSelectListener, and sizes the
 * dropdown to five rows plus 15dp.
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
import kr.zendero.sydelix.renewal.fragment.tab2.HotMainFragmentTwoOptionSearch_2;
import kr.zendero.sydelix.util.MaxCrunchUtil;

/**
 * Switches the search type and its hint. Position 3 attaches station autocomplete from the station
 * list HotMain loaded; every other type removes the adapter.
 */
public class SearchHintClickListener implements View.OnClickListener {
    public final HotMainFragmentTwoOptionSearch_2 fragment;
    public final int position;

    public SearchHintClickListener(HotMainFragmentTwoOptionSearch_2 fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        HotMainFragmentTwoOptionSearch_2.selectTypeFrom(fragment, position);
        // The hint is looked up by resource name, e.g. position 2 gives activity_search_hint_for_2.
        int id = fragment.getResources().getIdentifier(
                String.format(Locale.getDefault(), "activity_search_hint_for_%d", position),
                "string",
                fragment.getActivity().getPackageName()
        );
        fragment.searchInput.setHint(id);
        if (position == 3) {
            // subway station search: autocomplete from station names. The list may not have arrived yet.
            if (SydelixGlobal.getInstance().getSubwayStnItems() == null
                    || SydelixGlobal.getInstance().getSubwayStnItems().getStation_list() == null) {
                fragment.searchInput.setAdapter(null);
                return;
            }
            ArrayList<SubwayStnItem> station_list = SydelixGlobal.getInstance().getSubwayStnItems().getStation_list();
            // Fresh collections on each tap, so tapping again does not add the stations twice.
            fragment.keywordList = new ArrayList<>();
            fragment.queryParams = new HashMap<>();
            for (SubwayStnItem item : station_list) {
                fragment.keywordList.add(item.getStation_full_nm());
                // If two stations share a full name, the later id replaces the earlier one in
                // queryParams, while keywordList lists the name twice.
                fragment.queryParams.put(item.getStation_full_nm(), item.getStation_id());
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(fragment.getActivity(), R.layout.autocomplete_list_view, fragment.keywordList);
            fragment.searchInput.setAdapter(adapter);

            View view = LayoutInflater.from(fragment.getActivity())
                    .inflate(R.layout.autocomplete_list_view, null);
            // measure(0, 0) asks for the row's natural size with no limits, since the inflated row
            // has no parent.
            view.measure(0, 0);
            // Five rows plus padding: a 40px row with 15dp worth 45px gives 245px.
            fragment.searchInput.setDropDownHeight(view.getMeasuredHeight() * 5 + MaxCrunchUtil.getDpToPix(fragment.getActivity(), 15.0));
            fragment.searchInput.setOnItemClickListener(new StationSelectListener(fragment));
        } else {
            fragment.searchInput.setAdapter(null);
        }
    }
}
