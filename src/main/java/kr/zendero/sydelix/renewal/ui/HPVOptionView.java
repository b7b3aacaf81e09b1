/*
 * Builds a vertical list of toggle rows from XML attributes: one row per title, each followed by a
 * 1dp divider. The current selection is read by reflection from the RequestOptionItem singleton,
 * through a getter named by an attribute, and the row whose value matches it starts checked.
 * Changes go to OptionCheckListener, which receives this view, the getter name, the value array
 * and the row index. A row tap goes to OptionClickListener with that row's toggle. resetToggles
 * unchecks every toggle under a given view.
 */
package kr.zendero.sydelix.renewal.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.sydelix.listener.OptionCheckListener;
import app.sydelix.listener.OptionClickListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.renewal.item.RequestOptionItem;
import kr.zendero.sydelix.util.MaxCrunchUtil;

public class HPVOptionView extends LinearLayout {

    public Context context;
    public HPVOptionView self;
    public View toggleGroup = this;

    public HPVOptionView(Context context) {
        super(context);
    }

    public HPVOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        setOrientation(VERTICAL);
        self = this;
        LayoutInflater inflater = null;

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.HPVOptionView, 0, 0);

        CharSequence[] titleArray = null;
        CharSequence[] valueArray = null;

        CharSequence kind = null;
        CharSequence getter = null;

        // indices into R.styleable.HPVOptionView
        try {
            kind = a.getText(2);
            getter = a.getText(1);
            titleArray = a.getTextArray(0);
            valueArray = a.getTextArray(3);

        } finally {
            a.recycle();
        }

        // Without a kind attribute, the list defaults to radio rows.
        if(kind == null || kind.length() < 1) {
            kind = "radio";
        }

        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        int resourceLayout = -1;

        if("radio".equals(kind)) {
            resourceLayout = R.layout.renewal_ui_option_radio;
        }

        // the current value is read from RequestOptionItem through its getter named by the attribute
        String value = String.valueOf(getter);
        Object valueObject = null;

        // Upper-cases the first character and prefixes get, so an attribute of foo calls getFoo()
        // with no arguments. Any reflection failure is printed and valueObject stays null.
        try {
            value = Character.toUpperCase(value.charAt(0)) + value.substring(1);
            Method getterMethod = RequestOptionItem.getInstance().getClass().getMethod("get" + value);
            valueObject = getterMethod.invoke(RequestOptionItem.getInstance());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // A null value becomes the text "null", so it matches a row only if one of the values is
        // that text.
        String title = String.valueOf(valueObject);

        // valueArray must have at least as many entries as titleArray, since both are indexed by
        // i.
        for(int i=0;i<titleArray.length; i++) {
            CharSequence titleValue = titleArray[i];
            View view = inflater.inflate(resourceLayout, this, false);

            TextView titleView = view.findViewById(R.id.tvTitle);
            ToggleButton toggle = view.findViewById(R.id.btnToggle);

            titleView.setText(titleValue);

            if(valueArray[i].equals(title))
                toggle.setChecked(true);

            toggle.setOnCheckedChangeListener(
                    new OptionCheckListener(self, getter, valueArray, i));

            view.setOnClickListener(
                    new OptionClickListener(self, toggle));

            addView(view);

            // A divider follows each row, including the last, coloured main_border and 1dp high.
            ImageView line = new ImageView(this.context);
            line.setBackgroundColor(getResources().getColor(R.color.main_border));
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, MaxCrunchUtil.getDpToPix(context, 1.0));
            addView(line, params);
        }
    }

    public HPVOptionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Recurses only through RelativeLayout and LinearLayout containers and unchecks every
     * ToggleButton it reaches; other container types are not entered. Because this class is a
     * LinearLayout, resetToggles(this) clears every row. Unchecking a checked toggle fires its
     * change listener.
     */
    public void resetToggles(View view) {
        if(view instanceof RelativeLayout){
            for(int k=0;k<((RelativeLayout) view).getChildCount();k++){
                View child = ((RelativeLayout) view).getChildAt(k);
                resetToggles(child);
            }
        }else if(view instanceof LinearLayout){
            for(int j=0;j<((LinearLayout) view).getChildCount();j++){
                View child = ((LinearLayout) view).getChildAt(j);
                resetToggles(child);
            }
        }else if( view instanceof ToggleButton ){
            ToggleButton target = (ToggleButton) view;
            target.setChecked(false);
        }
    }
}
