/*
 * Checks the search input, then saves the text, distance and search type into the shared
 * RequestOptionItem. It hides the keyboard and finishes the host activity with RESULT_OK, using
 * the activity's own launch intent as the result.
 */
package sydelix.listeners.tab2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import kr.zendero.sydelix.renewal.fragment.tab2.HotMainFragmentTwoOptionSearch;
import kr.zendero.sydelix.renewal.item.RequestOptionItem;

public class SearchConfirmClickListener implements View.OnClickListener {
    public final HotMainFragmentTwoOptionSearch fragment;

    @Override
    public void onClick(View v) {
        // Empty input and input under 2 characters each show a toast and return before any request
        // field changes.
        if (fragment.searchInput.getText().toString().isEmpty()) {
            Toast.makeText(fragment.getActivity(), "검색어를 입력해주세요.", Toast.LENGTH_SHORT).show();
            return;
        }

        if (fragment.searchInput.getText().toString().length() < 2) {
            Toast.makeText(fragment.getActivity(), "검색어는 2글자 이상 입력해주세요.", Toast.LENGTH_SHORT).show();
            return;
        }

        RequestOptionItem.getInstance()
                .setSrch_value(fragment.searchInput.getText().toString());

        // Distance is "0" only when distanceYnStgSno equals "0". Any other value, including null,
        // copies the stored distance.
        RequestOptionItem.getInstance()
                .setSrch_distance(!"0".equals(fragment.distanceYnStgSno) ? RequestOptionItem.getInstance().getDistance() : "0");

        RequestOptionItem.getInstance()
                .setSrch_type(fragment.distanceTypeStgSno);

        // If the manager is null, the keyboard is left as it is.
        InputMethodManager inputMethodManager = fragment.inputMethodManager;
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(fragment.searchInput.getWindowToken(), 0);
        }

        // getIntent returns the launch intent, so the result carries whatever extras the activity
        // was started with.
        Intent intent = fragment.getActivity().getIntent();
        fragment.getActivity().setResult(Activity.RESULT_OK, intent);
        fragment.getActivity().finish();
    }

    public SearchConfirmClickListener(HotMainFragmentTwoOptionSearch fragment) {
        this.fragment = fragment;
    }
}
