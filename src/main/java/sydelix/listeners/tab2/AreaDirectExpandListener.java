/*
 * Expands or collapses the area grid inside a tapped list row and swaps the plus/minus icon. It
 * records each row's open state in the fragment's selectionMap, keyed by the position as a string,
 * for example "4".
 */
package sydelix.listeners.tab2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.renewal.fragment.tab2.HotMainFragmentTwoOptionAreaDirect;

public class AreaDirectExpandListener implements AdapterView.OnItemClickListener {
    public final HotMainFragmentTwoOptionAreaDirect fragment;

    public AreaDirectExpandListener(HotMainFragmentTwoOptionAreaDirect fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final LinearLayout itemRootView = view.findViewById(R.id.llSearchAreaGridLayout);
        ImageView iv = view.findViewById(R.id.ivSearchAreaTag);

        // isShown also checks the ancestor views, so a grid that is VISIBLE inside a hidden parent
        // counts as closed and gets opened.
        if (itemRootView.isShown()) {
            itemRootView.setVisibility(LinearLayout.GONE);
            itemRootView.invalidate();
            itemRootView.setTag(false);
            iv.setBackgroundResource(R.drawable.blt_plus);

            fragment.selectionMap.put(String.valueOf(position), false);
        } else {
            itemRootView.setVisibility(LinearLayout.VISIBLE);
            itemRootView.setTag(true);
            iv.setBackgroundResource(R.drawable.blt_minus);

            fragment.selectionMap.put(String.valueOf(position), true);

            // Moves the opened row to the top of the list so its expanded grid starts on screen.
            fragment.listView.setSelectionFromTop(position, 0);
        }
    }
}
