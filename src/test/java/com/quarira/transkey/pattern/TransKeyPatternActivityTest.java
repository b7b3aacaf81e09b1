/*
 * Drives TransKeyPatternActivity's pattern entry with synthetic touches on a 300×300
 * TransKeyPatternView. A two-cell pattern shows the stage message as an error and records no data.
 * A four-cell pattern finishes the activity with RESULT_OK, and its cipher text decrypts, with the
 * secure key from the result Intent, to the sequence of cell indexes.
 */
package com.quarira.transkey.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.me.zhanghai.android.patternlock.PatternDisplayMode;
import com.quarira.transkey.KeypadOptions;
import com.quarira.transkey.TransKeyCipher;

import data.cipher.format.hex.CipherDataFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The pattern-lock entry behind its licence check: its layout and views are found by hidden names,
 * so the test hands it the views onCreate would find and the data onCreate would set.
 */
@RunWith(RobolectricTestRunner.class)
public class TransKeyPatternActivityTest {

    TransKeyPatternActivity activity;
    TransKeyPatternView view;

    @Before
    public void setUp() {
        // get() without setup() creates the activity without running its lifecycle, which is why
        // the fields are assigned here by hand.
        activity = Robolectric.buildActivity(TransKeyPatternActivity.class).get();
        activity.messageView = new TextView(activity);
        activity.errorMessage = new TextView(activity);
        view = new TransKeyPatternView(activity);
        activity.patternView = view;
        activity.viewData = new KeypadOptions(null);
        activity.cipher = new TransKeyCipher("SEED");
        // The key is generated before the view receives the cipher, so the view's cipher already
        // has a key when the first pattern is drawn.
        activity.cipher.generateSecureKey();
        view.setTransKeyViewData(activity.viewData);
        view.setTransKeyCipher(activity.cipher);
        view.setOnPatternListener(activity);
        activity.lineSpacing = activity.viewData.lineSpacing;
        activity.stageMessage = "too short";
        // Laying out at 300×300 gives a 3×3 grid of 100-pixel cells whose centres sit at 50, 150
        // and 250, the points that draw() touches.
        view.layout(0, 0, 300, 300);
    }

    /** Draws through the centres of the given cells (index = row * 3 + column). */
    void draw(int... cells) {
        for (int i = 0; i < cells.length; i++) {
            // For example, cell 5 is column 2, row 1, so the touch lands at (250, 150).
            int x = 50 + 100 * (cells[i] % 3), y = 50 + 100 * (cells[i] / 3);
            // The first point is a DOWN and every later point a MOVE; the UP that follows ends the
            // pattern.
            view.onTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void shortPatternShowsTheErrorStageThenALongOneCompletes() {
        draw(0, 4);
        assertEquals(View.VISIBLE, activity.errorMessage.getVisibility());
        assertEquals("too short", activity.errorMessage.getText().toString());
        assertEquals(PatternDisplayMode.WRONG, view.displayMode);
        // A rejected pattern leaves the recorded data length at 0.
        assertEquals(0, activity.viewData.dataLength);

        // This is a four-cell pattern; the decrypted plain text below reads "0125", so each cell
        // is recorded as the digit of its index.
        draw(0, 1, 2, 5);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(4, result.getIntExtra("mTK_dataLength", 0));

        String cipherData = result.getStringExtra("mTK_cipherData");
        byte[] plain = new byte[4];
        TransKeyCipher cipher = new TransKeyCipher("SEED");
        cipher.setSecureKey(result.getByteArrayExtra("mTK_secureKey"));
        assertTrue(cipher.getDecryptCipherData(cipherData, plain));
        assertEquals("0125", new String(plain));
        // The extended cipher data is the prefix that CipherDataFormat.prefixFor builds from the
        // cipher text, the activity's key and 16, followed by the same cipher text.
        assertEquals(CipherDataFormat.prefixFor(cipherData, activity.cipher.getSecureKey(), 16) + cipherData,
                result.getStringExtra("mTK_cipherDataEx"));
    }
}
