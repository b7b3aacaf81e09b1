/*
 * When one option toggle changes, resets the toggles in the option view, keeps this toggle's new
 * state, and writes the chosen text into the shared RequestOptionItem singleton through a setter
 * found by reflection. The option name held in value picks the setter, and values[position]
 * supplies the text.
 */
package app.sydelix.listener;

import android.widget.CompoundButton;

import java.lang.reflect.InvocationTargetException;

import kr.zendero.sydelix.renewal.item.RequestOptionItem;
import kr.zendero.sydelix.renewal.ui.HPVOptionView;

public class OptionCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final HPVOptionView optionView;
    public final CharSequence value;
    public final CharSequence[] values;
    public final int position;

    public OptionCheckListener(final HPVOptionView optionView, final CharSequence value, final CharSequence[] values, final int position) {

        this.optionView = optionView;
        this.value = value;
        this.values = values;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        optionView.resetToggles(optionView.toggleGroup);
        // The state is set again after resetToggles, so this toggle ends with the state just
        // reported whatever the reset did to the group.
        buttonView.setChecked(isChecked);
        String optionName = String.valueOf(value);
        // position must be a valid index into values. Unchecking clears the option to "".
        String optionValue = isChecked ? String.valueOf(values[position]) : "";
        // An empty option name throws StringIndexOutOfBoundsException at charAt, which these
        // catches do not cover; a missing, throwing or inaccessible setter is only logged, and the
        // item keeps its old value.
        try {
            // Calls the RequestOptionItem setter named after the option, e.g. "name" -> setName(String)
            String capitalized = Character.toUpperCase(optionName.charAt(0)) + optionName.substring(1);
            RequestOptionItem.getInstance().getClass().getMethod("set" + capitalized, String.class)
                    .invoke(RequestOptionItem.getInstance(), optionValue);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
