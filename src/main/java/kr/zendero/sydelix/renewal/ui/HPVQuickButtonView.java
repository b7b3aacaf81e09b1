/*
 * Builds a centered quick button from XML attributes: the two-argument constructor reads an image
 * resource and a text label from its styled attributes and sets them on the image and text views
 * of an inflated child layout. The one- and three-argument constructors do neither, so views made
 * through them stay empty.
 */
package kr.zendero.sydelix.renewal.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.zendero.sydelix.R;

public class HPVQuickButtonView extends RelativeLayout {
    public HPVQuickButtonView(Context context) {
        super(context);
    }

    public HPVQuickButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setGravity(Gravity.CENTER);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.HPVQuickButtonView, 0, 0);
        int resId = 0;
        CharSequence label = null;

        try {
            // attribute indexes within R.styleable.HPVQuickButtonView
            resId = typedArray.getResourceId(0, R.drawable.app_icon);
            label = typedArray.getText(3);
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            typedArray.recycle();
        }

        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with this as root but not attached, so the root supplies its layout params,
        // then it is added explicitly.
        View containerView = inflater.inflate(R.layout.renewal_ui_quick_button_view, this, false);
        this.addView(containerView);

        ((ImageView)containerView.findViewById(R.id.imageView)).setImageResource(resId);
        ((TextView)containerView.findViewById(R.id.textView)).setText(label);
    }

    public HPVQuickButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
