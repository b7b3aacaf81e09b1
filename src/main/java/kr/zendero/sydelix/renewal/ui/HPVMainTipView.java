/*
 * Lays out theme tiles from the theme list held by SydelixGlobal as rows of equal-width cards,
 * each with a square image, a title and a writer line. The two-argument constructor must be the
 * one used, since it creates the Handler, gets the ImageCacheManager and reads the screen width
 * from the Activity the context is cast to. setContent builds the rows, posts each image load for
 * later and wires each card's click to the listener set through setOnItemClickListener.
 */
package kr.zendero.sydelix.renewal.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.item.SpecialThemeListItem;
import kr.zendero.sydelix.util.ImageCacheManager;

public class HPVMainTipView  extends LinearLayout {

    public Context context;
    public Handler handler;
    public int screenWidth;
    public ImageCacheManager imageCacheManager;
    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onClick(SpecialThemeListItem specialThemeListItem);
    }

    public HPVMainTipView(Context context) { super(context); }

    public HPVMainTipView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        handler = new Handler();
        imageCacheManager = ImageCacheManager.getInstance(this.context);
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        setOrientation(LinearLayout.VERTICAL);
    }

    public HPVMainTipView(Context context, AttributeSet attr, int defStyle) { super(context, attr, defStyle); }

    // Cuts the text before "/" or a line break, or moves a "by ..." part onto its own line
    public final String cleanText(String s) {
        // Turns the two-character sequence backslash-n in the text into a real line break so the
        // checks below treat it as one.
        String result = s.replace("\\n", "\n");

        // With "/" and no break, keeps the trimmed text before "/": "Title /
        // x" gives "Title".
        if (result.contains("/") && !result.contains("\n"))
            return result.substring(0, result.indexOf("/")).trim();
        else if (result.contains("\n"))
            return result.substring(0, result.indexOf("\n")).replace("\n", "");
        else {
            // Only matches "by" as a separate word after other text. "Tips by Team" gives
            // "Tips\nby Team".
            int byIndex = result.indexOf(" by ");
            if (byIndex > 0) {
                result = result.substring(0, byIndex) + "\n" + result.substring(byIndex + 1, result.length());
            }

            return result;
        }
    }

    /**
     * Defaults to two cards per row.
     */
    public void setContent(int items) {
        this.setContent(items, 2);
    }

    public void setContent(int items, int lineItemCount) {
        // With no theme list loaded nothing is built and the view stays as it was.
        if (SydelixGlobal.getInstance().getThemeList() == null)
            return;

        final ArrayList<SpecialThemeListItem> themeList = SydelixGlobal.getInstance().getThemeList().getTheme_list();
        int themeListSize = themeList.size();
        // Caps the requested count at the list size, so asking for 10 of 4 themes builds 4 cards.
        if (items > themeListSize) items = themeListSize;
        int margin = (int) getResources().getDimension(R.dimen.hpv_main_tip_view_margin);
        // The row count rounds up by the per-row count: items 5 with 2 per row gives 3 rows. The inner loop
        // stops at the end of the list, not at items, so the last row is filled from the list when
        // more themes exist.
        int lineCount = (items + lineItemCount - 1) / lineItemCount;
        // Each image is square: the screen width minus a margin on both sides of every card,
        // divided by the cards per row, so width 1080, margin 20 and 2 per row give (1080 - 80) /
        // 2 = 500px.
        int imageSize = (this.screenWidth - (margin * 2 * lineItemCount)) / lineItemCount;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int itemCount = 0;
        // Rows are appended to whatever this view already holds; nothing is removed first, so
        // calling setContent twice shows the cards twice.
        for (int i = 0; i < lineCount; i++) {
            LinearLayout ll = new LinearLayout(this.context);
            ll.setOrientation(LinearLayout.HORIZONTAL);

            for (int j = 0; j < lineItemCount; j++) {
                if (itemCount >= themeListSize) break;

                // Fixed copy of the index for the delayed image load and the click handler, which
                // run after the loop has moved itemCount on.
                final int capturedIndex = itemCount;

                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT
                );

                // Inflated against this view only for its layout parameters and left unattached,
                // because it is added to the row ll below.
                View view = inflater.inflate(R.layout.renewal_ui_main_tip, this, false);
                param.weight = 1;
                view.setBackgroundResource(i == 0 ? R.drawable.bg_rectangle_right_bottom : R.drawable.bg_rectangle_right);
                view.setLayoutParams(param);

                LinearLayout linearContainer = view.findViewById(R.id.linearContainer);
                linearContainer.setPadding(margin, margin, margin, 0);
                LinearLayout.LayoutParams lpContainer = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT
                );
                lpContainer.topMargin = margin;
                lpContainer.gravity = Gravity.CENTER;
                linearContainer.setLayoutParams(lpContainer);

                final ImageView imageView = view.findViewById(R.id.imageView);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));

                // Each image load runs on the constructor's Handler 500 ms later, fetching the
                // theme's url appended to a fixed base address.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        StringBuilder sb = new StringBuilder();
                        imageCacheManager.getNotRoundedStretchedImage(
                                imageView,
                                sb.append("https://service.example/api")
                                .append(themeList.get(capturedIndex).getUrl())
                                .toString()
                        );
                    }
                }, 500);

                ((TextView) view.findViewById(R.id.textTitle)).setText(cleanText(themeList.get(itemCount).getTitle()));
                ((TextView) view.findViewById(R.id.textWriter)).setText(cleanText(themeList.get(itemCount).getWriter()));

                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so it may be set after setContent;
                        // with none set a click does nothing.
                        if (onItemClickListener != null)
                            onItemClickListener.onClick(themeList.get(capturedIndex));
                    }
                });

                ll.addView(view);

                itemCount++;
            }

            this.addView(ll);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
