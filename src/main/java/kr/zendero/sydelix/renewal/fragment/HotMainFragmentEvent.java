/*
 * Shows a monthly attendance-check event and lets the user check in. onCreate requests the user's
 * attendance, and its response fills the month image, calendar, count and background image, and
 * only then enables the attend button. The check-in request reads the event id from that first
 * response, so it cannot run before that data exists. The check-in response redraws the count on
 * success and always shows a dialog with the server message, while sendRequest shows the shared
 * progress indicator and each response or error path dismisses it.
 */
package kr.zendero.sydelix.renewal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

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

public class HotMainFragmentEvent extends BaseAppFragment implements OnDateSelectedListener,
                                                     OnRequestListener, View.OnClickListener {

    public static final String TAG = "HotMainFragmentEvent";

    public View rootView;

    public AttendUserItems attendUserItems;
    public HPVAttendCalendar attendCalendar;

    public static HotMainFragmentEvent newInstance() {
        HotMainFragmentEvent f = new HotMainFragmentEvent();
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.renewal_fragment_hot_event,
            container,
            false);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The result comes back through onReceiveResponse, matched on this same URL string.
        sendRequest("https://service.example/api/inf/evntcpon/attendUser", AttendUserItems.class);
    }

    @Override
    public void sendRequest(String URL, Class cls) {
        ProgressManager.getInstance(getContext()).showProgress();
        HashMap<String, String> param = new HashMap<>();

        // Only the check-in URL needs a parameter; any other URL, such as the initial attendance
        // request, goes out with an empty map.
        switch (URL) {
            case "https://service.example/api/inf/evntcpon/attendUserReg":
                // Needs attendUserItems from the first response; this case is reached only through
                // btnAttend, whose listener is set in that response.
                param.put("evnt_id", attendUserItems.getAttend_event().getEvnt_id());
                break;
        }

        SydelixGlobal.getInstance().sendRequest(URL, param, this, cls);
    }

    @Override
    public void onReceiveResponse(String URL, JSONObject response, Object obj) {

        switch (URL) {
            case "https://service.example/api/inf/evntcpon/attendUser":
                attendUserItems = (AttendUserItems) obj;
                // Setting the click listener here, not in onCreateView, keeps check-in unavailable
                // until the event data has loaded.
                rootView.findViewById(R.id.btnAttend).setOnClickListener(this);

                // 해당 월에 맞는 타이틀 이미지 세팅
                final int month = Integer.parseInt(attendUserItems.getAttend_event().getS_dt().substring(4,6));
                // Characters 4–5 of s_dt hold the month: with "07" there, month is 7 and the key
                // becomes main_d_mhot_title_7; getIdentifier returns 0 if no drawable has that
                // name.
                final String imageKey = String.format("main_d_mhot_title_%d",month);
                final int draw = getResources().getIdentifier(imageKey,"drawable",getActivity().getPackageName());
                ((ImageView)rootView.findViewById(R.id.ivMonth)).setImageResource(draw);

                // The calendar is built once here, and later check-ins only call refreshAttendDay
                // on it, so attendCalendar must be set before any check-in response.
                attendCalendar = rootView.findViewById(R.id.calendarAttend);
                attendCalendar.buildView();
                // Unlike the image key, the label keeps the leading zero, so "07" prints as 07월.
                final String monthText = attendUserItems.getAttend_event().getS_dt().substring(4,6);
                ((TextView)rootView.findViewById(R.id.tvMonthInfo)).setText(String.format("%s월 총 출석체크",monthText));
                // refreshAttendDay marks the days and returns the count shown next to the
                // calendar.
                final int attendCount = attendCalendar.refreshAttendDay(attendUserItems.getAttend_list());
                ((TextView)rootView.findViewById(R.id.tvAttendCnt)).setText(String.valueOf(attendCount));

                ImageView ivImage = rootView.findViewById(R.id.ivImage);
                String image = "https://service.example/api"+attendUserItems.getAttend_event().getBg_img_url_a();
                RequestOptions requestOptions = new RequestOptions()
                    .transform(new CenterCrop(), new RoundedCorners(16));

                Glide.with(this).load(image).apply(requestOptions).into(ivImage);

                break;
            case "https://service.example/api/inf/evntcpon/attendUserReg":
                AttendUserRegItems regData = (AttendUserRegItems) obj;
                // "0000" is the success code; on any other code the calendar and count stay as
                // they were, but the dialog is still shown.
                if ("0000".equals(regData.getRes_code())) {
                    final int count = attendCalendar.refreshAttendDay(regData.getAttend_list());
                    ((TextView) rootView.findViewById(R.id.tvAttendCnt)).setText(String.valueOf(count));
                }
                // Adds the late-night note from alertMessage, which is empty outside that window.
                String alertMessage = regData.getRes_msg()+alertMessage();
                HPVMessageDialog.showConfirm(getContext(), "알림", alertMessage, "EVENT");

                break;
        }

        // Runs for both URLs and for any unmatched one, so the indicator opened in sendRequest is
        // closed.
        ProgressManager.getInstance(getContext()).dismissProgress();
    }

    @Override
    public void onReceiveError(String URL, VolleyError error) {
        // Errors only close the indicator; nothing is shown and the views keep their state.
        ProgressManager.getInstance(getContext()).dismissProgress();
    }

    @Override public void onDateSelected(CalendarDate date) {
        Toast.makeText(getActivity(),
            "Day : " + date.dayToString() + " dayOfWeek : " + date.dayOfWeekToStringName(),
            Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns a note for check-ins from 23:55 to 00:05, both ends included, and an empty string
     * otherwise.
     */
    public String alertMessage() {

        // The time uses the device's default time zone; Locale.KOREA only sets the formatting
        // symbols.
        String nowDate = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA).format(new Date());
        // Characters 8–9 are HH and 10–11 are mm, so at 23:57 hour is 23 and min is 57.
        int hour = Integer.parseInt(nowDate.substring(8,10));
        int min = Integer.parseInt(nowDate.substring(10,12));

        String message="";
        // && binds tighter than ||, so this means 23:55–23:59 or 00:00–00:05: 23:57 and 00:05
        // match, but 23:54 and 00:06 do not.
        if (hour == 23 && min >= 55 || hour == 0 && min <= 5) {
            message="\n서버시간 차이로 체크가 안되는 경우가 있습니다.\n5분 정도 지난 후, 다시 확인해보시기 바랍니다.";
        }

        return message;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAttend :
                sendRequest("https://service.example/api/inf/evntcpon/attendUserReg", AttendUserRegItems.class);
                break;
        }
    }
}
