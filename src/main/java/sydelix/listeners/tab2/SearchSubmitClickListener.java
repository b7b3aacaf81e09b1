package sydelix.listeners.tab2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import kr.zendero.sydelix.renewal.fragment.tab2.HotMainFragmentTwoOptionSearch_2;
import kr.zendero.sydelix.renewal.item.RequestOptionItem;

/**
 * Validates the search text and copies it, with the scope's distance and the type, into the shared
 * request options. It then returns RESULT_OK to the caller.
 */
public class SearchSubmitClickListener implements View.OnClickListener {
    public final HotMainFragmentTwoOptionSearch_2 fragment;

    public SearchSubmitClickListener(HotMainFragmentTwoOptionSearch_2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String text = fragment.searchInput.getText().toString();
        if (text.isEmpty()) {
            Toast.makeText(fragment.getActivity(), "검색어를 입력해주세요.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (text.length() < 2) {
            Toast.makeText(fragment.getActivity(), "검색어는 2글자 이상 입력해주세요.", Toast.LENGTH_SHORT).show();
            return;
        }

        RequestOptionItem.getInstance().setSrch_value(text);
        // Scope "0" (whole country) searches with distance "0"; the local scope uses the current distance.
        RequestOptionItem.getInstance()
                .setSrch_distance("0".equals(fragment.selectedAreaCode) ? "0" : RequestOptionItem.getInstance().getDistance());
        RequestOptionItem.getInstance().setSrch_type(fragment.selectedTypeCode);

        InputMethodManager inputMethodManager = fragment.inputMethodManager;
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(fragment.searchInput.getWindowToken(), 0);
        }

        Intent intent = fragment.getActivity().getIntent();
        fragment.getActivity().setResult(Activity.RESULT_OK, intent);
        fragment.getActivity().finish();
    }
}
