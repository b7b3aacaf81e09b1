/*
 * Shows a search-options form with a text field and two single-choice groups, area scope and
 * search type, and keeps the chosen codes in distanceYnStgSno and distanceTypeStgSno. onCreateView
 * fills the text field from the RequestOptionItem singleton and builds an OptionHolder for each
 * row of the two static label/code tables. It binds each row to the layout view whose id is the
 * table name's prefix plus the row index. Each row's click listener receives the fragment and that
 * index, and the static selectAreaFrom and selectTypeFrom helpers forward an index to selectArea
 * or selectType. Those two methods store the chosen code and restyle every row of their group.
 */
package kr.zendero.sydelix.renewal.fragment.tab2;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.support.util.analytics.AnalyticsTracker;

import sydelix.listeners.tab2.SearchConfirmClickListener;
import sydelix.listeners.tab2.SearchTabClickListener;
import sydelix.listeners.tab2.SearchTypeClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.renewal.fragment.BaseAppFragment;
import kr.zendero.sydelix.renewal.item.RequestOptionItem;

public class HotMainFragmentTwoOptionSearch extends BaseAppFragment {
    public AutoCompleteTextView searchInput;
    /**
     * One holder per area-scope row, in the same order as distanceYnOptionList; it stays null
     * until onCreateView runs, so selectArea called earlier throws a NullPointerException.
     */
    public OptionHolder[] distanceTypeOptions;
    public OptionHolder[] distanceYnOptions;
    public HashMap<String, String> queryParams;
    public ArrayList<String> keywordList;
    /**
     * Search-type code copied from the selected row; onCreateView selects row 0, so it starts as
     * "0".
     */
    public String distanceTypeStgSno;
    /**
     * Area-scope code copied from the selected row; onCreateView selects row 0, so it starts as
     * "1".
     */
    public String distanceYnStgSno;

    /**
     * Set in onCreate, which runs before onCreateView.
     */
    public InputMethodManager inputMethodManager;
    /**
     * Each entry pairs a display label with the code that selectType stores. Row i binds to the
     * view whose id is named distanceType plus i, so the layout must define distanceType0 through
     * distanceType3.
     */
    public static final String[][] distanceTypeOptionList = new String[][]{
            {"상호", "0"},
            {"주소", "1"},
            {"키워드", "2"},
            {"지하철", "3"}
    };

