/*
 * Provides a base pattern-entry screen. onCreate sets the layout and looks up the message, error,
 * pattern, container, button and logo views by resource name, and updateStage then drives the UI
 * from a PatternStage. Entering MISMATCH or ERROR marks the drawn pattern as wrong and posts
 * clearPatternRunnable on the pattern view to run after clearDelay ms; the runnable restores the
 * default message and hides the error text. onCreate must run before updateStage,
 * postClearPatternRunnable or removeClearPatternRunnable, because all three dereference the view
 * fields directly.
 */
package com.me.zhanghai.android.patternlock;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarira.transkey.crypto.b_2;
import com.quarira.transkey.pattern.TransKeyPatternView;

public class BasePatternActivity extends Activity {
    public TextView messageView;
    public TextView errorMessage;
    public TransKeyPatternView patternView;
    public LinearLayout patternContainer;
    public Button actionButton;
    public ImageView logoImage;

    /**
     * Reads defaultMessage and messageColor when it runs, not when it is posted, so any change
     * made during the delay still takes effect.
     */
    public    final             Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            patternView.clearPattern();
            messageView.setText(defaultMessage);
            messageView.setTextColor(messageColor);
            errorMessage.setVisibility(View.INVISIBLE);
        }
    };
    public          PatternStage stage;
    public          int      lineSpacing;
    public          int      messageColor;
    public          String   defaultMessage;
    public          String               stageMessage;
    public          int      errorColor;
    public          int                   layoutId;

    /**
     * Delay in milliseconds before a wrong pattern is cleared; it is static, so changing it
     * affects every instance.
     */
    public static int clearDelay = 700;

    public BasePatternActivity() {
        super();
    }

    @Override
    public void onCreate(Bundle inState) {
        super.onCreate(inState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context mContext = getApplicationContext();
        String resName = b_2.I("");
        String defaultType = b_2.I("");
        String packageName = mContext.getPackageName();
        // The layout and every view id are resolved by name at runtime through getIdentifier
        // against the app's package; getIdentifier returns 0 when no resource matches the name.
        setContentView(mContext.getResources().getIdentifier(resName, defaultType, packageName));
        Resources resources = getResources();
        String packageName2 = getPackageName();
        String idName = b_2.I("");
        this.messageView = findViewById(
                resources.getIdentifier(idName, b_2.I(""), packageName2));
        String strError = b_2.I("");
        this.errorMessage = findViewById(
                resources.getIdentifier(strError, b_2.I(""), packageName2));
        String strPatternView = b_2.I("");
        this.patternView = findViewById(
                resources.getIdentifier(strPatternView, b_2.I(""), packageName2));
        String strPatternViewCon = b_2.I("");
        this.patternContainer = findViewById(
                resources.getIdentifier(strPatternViewCon, b_2.I(""), packageName2));
        //액션 버튼
        String actionB = b_2.I("");
        this.actionButton = findViewById(
                resources.getIdentifier(actionB, b_2.I(""), packageName2));
        //로고 이미지
        String logoImg = b_2.I("");
        this.logoImage = findViewById(
                resources.getIdentifier(logoImg, b_2.I(""), packageName2));
        //레이아웃 아이디
        String strLayout = b_2.I("");
        // layoutId only stores the resolved id; nothing in this class inflates it.
        this.layoutId = (resources.getIdentifier(strLayout, b_2.I(""), packageName2));

        messageView.setText(b_2.I(""));
        // The error text starts hidden and is shown only by updateStage(ERROR).
        errorMessage.setVisibility(View.INVISIBLE);
    }

    public void postClearPatternRunnable() {
        // Removing first keeps at most one pending clear, so a second wrong attempt restarts the
        // delay instead of queuing another clear.
        removeClearPatternRunnable();
        patternView.postDelayed(this.clearPatternRunnable, clearDelay);
    }

    public void removeClearPatternRunnable() {
        this.patternView.removeCallbacks(this.clearPatternRunnable);
    }

    public void updateStage(PatternStage stage) {
        // The previous stage is kept so the accessibility announcement below fires only on a real
        // stage change.
        PatternStage lastStage = this.stage;
        this.stage = stage;
        // ERROR writes stageMessage into the separate error view; every other stage replaces the
        // main message with that stage's own text.
        if (this.stage == PatternStage.ERROR) {
            errorMessage.setText(stageMessage);
            errorMessage.setTextColor(errorColor);
            errorMessage.setVisibility(View.VISIBLE);
        } else {
            messageView.setText(this.stage.message);
        }
        // Whether the user can draw follows the stage's inputEnabled flag on every call, whatever
        // the previous stage.
        patternView.setInputEnabled(this.stage.inputEnabled);
        switch (this.stage) {
            case MISMATCH:
                patternView.setDisplayMode(PatternDisplayMode.WRONG);
                postClearPatternRunnable();
                break;
            case ERROR:
                patternView.setDisplayMode(PatternDisplayMode.WRONG);
                postClearPatternRunnable();
                break;
            case DRAW:
                // DRAW and DRAW_AGAIN wipe any drawn pattern at once instead of waiting for the
                // delayed clear.
                patternView.clearPattern();
                break;
            case DRAW_AGAIN:
                patternView.clearPattern();
                break;
            default:
                break;
        }
        // This announces messageView's text; for ERROR that is the main message, which the ERROR
        // branch leaves unchanged.
        if (lastStage != this.stage) {
            PatternUtils.announceText(this.messageView, this.messageView.getText());
        }
    }
}
