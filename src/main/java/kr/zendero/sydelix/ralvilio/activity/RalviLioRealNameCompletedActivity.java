/*
 * Confirms that real-name verification finished by filling the stored prefEmail into the
 * description text, and on confirm returns to RalviLioEntryActivity with KEY_GO_EZ_PAY_HOME set.
 */
package kr.zendero.sydelix.ralvilio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import kr.zendero.sydelix.R;

public class RalviLioRealNameCompletedActivity extends RalviLioBase {

	public static final String TAG = "[ RalviLioRealNameCompletedActivity ]";

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ez_activity_real_name_completed);

		setTitle(getString(R.string.ez_real_name_ok_title), false, false);

		TextView descView = findViewById(R.id.completedTxtView);
		// A missing prefEmail is formatted in as an empty string rather than null.
		descView.setText(String.format(getString(R.string.ez_real_name_ok_desc), super.mPreference.getString("prefEmail", "")));

		findViewById(R.id.confirmBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goRalviLioHome(RalviLioRealNameCompletedActivity.this);
			}
		});
	}

	/**
	 * Not calling super keeps the back key from finishing this screen, so the user leaves through
	 * the confirm button.
	 */
	@Override
	public void onBackPressed() {
		// 뒤로 가기 무시
	}

	/**
	 * Static and typed to this activity, which it uses only as the context for the intent.
	 */
	public static void goRalviLioHome(RalviLioRealNameCompletedActivity context) {
		Intent intent = new Intent(context, RalviLioEntryActivity.class);
		intent.putExtra("KEY_GO_EZ_PAY_HOME", true);
		// CLEAR_TOP with SINGLE_TOP reuses an existing RalviLioEntryActivity in the task and removes
		// the screens above it. The intent carries KEY_GO_EZ_PAY_HOME=true.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
