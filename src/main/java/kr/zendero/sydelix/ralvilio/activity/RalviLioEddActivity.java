/*
 * Lets the user pick an issue date and completes the chain started by RalviLioCddActivity. The
 * date text opens a DatePickerDialog whose listener writes the picked date as yyyyMMdd. The
 * complete button stores EZ_PAY_KEY_EDD_YN as "Y" in the same private preferences file used by the
 * CDD screen, then returns RESULT_OK to its caller and closes. It starts no activity of its own,
 * and onActivityResult only defers to the superclass.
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

public class RalviLioEddActivity extends AppCompatActivity implements View.OnClickListener {
    public TextView issueDayText;
    public Button completeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ez_pay_edd);

        issueDayText = findViewById(R.id.tv_issueday);
        issueDayText.setOnClickListener(this);

        completeButton = findViewById(R.id.bt_complete);
        completeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_issueday:
                // Opens on the same fixed year, zero-based month and day as the CDD screen,
                // whatever date was picked before.
                new DatePickerDialog(this,
                        dateSetListener,
                        2013, 9, 22).show();
                break;
            case R.id.bt_complete:
                // 고객확인제도(EDD) 동의 받음
                getSharedPreferences("kr.zendero.sydelix.cddedd", MODE_PRIVATE).edit().putString("EZ_PAY_KEY_EDD_YN", "Y").apply();

                // The result carries an empty Bundle, so the caller can rely only on the RESULT_OK
                // code; RalviLioCddActivity checks that code under request code 1020.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();

                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Formats the year, then month + 1 and day padded to two digits; for example, 2013, 9, 22
     * becomes "20131022".
     */
    public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // monthOfYear 는 0부터 시작
            issueDayText.setText(year + String.format("%02d", monthOfYear + 1) + String.format("%02d", dayOfMonth));
            // The text turns black once a date has been chosen.
            issueDayText.setTextColor(getResources().getColor(R.color.black));
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
