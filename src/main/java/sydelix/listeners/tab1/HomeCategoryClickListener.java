/*
 * Turns a tapped home category view into request parameters and asks the hosting HotMain activity
 * to switch fragments with them.
 */
package sydelix.listeners.tab1;

import android.view.View;

import java.util.HashMap;

import kr.zendero.sydelix.renewal.activity.HotMain;
import kr.zendero.sydelix.renewal.fragment.tab1.HotMainFragmentHome;

public class HomeCategoryClickListener implements View.OnClickListener {
    public final HotMainFragmentHome fragment;

    public HomeCategoryClickListener(HotMainFragmentHome fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, String> param = new HashMap<>();
        // A view without a tag throws here, because toString is called on the tag.
        String tag = v.getTag().toString();
        // tag is either "top" or "top-medium" category code
        if (!tag.contains("-")) {
            param.put("bizTopCd", tag);
        } else {
            // A tag such as "A-B" gives bizTopCd "A" and bizMedCd "B", and any part after a second
            // dash is ignored. The activity is cast to HotMain, so the fragment must sit in that
            // activity.
            String[] splitted = tag.split("-");
            param.put("bizTopCd", splitted[0]);
            param.put("bizMedCd", splitted[1]);
        }
        ((HotMain) fragment.getActivity()).transactionFragment(0, param);
    }
}
