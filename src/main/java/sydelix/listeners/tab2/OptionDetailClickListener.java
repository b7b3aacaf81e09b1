/*
 * Opens HotRequestOptionDetail from the option filter fragment with detail mode 2 and the
 * fragment's serviceName, and expects a result back.
 */
package sydelix.listeners.tab2;

import android.content.Intent;
import android.view.View;

import kr.zendero.sydelix.renewal.activity.HotRequestOptionDetail;
import kr.zendero.sydelix.renewal.fragment.tab2.HotMainFragmentTwoOptionFilter;

public class OptionDetailClickListener implements View.OnClickListener {
    public final HotMainFragmentTwoOptionFilter fragment;

    public OptionDetailClickListener(HotMainFragmentTwoOptionFilter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), HotRequestOptionDetail.class);
        intent.putExtra("intent_extra_option_filter_detail", 2);
        intent.putExtra("intent_extra_option_filter_detail_service", fragment.serviceName);
        // Because the fragment starts the activity, the result arrives in the fragment's
        // onActivityResult under request code 2.
        fragment.startActivityForResult(intent, 2);
    }

}
