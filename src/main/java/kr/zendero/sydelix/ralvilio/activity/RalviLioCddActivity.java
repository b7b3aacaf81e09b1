/*
 * Lets the user pick a birth date, records a consent flag, then chains to RalviLioEddActivity and
 * passes that screen's success on to its own caller. Tapping the date text opens a
 * DatePickerDialog, whose listener writes the picked date into that text as yyyyMMdd. The next
 * button stores EZ_PAY_KEY_CDD_YN as "Y" in a private preferences file that RalviLioEddActivity
 * also writes to. It then starts that screen under request code 1020, which onActivityResult
 * matches before it returns RESULT_OK and finishes.
 */
package kr.zendero.sydelix.ralvilio.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import kr.zendero.sydelix.R;

public class RalviLioCddActivity extends AppCompatActivity implements View.OnClickListener {
    public TextView birthdayText;
    public Button nextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ez_pay_cdd);

        birthdayText = findViewById(R.id.tv_birthday);
        birthdayText.setOnClickListener(this);

        nextButton = findViewById(R.id.bt_next);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_birthday:
                // The picker always opens on the fixed year, zero-based month and day given here,
                // not on any date already shown.
                new DatePickerDialog(this,
                        dateSetListener,
                        2013, 9, 22).show();
                break;
            case R.id.bt_next:
                // 고객확인제도(CDD) 동의 받음
                getSharedPreferences("kr.zendero.sydelix.cddedd", MODE_PRIVATE).edit().putString("EZ_PAY_KEY_CDD_YN", "Y").apply();

                // The flag is written before the next screen starts, so it stays "Y" even if that
                // screen is left without completing.
                startActivityForResult(new Intent(this, RalviLioEddActivity.class), 1020);
                break;
        }
    }

    /**
     * Builds the text from the year, then month + 1 and day padded to two digits; for example,
     * 2013, 9, 22 gives "20131022".
     */
    public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // monthOfYear 는 0부터 시작
            birthdayText.setText(year + String.format("%02d", monthOfYear + 1) + String.format("%02d", dayOfMonth));
            // The text turns black once a date has been chosen.
            birthdayText.setTextColor(getResources().getColor(R.color.black));
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returns RESULT_OK to this screen's caller only when the EDD screen sent back RESULT_OK.
        if (requestCode == 1020 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }
}
