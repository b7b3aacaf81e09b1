/*
 * Shows tutorial pages in a swipeable ViewPager: onCreate inflates the layout, then gives the
 * pager a PagerAdapterTutorial built with this activity, which provides the pages. Both are kept
 * in public fields.
 */
package kr.zendero.sydelix.renewal.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.renewal.adapter.PagerAdapterTutorial;

public class HotTutorial extends HotBase {
    public ViewPager pager;
    public PagerAdapterTutorial adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renewal_activity_hot_tutorial);

        pager = findViewById(R.id.viewpager);
        adapter = new PagerAdapterTutorial(this);
        pager.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
