/*
 * Drives a five-tab bottom bar. The two-argument constructor inflates the bar, finds each tab's
 * icon, label and container by the resource names iv1-iv5, tv1-tv5 and tab1-tab5, and gives each
 * container a click listener carrying its index. setCurrentIndex remembers the previous index and
 * repaints every tab, the selected one with its selected icon and pink label and the rest in their
 * disabled look. The other two constructors skip the inflation, leaving the view arrays null.
 */
package kr.zendero.sydelix.renewal.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.sydelix.listener.NavigationItemClickListener;

import java.util.Locale;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.renewal.interfaces.OnNavigationSelectedListener;

public class HPVBottomNavigation extends LinearLayout {

    /**
     * Both icon arrays are indexed by tab position 0 to 4; position 2 uses the same drawable in
     * each.
     */
    public static final int[] selectedTabIcons   = new int[]{ R.drawable.tabbar_store_select, R.drawable.tabbar_hplace_select,  R.drawable.tabbar_zrpay,       R.drawable.tabbar_event_select, R.drawable.tabbar_setting_select};
    public static final int[] disabledTabIcons   = new int[]{ R.drawable.tabbar_store_disable, R.drawable.tabbar_hplace_disable, R.drawable.tabbar_zrpay,       R.drawable.tabbar_event_disable, R.drawable.tabbar_setting_disable};
    public ImageView[]        iconViews;
    public TextView[]         labelViews;
    public View[]             tabViews;

    public Context context;

    /**
     * -1 means no tab has been selected yet.
     */
    public int lastIndex = -1;
    public int currentIndex = -1;

    public HPVBottomNavigation(Context context) {
        super(context);
        this.context = context;
    }

    public HPVBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        inflate(context, R.layout.renewal_ui_bottom_navigation, this);

        tabViews = new View[5];
        iconViews = new ImageView[5];
        labelViews = new TextView[5];

        for (int i = 0 ; i < 5 ; ++i) {
            iconViews[i] = findViewById(getResources().getIdentifier(String.format(Locale.getDefault(), "iv%d", i + 1), "id", getContext().getPackageName()));
            labelViews[i] = findViewById(getResources().getIdentifier(String.format(Locale.getDefault(), "tv%d",i + 1), "id", getContext().getPackageName()));
            tabViews[i] = findViewById(getResources().getIdentifier(String.format(Locale.getDefault(), "tab%d", i + 1), "id", getContext().getPackageName()));
            tabViews[i].setOnClickListener(new NavigationItemClickListener(this, i));
        }
    }

    public HPVBottomNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnNavigationSelectedListener(OnNavigationSelectedListener navigationListener) {
        this.navigationListener = navigationListener;
    }

    public int getCurrentIndex() { return currentIndex; }

    public int getLastIndex() { return lastIndex; }

    public void setCurrentIndex(int index) {
        // Index 2 is ignored, leaving both indexes and the highlighting as they were; any other
        // index shifts currentIndex into lastIndex, so selecting 0 then 3 gives lastIndex 0 and
        // currentIndex 3.
        if (index != 2) {
            this.lastIndex = this.currentIndex;
            this.currentIndex = index;
            setHighlightWholeTab(index);
        }

    }


    /**
     * position must be 0 to 4, or the array reads throw ArrayIndexOutOfBoundsException.
     */
    public void setHighlightSelectedTab(int position,  boolean highlighted) {

        if (highlighted) {
            iconViews[position].setBackgroundResource(selectedTabIcons[position]);
            labelViews[position].setTextColor(getResources().getColor(R.color.pink));
        } else {

            iconViews[position].setBackgroundResource(disabledTabIcons[position]);

            labelViews[position].setTextColor(getResources().getColor(R.color.gnb_text));
        }
    }

    /**
     * An index outside 0 to 4, such as -1, matches no tab and shows all five disabled.
     */
    public void setHighlightWholeTab(int selectedIndex) {
        for (int i = 0 ; i < 5 ; ++i) {
            if (selectedIndex == i) {
                setHighlightSelectedTab(i, true);
            } else {
                setHighlightSelectedTab(i, false);
            }
        }
    }

    public OnNavigationSelectedListener navigationListener;

}
