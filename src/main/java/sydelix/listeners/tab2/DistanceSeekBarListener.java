/*
 * While dragging, mirrors the seek bar progress into the distance label and the fragment's
 * extraText. It copies that value into RequestOptionItem's distance only when the touch ends.
 */
package sydelix.listeners.tab2;

import android.widget.SeekBar;

import kr.zendero.sydelix.renewal.fragment.tab2.HotMainFragmentShop_2;
import kr.zendero.sydelix.renewal.item.RequestOptionItem;

public class DistanceSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final HotMainFragmentShop_2 fragment;

    public DistanceSeekBarListener(HotMainFragmentShop_2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is kept as text, so 300 becomes "300" and onStopTrackingTouch can store it as
        // is.
        fragment.extraText = String.valueOf(progress);
        fragment.distanceText.setText(progress + " m 이내");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        RequestOptionItem.getInstance().setDistance(fragment.extraText);
    }
}
