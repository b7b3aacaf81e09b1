/*
 * Shows the activity_map_search layout and adds nothing beyond the standard AppCompatActivity
 * lifecycle.
 */
package kr.zendero.sydelix.renewal.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import kr.zendero.sydelix.R;

public class MapSearchActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_search);
    }
}
