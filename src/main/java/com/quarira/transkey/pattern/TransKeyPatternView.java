/*
 * Extends the pattern view so each added cell is encrypted as a 16-byte block and appended to the
 * shared KeypadOptions.cipherData. When random padding is on, dummy blocks are mixed in at random.
 * addCellToPattern records before the base class adds the cell, and handleActionUp calls the base
 * handler and then resets the options and cellCount. The activity must supply cipher and viewData
 * through the setters before any touch, as recordCell uses both.
 */
package com.quarira.transkey.pattern;

import android.content.Context;
import android.util.AttributeSet;

import com.me.zhanghai.android.patternlock.PatternView;
import com.me.zhanghai.android.patternlock.PatternCell;
import com.quarira.transkey.KeypadOptions;
import com.quarira.transkey.PopupWindows;
import com.quarira.transkey.TransKeyCipher;
import com.quarira.transkey.logging.Logger;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

/**
 * A patterned view with TranKey data support.
 */
public class TransKeyPatternView extends PatternView {
    /**
     * Chance out of 10 that a dummy entry is recorded before a cell.
     */
    public final int threshold = 5;
    public final String tag = TransKeyPatternView.class.getSimpleName();
    public TransKeyCipher cipher;
    /**
     * Number of blocks now in cipherData, dummies included; it sets the size of the grown buffer
     * and picks between replacing and appending.
     */
    public int cellCount = 0;
    public KeypadOptions viewData;

    public TransKeyPatternView(Context context) {
        this(context, null);
    }

    public TransKeyPatternView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransKeyPatternView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void addCellToPattern(PatternCell newCell) {

        // About half the time (draws 0 to 4 out of 0 to 9) a dummy block is recorded before the
        // real one; recordCell drops it unless random padding is on.
        Random r = new Random();
        Integer i = r.nextInt(10);

        if ( i < threshold) {
            recordCell(newCell,  new Boolean(true));
        }

        recordCell(newCell,  new Boolean(false));

        super.addCellToPattern(newCell);

    }

    /**
     * Encrypts a cell entry and appends it to the cipher data.
     *
     * @param xmodulo true to record a dummy entry instead of the cell.
     */
    private void recordCell(PatternCell cell, Boolean xmodulo) {
        // Dummy entries are only recorded when random padding is on.
        if (xmodulo && !viewData.randomPadding) {
            return;
        }

        // Cells with a negative hash are skipped, except -4, which is still recorded.
        if (cell.hash < 0) {
            if (cell.hash != -4) {
                return;
            }
        }

        byte number[] = new byte[2];
        if (xmodulo) {
            // Dummy blocks are marked 255, 255; real ones get 11 then hash plus one, e.g. hash 0
            // gives 11, 1.
            number[0] = (byte) 255;
            number[1] = (byte) 255;
        } else {
            number[0] = (byte) 11;
            number[1] = (byte) (cell.hash + 1);
        }

        byte tmp[];
        byte[] input = new byte[16];
        input[0] = number[0];
        input[1] = number[1];

        // Without random padding, bytes 2 to 15 stay zero.
        if (viewData.randomPadding) {
            Random random = null;

            try {
                random = SecureRandom.getInstance(PopupWindows.I(""));
                tmp = new byte[14];
                random.nextBytes(tmp);
                System.arraycopy(tmp, 0, input, 2, tmp.length);
            } catch (NoSuchAlgorithmException f) {
                random = new Random();
                tmp = new byte[14];
                random.nextBytes(tmp);
                System.arraycopy(tmp, 0, input, 2, tmp.length);
                f.printStackTrace();
            }
        }

        byte[] inputEnc;

        try {
            inputEnc = cipher.encryptData(input,
                    input.length);

            // Increase the buffer size to accommodate the new entry.
            if (cellCount > 0) {
                // The new array is sized at 16 bytes per block; e.g. with two blocks stored, the
                // third makes it 48 bytes, with the old data first and the new block after it.
                byte result[] = new byte[(cellCount + 1) * 16];
                System.arraycopy(viewData.cipherData, 0, result, 0,
                        viewData.cipherData.length);
                System.arraycopy(inputEnc, 0, result, viewData.cipherData.length,
                        inputEnc.length);
                viewData.cipherData = result;
            } else {
                viewData.cipherData = inputEnc;
            }
            // Only real cells count toward dataLength, which buildResultIntent compares with
            // maxLength.
            if (xmodulo == false) {
                viewData.dataLength++;
            }

            cellCount++;
        } catch (Exception error) {

            // If encryption throws, cipherData and both counters stay as they were.
            Logger.log(tag, error.getStackTrace().toString());
        }
    }

    /**
     * Resets the collected cell data when the pattern ends.
     */
    @Override
    public void handleActionUp() {
        super.handleActionUp();

        // With cellCount back at zero, the next recorded block replaces cipherData instead of
        // appending to it.
        viewData.reset();
        cellCount = 0;
    }

    public TransKeyCipher getTransKeyCipher() {
        return cipher;
    }

    public KeypadOptions getTransKeyViewData() {
        return viewData;
    }

    @Override
    public void setInStealthMode(boolean busy) {
        super.setInStealthMode(busy);

    }

    public void setLineColor(int icolor) {
        K = icolor;

    }

    public void setPatternColor(int icolor, int icolor2) {
        T = icolor;
        v_2 = icolor2;
    }

    public void setTransKeyCipher(TransKeyCipher cipher) {
        this.cipher = cipher;
    }

    public void setTransKeyViewData(KeypadOptions viewData) {
        this.viewData = viewData;
    }
}
