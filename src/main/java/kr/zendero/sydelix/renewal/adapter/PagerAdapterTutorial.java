/*
 * Feeds a ViewPager with five tutorial pages whose layouts are looked up by the names
 * renewal_ui_tutorial_01 through renewal_ui_tutorial_05. Each page view is created in
 * instantiateItem and removed again in destroyItem. On the last page, the confirm button finishes
 * the hosting Activity, so the context must be an Activity.
 */
package kr.zendero.sydelix.renewal.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import kr.zendero.sydelix.R;

public class PagerAdapterTutorial extends PagerAdapter {

    public Context context;
    public LayoutInflater inflater;

    public PagerAdapterTutorial(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Fixed at five pages, one for each numbered layout.
        return 5;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // The page object is the inflated view itself, so an identity check is enough.
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Pads the page number to two digits: position 0 gives renewal_ui_tutorial_01 and position
        // 4 gives renewal_ui_tutorial_05. getIdentifier returns 0 when no layout has that name.
        int layoutId = context.getResources().getIdentifier(String.format("renewal_ui_tutorial_%02d", position + 1), "layout", context.getPackageName());
        ViewGroup vg = (ViewGroup) inflater.inflate(layoutId, null);
        // Only the last page, index 4, wires the confirm button.
        if (position == getCount() - 1) {
            vg.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) context).finish();
                }
            });
        }
        container.addView(vg, null);
        return vg;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned for this page.
        container.removeView((View) object);
    }
}
