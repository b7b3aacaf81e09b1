/*
 * Shows the YoutubeListItem list passed in the "LIST" extra in a vertical RecyclerView through
 * RecyclerAdapterYoutube, with a back button that finishes the activity.
 */
package kr.zendero.sydelix.renewal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.item.YoutubeListItem;
import kr.zendero.sydelix.renewal.adapter.RecyclerAdapterYoutube;

public class HotMainEditor_2_play extends HotBase {

    public final static String TAG = "HotMainEditor_2_play";

    public RecyclerView recyclerView;
    public RecyclerAdapterYoutube adapter;
    /**
     * Static, so it is shared by all instances and replaced by each onCreate.
     */
    public static ArrayList<YoutubeListItem> mYoutubeList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.renew_activity_hot_my_editor2_play);

        ((Button) findViewById(R.id.bt_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mYoutubeList = (ArrayList<YoutubeListItem>) getIntent().getSerializableExtra("LIST");

        adapter = new RecyclerAdapterYoutube(this, this, mYoutubeList);
        // Stable ids are switched on before setAdapter, because RecyclerView.Adapter throws
        // IllegalStateException once observers are registered.
        adapter.setHasStableIds(true);

        recyclerView = findViewById(R.id.recyclerView);
        // Change animations are turned off in two ways, so an updated item redraws in place
        // without a crossfade.
        recyclerView.getItemAnimator().setChangeDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
        // Fixed size tells RecyclerView that item changes do not alter its own size, so it can
        // skip relayout of the whole view.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setRecycleChildrenOnDetach(false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The same list is handed to the adapter again after the layout manager is set, and a full
        // refresh is requested.
        adapter.setYoutubeList(mYoutubeList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onPause(){
        super.onPause();
    }

}
