/*
 * Shows the real-name verification start screen, where the user must tick a consent box before
 * moving on to phone authentication. Tapping the label text toggles the box too. The confirm
 * button shows a validation dialog while the box is unticked, and otherwise starts the phone-auth
 * screen with an auth type extra.
 */
package kr.zendero.sydelix.ralvilio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.Nullable;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.ralvilio.component.RalviLioCustomDialog;

public class RalviLioRealNameInitActivity extends RalviLioBase {

    public static final String TAG = "[ RalviLioRealNameInitActivity ]";

    // 동의 여부 버튼..
    public CheckBox agreeCheckBox = null;

    /**
     * Back goes to the entry screen through the base class rather than returning to the previous
     * activity.
     */
    @Override
    public void onBackPressed() {
        goEntryAndFinish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ez_activity_real_name_init);
        setTitle(getString(R.string.ez_init_real_name_title), false, true);

        agreeCheckBox = findViewById(R.id.agreeCB);

        findViewById(R.id.agreeTxtView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the box so that the whole label works as a tap target, not just the small
                // checkbox.
                agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
            }
        });

        findViewById(R.id.confirmBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flag stays true only when consent is ticked, so an unticked box shows the
                // dialog and never starts the next screen.
                boolean go = true;

                if (!agreeCheckBox.isChecked()) {
                    RalviLioCustomDialog.show(RalviLioRealNameInitActivity.this, getString(R.string.ez_init_real_name_validate));
                    go = false;
                }

                if (go) {

                    // This activity is not finished here, so going back from phone auth returns to
                    // this consent screen.
                    Intent intent = new Intent(RalviLioRealNameInitActivity.this, RalviLioPhoneAuthActivity.class);
                    intent.putExtra("AUTH_TYPE_EXTRA_KEY", "00");
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
