/*
 * Shows a month's themed-place title, a month banner image and previous/next arrows, with data
 * loaded from the monthlyPlace endpoint. setContent starts at the current month, draws its image
 * and sends the request. onReceiveResponse stores the returned MonthlyItem, sets the title and
 * enables each arrow against the item's min and max months. Arrow clicks go through setDate, which
 * moves the month, updates image and arrows and requests again. month and monthlyItem are thus
 * state shared by the request and response paths. Only the attribute-set constructor inflates the
 * layout and binds the views.
 */
package kr.zendero.sydelix.renewal.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.item.MonthlyItem;
import kr.zendero.sydelix.renewal.activity.HotMain;
import kr.zendero.sydelix.renewal.interfaces.OnRequestListener;
import kr.zendero.sydelix.util.ImageCacheManager;
import kr.zendero.sydelix.util.MaxCrunchUtil;
import kr.zendero.sydelix.util.SecurePreferences;

import org.json.JSONObject;

public class HPVMonthlyView extends LinearLayout implements View.OnClickListener, OnRequestListener {

    public static final String TAG = "[ HPVMonthlyView ]";

    /**
     * Banner images indexed by calendar month minus one, so January is at 0.
     */
    public final int[] monthImages = {
        R.drawable.main_d_mhot_title_1,
        R.drawable.main_d_mhot_title_2,
        R.drawable.main_d_mhot_title_3,
        R.drawable.main_d_mhot_title_4,
        R.drawable.main_d_mhot_title_5,
        R.drawable.main_d_mhot_title_6,
        R.drawable.main_d_mhot_title_7,
        R.drawable.main_d_mhot_title_8,
        R.drawable.main_d_mhot_title_9,
        R.drawable.main_d_mhot_title_10,
        R.drawable.main_d_mhot_title_11,
        R.drawable.main_d_mhot_title_12,
    };

    public Context context;
    public SecurePreferences preferences;
    public ImageButton prevButton;
    public ImageButton nextButton;
    public ImageView monthImage;
    public TextView titleView;
    /**
     * The shown month as a six-character yyyyMM string, also sent as the month request parameter.
     */
    public String month;
    public MonthlyItem monthlyItem;
    public OnMonthlyRequestEnd monthlyListener;

    public HPVMonthlyView(Context context) {
        super(context);
    }

    public HPVMonthlyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        Handler handler = new Handler();

        ImageCacheManager.getInstance(this.context);
        preferences = new SecurePreferences(context);
        ProgressManager.getInstance(this.context);