    /**
     * Same shape as the type table; row i binds to the view with id distanceYn plus i, so the
     * layout needs distanceYn0 and distanceYn1.
     */
    public static final String[][] distanceYnOptionList = new String[][]{
            {"현재지역 내 검색", "1"},
            {"전체검색", "0"}
    };

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.renewal_fragment_main_two_option_search, container, false);
        searchInput = view.findViewById(R.id.etSearch);
        // The check reads getSrch_value, but the field shows getSrch_value_pure, and only when the
        // stored value is non-empty.
        if (!RequestOptionItem.getInstance().getSrch_value().isEmpty()) {
            searchInput.setText(RequestOptionItem.getInstance().getSrch_value_pure());
        }
        view.findViewById(R.id.btnOK).setOnClickListener(new SearchConfirmClickListener(this));

        distanceYnOptions = new OptionHolder[distanceYnOptionList.length];
        for (int i = 0; i < distanceYnOptions.length; i++) {
            // Resolves the id by name at run time; Locale.ROOT keeps the index digits ASCII. If
            // the name is not found, getIdentifier returns 0, nothing is found, and the next line
            // throws.
            View distanceYnOption = view.findViewById(
                    getResources().getIdentifier(
                            String.format(Locale.ROOT, "distanceYn%d", i), "id", getActivity().getPackageName()));
            TextView _tvTitle = distanceYnOption.findViewById(R.id.tvTitle);
            ImageView _ivRadio = distanceYnOption.findViewById(R.id.ivRadio);

            String _title = distanceYnOptionList[i][0];
            String _distanceType = distanceYnOptionList[i][1];

            _tvTitle.setText(_title);
            // The option code is also stored on the row view as its tag.
            distanceYnOption.setTag(_distanceType);
            distanceYnOptions[i] = new OptionHolder(_title, _distanceType, distanceYnOption, _tvTitle, _ivRadio, null);
            // The listener gets the row index, not the code; the code is looked up again in
            // selectArea.
            distanceYnOption.setOnClickListener(new SearchTabClickListener(this, i));
        }

        distanceTypeOptions = new OptionHolder[distanceTypeOptionList.length];
        for (int i = 0; i < distanceTypeOptions.length; i++) {
            View distanceTypeOption = view.findViewById(
                    getResources().getIdentifier(
                            String.format(Locale.ROOT, "distanceType%d", i), "id", getActivity().getPackageName()));
            TextView _tvTitle = distanceTypeOption.findViewById(R.id.tvTitle);
            ImageView _ivRadio = distanceTypeOption.findViewById(R.id.ivRadio);

            String _title = distanceTypeOptionList[i][0];
            String _distanceType = distanceTypeOptionList[i][1];

            _tvTitle.setText(_title);
            distanceTypeOption.setTag(_distanceType);
            distanceTypeOptions[i] = new OptionHolder(_title, _distanceType, distanceTypeOption, _tvTitle, _ivRadio, null);
            distanceTypeOption.setOnClickListener(new SearchTypeClickListener(this, i));
        }
        // Runs only after both holder arrays are filled, because the select methods index into
        // them; the first row of each group starts selected.
        selectArea(0);
        selectType(0);
        return view;
    }

    /**
     * Lets code that holds only a fragment reference change the type selection; it behaves exactly
     * like calling selectType.
     */
    public static void selectTypeFrom(HotMainFragmentTwoOptionSearch fragment, int selectedIndex) {
        fragment.selectType(selectedIndex);
    }

    public static HotMainFragmentTwoOptionSearch newInstance() {
        return new HotMainFragmentTwoOptionSearch();
    }

    /**
     * Area counterpart of selectTypeFrom.
     */
    public static void selectAreaFrom(HotMainFragmentTwoOptionSearch fragment, int selectedIndex) {
        fragment.selectArea(selectedIndex);
    }

    /**
     * Stores the chosen code first, then walks every row: the chosen row gets the active radio
     * drawable and one text color, all others the inactive drawable and another color. An index
     * outside 0..1 throws on the first line before any view changes.
     */
    public final void selectArea(int selectedIndex) {
        distanceYnStgSno = distanceYnOptions[selectedIndex].optionCode;
        for (int i = 0; i < distanceYnOptions.length; i++) {
            if (selectedIndex == i) {
                distanceYnOptions[i].imageView.setBackgroundResource(R.drawable.store_list_b_search_check_active);
                distanceYnOptions[i].textView.setTextColor(Color.parseColor("#969a9f"));
            } else {
                distanceYnOptions[i].imageView.setBackgroundResource(R.drawable.store_list_b_search_check_deactive);
                distanceYnOptions[i].textView.setTextColor(Color.parseColor("#c1c4c8"));
            }
        }
    }

    /**
     * Same steps as selectArea for the type group; valid indexes are 0..3, for example index 2
     * stores "2".
     */
    public final void selectType(int selectedIndex) {
        distanceTypeStgSno = distanceTypeOptions[selectedIndex].optionCode;
        for (int i = 0; i < distanceTypeOptions.length; i++) {
            if (selectedIndex == i) {
                distanceTypeOptions[i].imageView.setBackgroundResource(R.drawable.store_list_b_search_check_active);
                distanceTypeOptions[i].textView.setTextColor(Color.parseColor("#969a9f"));
            } else {
                distanceTypeOptions[i].imageView.setBackgroundResource(R.drawable.store_list_b_search_check_deactive);
                distanceTypeOptions[i].textView.setTextColor(Color.parseColor("#c1c4c8"));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs an attached activity; a null from getActivity here would throw.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reports a screen view on every resume, using the tracker held by the application object.
        AnalyticsTracker.sendScreenView(((SydelixGlobal) getActivity().getApplication()).getDefaultTracker(),
                "메인화면-매장정보-검색R");
    }

    /**
     * Bundles a row's label, code, root view, title and radio image, so the select methods can
     * restyle a row and read its code by index. The last constructor argument is not kept.
     */
    public class OptionHolder {
        public String optionName;
        public String optionCode;
        public View contentView;
        public TextView textView;
        public ImageView imageView;

        public OptionHolder(String optionName, String optionCode, View contentView, TextView textView, ImageView imageView, SearchConfirmClickListener searchConfirmClickListener) {
            this.optionName = optionName;
            this.optionCode = optionCode;
            this.contentView = contentView;
            this.textView = textView;
            this.imageView = imageView;
        }
    }
}
