/*
 * Makes a click on the host view flip the given toggle button, which fires that button's
 * checked-change listener because its state changes.
 */
package app.sydelix.listener;

import android.view.View;
import android.widget.ToggleButton;

import kr.zendero.sydelix.renewal.ui.HPVOptionView;

public class OptionClickListener implements View.OnClickListener {

    public final HPVOptionView optionView;
    public final ToggleButton toggleButton;

    public OptionClickListener(final HPVOptionView optionView, final ToggleButton toggleButton) {

        this.optionView = optionView;
        this.toggleButton = toggleButton;
    }

    @Override
    public void onClick(View v) {
        
        toggleButton.setChecked(!toggleButton.isChecked());
    }
}