        setOrientation(VERTICAL);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.renewal_ui_main_monthly,
                this, false);
        addView(view);

        prevButton = findViewById(R.id.btnPre);
        nextButton = findViewById(R.id.btnNext);
        monthImage = findViewById(R.id.ivMonth);
        titleView = findViewById(R.id.tvTitle);

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Next starts non-clickable. It is enabled only once a response has supplied the month
        // bounds.
        nextButton.setClickable(false);
    }

    public HPVMonthlyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Moves the shown month by add, updates the arrows against the server bounds, then requests
     * the new month. It reads monthlyItem, so it does nothing until a response has arrived.
     */
    private void setDate(int add) {
        if(month != null && month.length() == 6 && monthlyItem != null) {
            int year = Integer.parseInt(month.substring(0, 4));
            // This local month holds the month number and shadows the field, which is reached as
            // this.month.
            int month = Integer.parseInt(this.month.substring(4));

            Calendar c = Calendar.getInstance();
            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, month - 1);
            // The day is pinned to 1 so that today's day, such as the 31st, cannot roll the date
            // into the following month when the month is set or shifted.
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MONTH, add);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMM");
            // Formatting as yyyyMM and parsing to an int keeps chronological order, so integer
            // comparison works. From 202401 with add -1, the calendar gives December 2023, so
            // setDate is 202312, which compares below 202401.
            int setDate = Integer.parseInt(dateFormat.format(c.getTime()));

            int maxMonth = Integer.parseInt(monthlyItem.getMax_month());
            int minMonth = Integer.parseInt(monthlyItem.getMin_month());

            this.month = String.valueOf(setDate);

            // At or past the server's max month, the next arrow is greyed out and made
            // non-clickable; the previous arrow is handled the same way at the min month.
            if(setDate >= maxMonth) {
                nextButton.setImageResource(R.drawable.main_d_mhot_next_deactive);
                nextButton.setClickable(false);
            } else {
                nextButton.setImageResource(R.drawable.main_d_mhot_next_active);
                nextButton.setClickable(true);
            }

            if(setDate <= minMonth) {
                prevButton.setImageResource(R.drawable.main_d_mhot_back_deactive);
                prevButton.setClickable(false);
            } else {
                prevButton.setImageResource(R.drawable.main_d_mhot_back_active);
                prevButton.setClickable(true);
            }

            updateMonthImage();
            sendRequest("https://api.example/api/inf/theme/monthlyPlace", MonthlyItem.class);
        }
    }

    /**
     * Uses the last two characters as the month, so 07 selects index 6. A string that is not
     * exactly six characters leaves the image unchanged.
     */
    public final void updateMonthImage() {
        if(month != null && month.length() == 6) {
            int monthInt = Integer.parseInt(month.substring(4));
            monthImage.setImageResource(monthImages[monthInt - 1]);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPre: {
                setDate(-1);
                break;
            }

            case R.id.btnNext: {
                setDate(1);
                break;
            }

            case R.id.relativeMonthlyPlace: {
                ((HotMain) context).transactionFragment(0, null);
                break;
            }
        }
    }

    /**
     * Replaces monthlyItem on every response, even one with another code, and compares the month
     * field as it is at that moment. On code 0000 the arrows come from strict comparisons, so a
     * month equal to a bound disables that arrow, and the listener receives the item. On any other
     * code only the title changes, to a fixed message.
     */
    @Override
    public void onReceiveResponse(String url, JSONObject response, Object object) {
        switch (url) {
            case "https://api.example/api/inf/theme/monthlyPlace":
                monthlyItem = (MonthlyItem) object;

                if(monthlyItem.getRes_code().equals("0000")) {
                    titleView.setText(monthlyItem.getTitle());

                    int current = Integer.parseInt(month);
                    boolean hasNext = current < Integer.parseInt(monthlyItem.getMax_month());
                    boolean hasPrev = current > Integer.parseInt(monthlyItem.getMin_month());
                    nextButton.setImageResource(hasNext ? R.drawable.main_d_mhot_next_active : R.drawable.main_d_mhot_next_deactive);
                    nextButton.setClickable(hasNext);
                    prevButton.setImageResource(hasPrev ? R.drawable.main_d_mhot_back_active : R.drawable.main_d_mhot_back_deactive);
                    prevButton.setClickable(hasPrev);

                    if(monthlyListener != null)
                        monthlyListener.onMonthlyRequestEnd(monthlyItem);
                } else {
                    titleView.setText("해당월에 대한 정보가 없습니다.");
                }

                break;
        }
    }

    /**
     * Errors leave the title, arrows and monthlyItem as they were.
     */
    @Override
    public void onReceiveError(String url, VolleyError error) {

    }

    /**
     * For the monthlyPlace URL, the parameters come from stored preferences: the language flag
     * (default 0), latitude and longitude (default "1") and the current month. Other URLs are sent
     * with no parameters. The reply reaches onReceiveResponse because this view is passed as the
     * listener.
     */
    @Override
    public void sendRequest(String url, Class targetClass) {
        String logMessage = TAG + " :: sendRequest  >>> targetClass  => " + targetClass;

        HashMap<String, String> params = new HashMap<>();

        switch (url) {
            case "https://api.example/api/inf/theme/monthlyPlace":
                params.put("language_gubun", String.valueOf(preferences.getInt("languageFlag", 0)));
                params.put("latitude", preferences.getString("prefLat", "1"));
                params.put("longitude", preferences.getString("prefLng", "1"));
                params.put("month", month);
                break;
        }

        SydelixGlobal.getInstance().sendRequest(url, params, this, targetClass);
    }

    /**
     * Entry point for loading. getCurrentMonth must give the yyyyMM form for the image and arrows
     * to work.
     */
    public void setContent() {
        month = MaxCrunchUtil.getCurrentMonth();
        updateMonthImage();
        sendRequest("https://api.example/api/inf/theme/monthlyPlace", MonthlyItem.class);
    }

    /**
     * Called after a response with code 0000, with the received item.
     */
    public interface OnMonthlyRequestEnd {
        void onMonthlyRequestEnd(MonthlyItem item);
    }

    public void setOnMonthlyRequestEnd(OnMonthlyRequestEnd listener) {
        monthlyListener = listener;
    }
}
