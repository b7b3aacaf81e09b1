/*
 * Shows a monthly attendance-check screen and lets the user register today's attendance. onCreate
 * requests the user's attendance data, and the rest of the screen is built only when that response
 * arrives: the month banner, the calendar, the attended-day count, the background image and the
 * attend button's listener. A tap on the button sends a registration request that carries the
 * event id from the first response; its reply refreshes the calendar and shows a message. Each
 * request shows a shared progress indicator, and both the response and the error callbacks dismiss
 * it.
 */
package kr.zendero.sydelix.renewal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.renewal.interfaces.OnRequestListener;
import kr.zendero.sydelix.renewal.item.AttendUserItems;
import kr.zendero.sydelix.renewal.item.AttendUserRegItems;
import kr.zendero.sydelix.renewal.ui.HPVAttendCalendar;
import kr.zendero.sydelix.renewal.ui.HPVMessageDialog;
import kr.zendero.sydelix.renewal.ui.ProgressManager;
import kr.zendero.sydelix.renewal.ui.calendar.interfaces.OnDateSelectedListener;
import kr.zendero.sydelix.renewal.ui.calendar.objects.CalendarDate;

import org.json.JSONObject;

public class HotAttendEvent extends HotBase implements OnDateSelectedListener, OnRequestListener, View.OnClickListener{

	public HPVAttendCalendar attendCalendar;
	public AttendUserItems attendUserItems;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.renewal_activity_hot_event);

		setActionBar(getResources().getString(R.string.renewal_hot_attend_event), null);

		// The response comes back through onReceiveResponse, which fills in the screen.
		sendRequest("https://service.example/api/inf/evntcpon/attendUser", AttendUserItems.class);


	}

	@Override
	public void onDateSelected(CalendarDate calendarDate) {
		Toast.makeText(this,"Day : " + calendarDate.dayToString()
						+ " dayOfWeek : " + calendarDate.dayOfWeekToStringName() ,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onReceiveResponse(String url, JSONObject response, Object item) {
		switch (url) {
			case "https://service.example/api/inf/evntcpon/attendUser":
				attendUserItems = (AttendUserItems)item;
				// The button gets its listener only here, after attendUserItems is set, so a
				// registration request can never run before the event id it needs is loaded.
				findViewById(R.id.btnAttend).setOnClickListener(this);

				String ivMonth = attendUserItems.getAttend_event().getS_dt();
				// the drawable name carries the month without a leading zero
				String title = String.format("main_d_mhot_title_%d", Integer.parseInt(ivMonth.substring(4,6)));
				// The drawable is looked up by name at runtime, so each month needs a drawable
				// with a matching name.
				int id = getResources().getIdentifier(title, "drawable", getPackageName());

				((ImageView)findViewById(R.id.ivMonth)).setImageResource(id);

				attendCalendar = findViewById(R.id.calendarAttend);
				// The calendar is built before refreshAttendDay is called on it below.
				attendCalendar.buildView();

				// The raw substring keeps its leading zero, so the label reads "07월" where the
				// banner name above uses 7.
				String month = attendUserItems.getAttend_event().getS_dt().substring(4, 6);

				((TextView)findViewById(R.id.tvMonthInfo)).setText(month + "월 총 출석체크");

				// The count returned by the calendar after it marks the attended days is what the
				// screen shows.
				int aDay = attendCalendar.refreshAttendDay(attendUserItems.getAttend_list());
				((TextView) findViewById(R.id.tvAttendCnt)).setText(String.valueOf(aDay));

				ImageView ivImage = findViewById(R.id.ivImage);
				// The background image URL is the service base joined with the path given in the
				// event data.
				mImageCacheManager.loadImageDelayed(ivImage, "https://service.example/api" + attendUserItems.getAttend_event().getBg_img_url_a());

					break;
			case "https://service.example/api/inf/evntcpon/attendUserReg":
				AttendUserRegItems attendUserRegItems = (AttendUserRegItems)item;

				if("0000".equals(attendUserRegItems.getRes_code())) {
					// aDay was declared in the case above; the switch body is one scope, so it is
					// assigned here rather than declared again.
					aDay = attendCalendar.refreshAttendDay(attendUserRegItems.getAttend_list());

					((TextView) findViewById(R.id.tvAttendCnt)).setText(String.valueOf(aDay));
				}
				// The server message and the late-night notice are shown whatever the result code
				// is; only the calendar refresh depends on "0000".
				String message = attendUserRegItems.getRes_msg() + alertMessage();
				HPVMessageDialog.showConfirm(mContext, "알림", message, "EVENT");
				break;

		}

		// The indicator is dismissed after every response, including responses for URLs that match
		// neither case.
		ProgressManager.getInstance(mContext).dismissProgress();
	}

	@Override
	public void onReceiveError(String url, VolleyError error) {
		ProgressManager.getInstance(mContext).dismissProgress();
	}

	@Override
	public void sendRequest(String url, Class clazz) {
		// Shown for every request; onReceiveResponse and onReceiveError dismiss it.
		ProgressManager.getInstance(mContext).showProgress();

		HashMap<String, String> params = new HashMap<>();

		switch (url) {
			case "https://service.example/api/inf/evntcpon/attendUserReg":
				// Only the registration request carries a parameter; the first load sends an empty
				// map.
				params.put("evnt_id", attendUserItems.getAttend_event().getEvnt_id());
				break;
		}

		SydelixGlobal.getInstance().sendRequest(url, params, this, clazz);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.btnAttend:
				sendRequest("https://service.example/api/inf/evntcpon/attendUserReg", AttendUserRegItems.class);
				break;
		}
	}


	/**
	 * Returns an empty string outside the ten minutes around midnight. At 23:57 the hour is 23 and
	 * the minute 57, so the notice about server time difference is appended; at 00:06 the minute
	 * is 6, which is past 5, so nothing is added.
	 */
	public String alertMessage() {
		final String format = "yyyyMMddHHmmss";
		final SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.KOREA);

		Date date = new Date();
		String mDate = sdf.format(date);

		// Characters 8 to 11 of the yyyyMMddHHmmss string are the hour and the minute.
		int rHour = Integer.parseInt(mDate.substring(8, 10));
		int rMin = Integer.parseInt(mDate.substring(10, 12));
		StringBuilder message = new StringBuilder();

		// && binds tighter than ||, so this reads as (23:55 to 23:59) or (00:00 to 00:05).
		if (rHour == 23 && rMin >= 55 || rHour == 0 && rMin <= 5) {
			message.append("\n").append("서버시간 차이로 체크가 안되는 경우가 있습니다.\n5분 정도 지난 후, 다시 확인해보시기 바랍니다.");
		}

		return message.toString();
	}
}
