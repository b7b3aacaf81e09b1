/*
 * Builds a keypad as rows of KeyView buttons inside keypadBody and forwards key clicks to an
 * IKeypadActionListener. The constructor calls buildKeys, which takes the character key order from
 * charKeyCodes and fills rows of 3 for the number pad (type 4) or 10 otherwise. It then adds a
 * final row of function keys. The order is shuffled when a subclass's shuffleKeys returns true.
 * Because buildKeys runs inside the base constructor, shuffleKeys overrides must not rely on
 * subclass fields, which are not yet set at that point. reArrangeKey rebuilds everything,
 * discarding the previous keys.
 */
package com.quarira.transkey;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 키 코드 표로 키를 줄지어 놓은 키패드. 키를 누르면 IKeypadActionListener 로 알린다.
 */
public abstract class BaseKeypadView extends LinearLayout implements View.OnClickListener {

    public static class LayoutInfo {
        public int keypadHeight;
    }

    public int keyPadType;
    public LayoutInfo layoutInfo = new LayoutInfo();
    public LinearLayout keypadBody;
    public final KeypadOptions options;
    public IKeypadActionListener listener;
    public final List<KeyView> keys = new ArrayList<KeyView>();
    public KeyView doneKey;

    public BaseKeypadView(Context context, KeypadOptions options, boolean rebuild, AttributeSet attrs) {
        super(context, attrs);
        this.options = options;
        this.keyPadType = options.keypadType;
        setOrientation(VERTICAL);
        keypadBody = new LinearLayout(context);
        keypadBody.setOrientation(VERTICAL);
        addView(keypadBody);
        buildKeys();
    }

    /** 문자 키 순서: 키 코드 목록. */
    protected List<Integer> charKeyCodes() {
        // Codes are plain indices 0..count-1 into the type's key code table. Type 4 gives 10
        // number keys, and types 7 and 8 give the 32 symbol keys. Any other type gets the 37-entry
        // letter table minus its last entry, that is 36 keys, leaving space to the function row.
        int count;
        switch (keyPadType) {
            case 4: count = TransKeyActivity.NUMBER_KEY_CODES.length; break;
            case 7:
            case 8: count = TransKeyActivity.SYMBOL_LOWER_KEY_CODES.length; break;
            default: count = TransKeyActivity.LOWER_KEY_CODES.length - 1; break; // 마지막은 스페이스
        }
        List<Integer> codes = new ArrayList<Integer>();
        for (int i = 0; i < count; i++) {
            codes.add(i);
        }
        if (shuffleKeys()) {
            Collections.shuffle(codes);
        }
        return codes;
    }

    /** 문자 키를 무작위로 배치할지 여부 */
    protected boolean shuffleKeys() {
        return false;
    }

    protected void buildKeys() {
        keypadBody.removeAllViews();
        keys.clear();
        // At 10 per row, 36 letter keys give rows of 10, 10, 10, 6. At 3 per row, the number pad's
        // 10 keys give rows of 3, 3, 3, 1.
        int perRow = keyPadType == 4 ? 3 : 10;
        LinearLayout row = null;
        int column = 0;
        for (int code : charKeyCodes()) {
            // A new row starts on the first key and whenever the current row is full.
            if (row == null || column == perRow) {
                row = newRow();
                column = 0;
            }
            addKey(row, code, column++);
        }
        // Function keys always start on a fresh last row and use negative codes. The number pad
        // omits -6, -1 and -4, so it has no space key.
        row = newRow();
        if (keyPadType != 4) {
            addKey(row, -6, 0);
            addKey(row, -1, 1);
            addKey(row, -4, 2);
        }
        addKey(row, -8, 3);
        addKey(row, -10, 4);
        // Kept so that setCompleteBtnHide can toggle this key's visibility later.
        doneKey = addKey(row, -5, 10);
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        keypadBody.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private KeyView addKey(LinearLayout row, int code, int column) {
        KeyView key = new KeyView(getContext(), code);
        key.column = column;
        key.setOnClickListener(this);
        // Only character keys and the space key get a description. The block mirrors the cipher
        // layout of type + 1 and code + 1. For example, type 5 with code 10 gives {6, 11}, which
        // blockToChar maps to LOWER_KEY_CODES[10] = 'q'. For -4, the lookup is out of range, so
        // the literal " " is used instead.
        if (code >= 0 || code == -4) {
            int c = TransKeyCipher.blockToChar(new byte[]{(byte) (keyPadType + 1), (byte) (code + 1)});
            key.setContentDescription(code == -4 ? " " : String.valueOf((char) c));
        }
        // Zero width with weight 1 spreads the keys evenly across the row.
        row.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        keys.add(key);
        return key;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The popup is drawn first, then the key is handled, both with the clicked KeyView.
            listener.onDrawPopup((KeyView) v);
            listener.onKey((KeyView) v);
        }
    }

    public void setKeypadActionListener(IKeypadActionListener listener) {
        this.listener = listener;
    }

    /**
     * Linear search that returns the first match or null. For example, getSpaceKey returns null on
     * the number pad.
     */
    public KeyView getKeyInfoByCode(int keyCode) {
        for (KeyView key : keys) {
            if (key.keyCode == keyCode) {
                return key;
            }
        }
        return null;
    }

    public ImageView getSpaceKey() {
        return getKeyInfoByCode(-4);
    }

    public void reArrangeKey() {
        buildKeys();
    }

    public float getScaleRate() {
        // Scale relative to a 720px-wide screen: a 1080px screen gives 1.5.
        return getResources().getDisplayMetrics().widthPixels / 720f;
    }

    public void setCompleteBtnHide(boolean isHide) {
        if (doneKey != null) {
            doneKey.setVisibility(isHide ? INVISIBLE : VISIBLE);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Records the height from the latest size change for readers of layoutInfo.
        layoutInfo.keypadHeight = h;
    }
}
