/*
 * Reads keypad settings from an Intent extras bundle, applying defaults, and also holds
 * per-session input state and pattern entry settings. The constructor fills only some fields; the
 * rest keep Java defaults or the initializers shown. A few values feed two fields at once: the RSA
 * public key goes into publicKey and rsaKey, and useClearButton into showClearButton. The action
 * listener is copied from the ListenerHolder singleton at construction.
 */
package com.quarira.transkey;

import android.graphics.Color;
import android.os.Bundle;

import com.quarira.transkey.pattern.ListenerHolder;

/**
 * 키패드 옵션(mTK_* extras)과 입력 상태. 패턴 입력에서는 같은 값을 패턴 데이터 이름으로도 읽는다.
 */
public class KeypadOptions {
    // 키패드
    public int keypadType;
    public int keypadStyle;
    public int previousKeypadType;
    public int inputMode;
    public int languageType;
    public int commonKeyMode;
    public int maxLength;
    public int minLength;
    public String maxLengthMessage;
    public String minLengthMessage;
    public boolean maxLengthCallback;
    public boolean minLengthCallback;
    public String hint;
    public int inputTextSize;
    public int reduceRate;
    public int hideDelay;
    public boolean disableSpace;
    public boolean showCursor;
    public boolean useClearButton;
    public boolean showClearButton;
    public boolean secureWindow;
    public boolean useAnimation;
    public boolean useSound;
    public boolean alwaysVisible;
    public boolean autoComplete;
    public boolean keepOnDone;
    public boolean persistImages;
    public boolean capsLock;
    public boolean oneTimeShift;
    public boolean toggleSymbolKeypad = true;
    public boolean showSecurityMessage;
    public String securityMessage;
    public String dialogTitle;
    public String imagePrefix;
    public boolean imageSeparator;
    public float backgroundScale;
    public int offsetTop;
    public int offsetLeft;
    public int offsetBottom;
    public boolean useRandomPadding = true;
    public String publicKey;
    public String licenseKey;

    // 입력 상태
    public byte[] cipherData;
    /**
     * Entry state that the constructor leaves untouched; it is filled in while input is being
     * entered.
     */
    public int inputLength;
    public String dummyText = "";

    // 패턴 입력
    public int dataLength;
    public boolean randomPadding = true;
    public String rsaKey;
    public ITransKeyActionListener actionListener;
    public int patternColor = Color.WHITE;
    public int secondaryPatternColor = Color.GRAY;
    public int lineColor = Color.WHITE;
    public boolean stealthMode;
    public int clearDelay = 700;
    public int lineSpacing = 4; // 최소 셀 수
    public String defaultMessage = "";
    public String stageMessage = "";
    public int messageColor = Color.BLACK;
    public int errorColor = Color.RED;
    public boolean animateLogo;

    public KeypadOptions(Bundle extras) {
        // A null bundle is replaced with an empty one, so every read falls back to its default.
        if (extras == null) {
            extras = new Bundle();
        }
        // The default type 5 selects the lowercase letter table in TransKeyCipher.blockToChar and
        // the 10-per-row layout in BaseKeypadView.
        keypadType = extras.getInt("mTK_keypadType", 5);
        inputMode = extras.getInt("mTK_inputType", 0);
        disableSpace = extras.getBoolean("mTK_disableSpace", false);
        maxLength = extras.getInt("mTK_maxLength", 16);
        maxLengthMessage = extras.getString("mTK_maxLengthMessage");
        minLength = extras.getInt("mTK_minLength", 0);
        minLengthMessage = extras.getString("mTK_minLengthMessage");
        useClearButton = extras.getBoolean("mTK_Use_ClearButton", false);
        // showClearButton starts equal to useClearButton.
        showClearButton = useClearButton;
        hint = extras.getString("mTK_setHint");
        inputTextSize = extras.getInt("mTK_setHintTextSize", 0);
        showCursor = extras.getBoolean("mTK_showCursor", false);
        reduceRate = extras.getInt("mTK_SetEditCharReduceRate", 40);
        secureWindow = extras.getBoolean("mTK_Prevent_Capture", false);
        hideDelay = extras.getInt("mTK_Hide_Timer_Delay", 3);
        useAnimation = extras.getBoolean("mTK_Use_Keypad_Animation", false);
        publicKey = extras.getString("mTK_rsa_public_key");
        // rsaKey holds the same value as publicKey, under the name pattern entry reads.
        rsaKey = publicKey;
        licenseKey = extras.getString("mTK_license_file_name");
        keypadStyle = extras.getInt("mTK_new_type_keyboard", 0);
        // The listener is read once, here, so it must be registered in ListenerHolder before this
        // object is built; a later registration is not seen.
        actionListener = ListenerHolder.getInstance().listener;
    }

    /** 패턴 입력 데이터를 비운다. */
    public void reset() {
        // Clears only pattern data; inputLength and dummyText are kept.
        cipherData = null;
        dataLength = 0;
    }
}
