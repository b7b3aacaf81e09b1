package com.quarira.transkey;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.text.Editable;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.me.zhanghai.android.patternlock.r;
import com.quarira.transkey.cipher.DataEncryptor;
import com.quarira.transkey.crypto.Pbkdf2;
import com.quarira.transkey.log.Logger;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Random;

import javax.crypto.Cipher;

import data.analytics.tracker.core.AnalyticsTracker;

public class TransKeyCtrl implements View.OnClickListener, IKeypadActionListener {

    /**
     * Drawable resource name of the masked placeholder. updateInputImages and restoreInputImages
     * use it to replace shown key images, it stands in for every key image when inputMode is 3,
     * and it backs the invisible image that addKeyImage places beside the cursor.
     */
    public static String keyImageName = "";
    public static final String EMPTY = "";
    /**
     * Drawable resource name for the cursor when options.imageSeparator is set; addKeyImage looks
     * it up in the app package.
     */
    public static String separatorImageName = "";
    // 입력 문자 이미지 이름 접두사: 소문자, 대문자, 숫자, 특수문자
    public static String[] imagePrefixes = {Pbkdf2.decode(""),
            r.I(""),
            Pbkdf2.decode(""),
            r.I(""),
            Pbkdf2.decode("")};

    /**
     * Popup face for keys whose column is neither 0 nor 10 on keypads other than type 4. Together
     * with defaultKeyDrawable, enterKeyDrawable and backgroundDrawable, loadKeypadImages reloads
     * it on every keypad switch.
     */
    public Drawable modifierDrawable;
    public TransKeyCipher cipher;
    public Drawable enterKeyDrawable;
    /**
     * Current keypad view. switchKeypadType either reshuffles it in place or recycles it and
     * builds a new one, so the instance can change on any keypad switch.
     */
    public BaseKeypadView keypad;
    public ITransKeyActionListener actionListener;
    public SoundPool soundPool;
    public float baseTextSize;
    public LinearLayout keyImageLayout;
    public FrameLayout keypadFrame;
    public LinearLayout.LayoutParams separatorParams;
    public HorizontalScrollView scrollView;
    /**
     * SoundPool id of the click sound. It stays 0 when the sound resource is missing or sound is
     * off, and playKeySound then plays nothing.
     */
    public int soundId;
    public KeypadOptions options;
    public ITransKeyCallbackListener callbackListener;
    public EditText editText;
    public ImageView naviImage;
    public Drawable defaultKeyDrawable;
    public Drawable backgroundDrawable;
    public ITransKeyActionListenerEx actionListenerEx;
    public int currentKeypadType; // 현재 타입 확인용
    public final String TAG = TransKeyCtrl.class.getSimpleName();
    public Handler handler;
    public KeyHandler keyHandler;
    public Runnable hideKeypadTask;
    /**
     * Counter reported by getCurrentIdx and seeded by showKeypad(int, int). It goes up on each key
     * that handleKeyInput accepts and on clear, and down in backSpace, but only while
     * actionListenerEx is set; the backspace path in onKey leaves it unchanged.
     */
    public int inputCount;
    /**
     * Top of the window's visible frame in pixels. initWindowMetrics measures it once, and
     * showKeyButtons subtracts it when placing buttons in keyButtonLayer.
     */
    public int statusBarHeight;
    /**
     * Guards initWindowMetrics so that statusBarHeight and actionBarHeight are measured only on
     * its first call.
     */
    public boolean metricsReady;
    /**
     * Prefix put before key image names to find the matching naviImage drawable;
     * setCustomNaviImagePrefix sets it, and it is empty by default.
     */
    public String naviPrefix;
    /**
     * Image name of the key most recently previewed or typed. restoreInputImages reuses it for
     * naviImage on rows it did not decode.
     */
    public String lastKeyImageName;
    /**
     * The -1 key sets this flag. When it is true and symbol toggling is off, switchKeypadType
     * reshuffles the existing keypad instead of building a new one, and it clears the flag
     * afterwards.
     */
    public boolean keypadNeedsRebuild;
    public Window window;
    public Toast toast;
    public RelativeLayout keyButtonLayer;
    public ImageButton clearButton;
    /**
     * Lock state for one-time shift. False means the shifted keypad reverts after one key; true
     * means it stays until shift is pressed again.
     */
    public boolean toggleState;
    /**
     * Keypad scale factor, copied from keypad.getScaleRate() on each switchKeypadType; it is 0
     * until the first switch.
     */
    public float scaleRate;
    public boolean reArrangeKeypad; // 키패드 reArrange 설정
    public boolean callbackMode; // 최대 길이 초과 시 콜백 모드 여부
    public boolean minLengthCheck; // 최소 길이 미달 시 콜백 모드 여부
    /**
     * True until addKeyImage has run once. With imageSeparator set, separatorParams is built as
     * WRAP_CONTENT wide and MATCH_PARENT tall only on that first call, and later calls reuse it.
     */
    public boolean randomizePadding;
    /**
     * Scale used for typed key images. It is taken from scaleRate the first time an image is sized
     * and then kept, so later keypad switches do not change image size.
     */
    public float keyImageScale;
    /**
     * Five flags written together by setAllKeyFlags and set to true on every init and orientation
     * change.
     */
    public boolean[] keyPressFlags;
    public int keypadHeightOffset; // 키보드가 올라오기 전 높이 + offset 으로 위치 계산
    /**
     * Fallback separator height, equal to the image row's height. It is used when the computed
     * image height truncates to 0.
     */
    public int separatorHeight;
    /**
     * Pixel height of the theme's actionBarSize. It is subtracted from popup Y only while
     * isActionBarShowing reports true.
     */
    public int actionBarHeight;
    public final String name;
    public Context context;
    public Resources resources;
    /**
     * Scaled density, used to turn option offsets and text margins from dp into pixels.
     */
    public float displayDensity;

    /**
     * The context must be an Activity, because the window lookup here and the view lookups in init
     * cast it. Handler() binds to the current thread's Looper, so construct this on the UI thread
     * for the delayed hide task to run there.
     */
    public TransKeyCtrl(Context context) {
        handler = new Handler();
        keyHandler = new KeyHandler(this);
        hideKeypadTask = new HideKeypadTask(this);
        inputCount = 0;
        statusBarHeight = 0;
        metricsReady = false;
        naviPrefix = "";
        lastKeyImageName = "";
        keypadNeedsRebuild = false;
        window = null;
        toast = null;
        keyButtonLayer = null;
        clearButton = null;
        toggleState = false;
        scaleRate = 0;
        reArrangeKeypad = true;
        callbackMode = false;
        minLengthCheck = false;
        randomizePadding = true;
        keyImageScale = 0f;
        keyPressFlags = new boolean[5];
        keypadHeightOffset = 0;
        separatorHeight = 0;
        actionBarHeight = 0;
        name = "";
        this.context = context;
        resources = context.getResources();
        this.window = ((Activity) this.context).getWindow();
        displayDensity = context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Scrolls the input row fully to the right so that the newest entry or the cursor stays
     * visible.
     */
    private void scrollToEnd() {
        scrollView.fullScroll(View.FOCUS_RIGHT);
    }

    /**
     * Logs only when sound is disabled in the options.
     */
    private void logSoundOff(KeyView key) {
        if (!options.useSound) {
            Logger.log(Pbkdf2.decode(""), r.I(""));
        }
    }

    /**
     * Shown when Done is pressed below options.minLength. The message defaults to minLength
     * followed by fixed text unless minLengthMessage is non-empty, and the button label depends on
     * languageType being 0 or 2, with other values keeping the first label. A null title is
     * normalised to empty, so the titled dialog with DialogOkListener appears only for a non-empty
     * title; otherwise the message itself becomes the title and DialogCancelListener handles the
     * button.
     */
    private void showAlertDialog() {
        String alertMessageInfo = options.minLength + Pbkdf2.decode("");
        if ((options.minLengthMessage != null) && (options.minLengthMessage.length() > 0)) {
            alertMessageInfo = options.minLengthMessage;
        }

        String btnLabelInfo = r.I("");
        switch (options.languageType) {
            case 0:
                btnLabelInfo = r.I("");
                break;
            case 2:
                btnLabelInfo = Pbkdf2.decode("");
                break;
            default:
                break;
        }
        if ((options.dialogTitle == null) || (options.dialogTitle.equals(""))) {
            options.dialogTitle = "";
        }

        if ((options.dialogTitle != null) && (options.dialogTitle.length() > 0)) {
            new AlertDialog.Builder(context)
                    .setTitle(options.dialogTitle)
                    .setMessage(alertMessageInfo)
                    .setPositiveButton(btnLabelInfo,
                            new DialogOkListener(this)).show();
        } else {
            new AlertDialog.Builder(context)
                    .setTitle(alertMessageInfo)
                    .setPositiveButton(btnLabelInfo,
                            new DialogCancelListener(this)).show();
        }
    }

    /**
     * Shows the key just typed in the input row. It first calls updateInputImages so the
     * previously shown key is masked, then looks up this key's image by keypad type and code,
     * removes the cursor, appends the image and re-adds the cursor so the cursor stays last.
     */
    private void showKeyImage(KeyView key) {
        updateInputImages();

        int code = key.keyCode;
        String imageName = ITranskeyCommon.getKeyImageName(keypad.keyPadType, code);
        lastKeyImageName = imageName;
        // getIdentifier returns 0 when no drawable has that name, and getDrawable then throws, so
        // every key image must exist in the app package.
        int imageResourceId = context.getResources().getIdentifier(imageName,
                r.I(""), context.getPackageName());
        Drawable drawable = context.getResources().getDrawable(imageResourceId);

        if (options.inputMode == 3) { // 디버그 모드: 입력 이미지 대신 keyImageName 사용
            int resourceId = context.getResources().getIdentifier(keyImageName,
                    Pbkdf2.decode(""), context.getPackageName());
            drawable = context.getResources().getDrawable(resourceId);
        }

        // The cursor is taken out before the image is added so that the new image lands in front
        // of where the cursor will be re-added.
        if (options.showCursor) {
            removeSeparator(keyImageLayout);
        }

        ImageView image = new InputImageView(this, context);

        // Resizing runs only when there is a text field. Example: reduceRate 40, intrinsic width
        // 100 and keyImageScale 1.5 give 60 * 100 / 100 * 1.5 = 90 pixels.
        if ((editText != null) && (options.reduceRate > 0)) {
            if (keyImageScale == 0f) {
                keyImageScale = scaleRate;
            }
            int ow = drawable.getIntrinsicWidth();
            int resizeWidth = (int) ((100 - options.reduceRate) * ow / 100f * keyImageScale);

            int oh = drawable.getIntrinsicHeight();
            int resizeHeight = (int) ((100 - options.reduceRate) * oh / 100f * keyImageScale);

            float editHeight = editText.getHeight();
            float imageHeight = resizeHeight;

            // 입력창보다 크면 입력창 높이의 75%로 줄인다.
            if (imageHeight > editHeight) {
                // Example: a 60-pixel field and a 90-pixel image give a ratio of 60 * 0.75 / 90 =
                // 0.5, so a 90 by 90 image becomes 45 by 45. The width is scaled by the same
                // ratio, which keeps the aspect ratio.
                float ratio = (float) (editHeight * 0.75 / resizeHeight);
                resizeWidth = (int) (resizeWidth * ratio);
                resizeHeight = (int) (ratio * imageHeight);
            }

            LinearLayout.LayoutParams sparams = new LinearLayout.LayoutParams(
                    resizeWidth, resizeHeight);
            image.setLayoutParams(sparams);
        }

        image.setImageDrawable(drawable);

        if (keyImageLayout != null) {
            keyImageLayout.addView(image);
        }

        if (naviImage != null) {
            imageResourceId = context.getResources()
                    .getIdentifier(naviPrefix + imageName,
                            r.I(""), context.getPackageName());
            Drawable naviDrawable = context.getResources().getDrawable(
                    imageResourceId);
            naviImage.setImageDrawable(naviDrawable);
            naviImage.setFocusable(false);
        }

        // The cursor has not been re-added yet, so with persistImages set the image just added is
        // masked at once in input modes 2 to 4 and no timer is needed. Otherwise the pending
        // hideKeypadTask is cancelled and rescheduled for hideDelay seconds, so only the latest
        // key's timer runs, and input mode 4 schedules none.
        if (options.persistImages) {
            updateInputImages();
        } else {
            handler.removeCallbacks(hideKeypadTask);
            if (options.inputMode != 4) {
                handler.postDelayed(hideKeypadTask, options.hideDelay * 1000);
            }
        }

        if (options.showCursor) {
            addKeyImage(keyImageLayout, context);
        }
    }

    /**
     * Shift handling: types 5 and 7 go to their shifted types 6 and 8. On type 6 or 8 with
     * oneTimeShift, the first shift press sets toggleState and reloads the same type, locking it,
     * and the next press clears it and returns to 5 or 7; without oneTimeShift the press simply
     * returns. Only type 6 also mirrors the lock into options.capsLock. Example with oneTimeShift:
     * on 5, shift gives 6 for one key; shift again on 6 locks it; a third press goes back to 5.
     */
    private void toggleShift() {
        switch (keypad.keyPadType) {
            case 5:
                switchKeypadType(6);
                break;
            case 6:
                if (options.oneTimeShift) {
                    if (!toggleState) {
                        toggleState = true;
                        options.capsLock = true;
                        switchKeypadType(6);
                    } else {
                        toggleState = false;
                        options.capsLock = false;
                        switchKeypadType(5);
                    }
                } else {
                    switchKeypadType(5);
                }
                break;
            case 7:
                switchKeypadType(8);
                break;
            case 8:
                if (options.oneTimeShift) {
                    if (!toggleState) {
                        toggleState = true;
                        switchKeypadType(8);
                    } else {
                        toggleState = false;
                        switchKeypadType(7);
                    }
                } else {
                    switchKeypadType(7);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads the four popup faces that showKeyButtons uses. The background uses an alternative
     * resource when keypadStyle is 2, and outside landscape it is stretched vertically by
     * backgroundScale unless that value is 0. The modifier face falls back to a second name when
     * the first is missing, because getIdentifier returns 0 for an unknown name.
     */
    private void loadKeypadImages() {
        String packageName = context.getPackageName();
        // 배경 이미지
        int resourceId = resources.getIdentifier(Pbkdf2.decode(""),
                r.I(""), packageName);
        int backgroundId = options.keypadStyle == 2
                ? resources.getIdentifier(Pbkdf2.decode(""),
                r.I(""), packageName) : resourceId;

        backgroundDrawable = resources.getDrawable(backgroundId);
        if ((resources.getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
                && (options.backgroundScale != 0.0f)) {
            backgroundDrawable = scaleDrawable(backgroundDrawable);
        }
        // 기본 키 bg 이미지
        resourceId = resources.getIdentifier(Pbkdf2.decode(""),
                r.I(""), packageName);
        defaultKeyDrawable = resources.getDrawable(resourceId);

        resourceId = resources.getIdentifier(Pbkdf2.decode(""),
                r.I(""), packageName);
        if (resourceId == 0) {
            resourceId = resources.getIdentifier(Pbkdf2.decode(""),
                    r.I(""), packageName);
        }
        modifierDrawable = resources.getDrawable(resourceId);

        resourceId = resources.getIdentifier(Pbkdf2.decode(""),
                r.I(""), packageName);
        enterKeyDrawable = resources.getDrawable(resourceId);
    }

    /**
     * Measures the status bar and action bar heights once. It is first called from onDrawPopup,
     * after the window is on screen, and because metricsReady is never cleared, later changes such
     * as a rotation keep the first values.
     */
    private void initWindowMetrics() {
        if (metricsReady) {
            return;
        }
        metricsReady = true;

        Rect frame = new Rect(); // 상태 표시줄 높이 설정
        window.getDecorView().getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;

        TypedValue typedValue = new TypedValue();
        // actionBarHeight stays 0 when the theme does not resolve an actionBarSize attribute.
        if (context.getTheme().resolveAttribute(
                android.R.attr.actionBarSize, typedValue, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data,
                    context.getResources().getDisplayMetrics());
        }
    }

    /**
     * Removes the last typed character. Both branches clear the pending hide task and take the
     * cursor out, so that removeViewAt(count - 1) hits the last character view rather than the
     * cursor, then put the cursor back; with an empty row only the cursor is re-added. Input modes
     * 1 and 4 also request garbage collection.
     */
    private void deleteLastChar() {
        int mode = options.inputMode;
        if (mode != 0 && mode != 2 && mode != 3) {
            handler.removeCallbacks(hideKeypadTask);
            if (options.showCursor) {
                removeSeparator(keyImageLayout);
            }
            int keyImageCount = keyImageLayout.getChildCount();
            if (keyImageCount > 0) {
                keyImageLayout.removeViewAt(keyImageCount - 1);
                if (options.showCursor) {
                    addKeyImage(keyImageLayout, context);
                }
                scrollToEnd();
            } else if (keyImageCount == 0 && options.showCursor) {
                addKeyImage(keyImageLayout, context);
            }
            System.gc();
        } else {
            handler.removeCallbacks(hideKeypadTask);
            if (options.showCursor) {
                removeSeparator(keyImageLayout);
            }
            int keyImageCount = keyImageLayout.getChildCount();
            if (keyImageCount > 0) {
                keyImageLayout.removeViewAt(keyImageCount - 1);
                if (options.showCursor) {
                    addKeyImage(keyImageLayout, context);
                }
                scrollToEnd();
            } else if (keyImageCount == 0 && options.showCursor) {
                addKeyImage(keyImageLayout, context);
            }
        }

        // The encrypted data shrinks by one 16-byte block only while dummyText is non-empty, which
        // keeps it in step with the character count. Example: inputLength 3 copies the first 32
        // bytes into a new array and drops to 2; inputLength 1 clears cipherData.
        if (options.dummyText.length() > 0) {
            try {
                if (options.inputLength > 1) {
                    byte[] szMoreData = new byte[(options.inputLength - 1) * 16];
                    System.arraycopy(options.cipherData, 0, szMoreData, 0,
                            ((options.inputLength - 1) * 16));
                    options.cipherData = szMoreData;
                    options.inputLength--;
                } else {
                    options.cipherData = null;
                    options.inputLength = 0;
                }
            } catch (Exception e) {
                // A failure here ends input with the exception message as the error and returns
                // before dummyText is shortened.
                finishWithResult(e.getMessage());
                Logger.log(r.I(""), e.getStackTrace().toString());
                return;
            }

            options.dummyText = options.dummyText.substring(0,
                    options.dummyText.length() - 1);
        }

        // naviImage is cleared rather than stepped back to the previous key.
        if (naviImage != null) {
            naviImage.setImageDrawable(null);
        }
    }

    private int getKeypadHeightOffset() {
        return keypadHeightOffset;
    }

    /**
     * Masks the newest entry of the input row in input modes 2, 3 and 4. The last child is removed
     * and replaced by a placeholder image named keyImageName, sized like a typed key image. The
     * cursor is removed first so that the last child is a character, and it is re-added only if
     * this call removed it. Other modes change nothing in the row, but every call ends by hiding
     * the popup buttons.
     */
    private void updateInputImages() {
        int mode = options.inputMode;
        if (mode == 2 || mode == 3 || mode == 4) {
            boolean separatorRemoved = options.showCursor ? removeSeparator(keyImageLayout) : false;

            int keyImageCount = 0;
            if (keyImageLayout != null) {
                keyImageCount = keyImageLayout.getChildCount();
            }

            if (keyImageCount > 0) {
                if ((options.inputMode != 4) || (keyImageCount >= 1)) {
                    keyImageLayout.removeViewAt(keyImageCount - 1);
                }

                int resourceId = context.getResources().getIdentifier(
                        keyImageName, r.I(""),
                        context.getPackageName());

                Drawable drawable = context.getResources().getDrawable(
                        resourceId);

                ImageView image = new PlaceholderImageView(this, context);

                if (keyImageScale == 0f) {
                    keyImageScale = scaleRate;
                }

                if (options.reduceRate > 0) {
                    int ow = drawable.getIntrinsicWidth();
                    int resizeWidth = (int) ((100 - options.reduceRate) * ow / 100f * keyImageScale);

                    int oh = drawable.getIntrinsicHeight();
                    int resizeHeight = (int) ((100 - options.reduceRate) * oh / 100f * keyImageScale);

                    float editHeight = editText.getHeight();
                    float imageHeight = resizeHeight;

                    if (imageHeight > editHeight) {
                        float ratio = (float) (editHeight * 0.75 / resizeHeight);
                        resizeWidth = (int) (resizeWidth * ratio);
                        resizeHeight = (int) (ratio * imageHeight);
                    }

                    LinearLayout.LayoutParams sparams = new LinearLayout.LayoutParams(
                            resizeWidth, resizeHeight);
                    image.setLayoutParams(sparams);
                }

                image.setImageDrawable(drawable);

                // Mode 4 inserts at the index the removed view had, which after the removal is the
                // end of the row; other modes append.
                if (options.inputMode == 4) {
                    if (keyImageCount >= 1) {
                        keyImageLayout.addView(image, keyImageCount - 1);
                    }
                } else {
                    keyImageLayout.addView(image);
                }

                if (options.showCursor && separatorRemoved) {
                    addKeyImage(keyImageLayout, context);
                }
            }
        }
        hideKeyButtons(); // 버튼이 키 위에 뜨는 문제 해결
    }

    /**
     * Fills a result Intent from the current input. With input, it adds the hex of the real
     * blocks, a signed copy (AnalyticsTracker.sign output followed by that hex), a public-key form
     * when a key is configured, and a second signed copy padded up to maxLength with dummy blocks,
     * plus dummyText, the secure key, inputLength and a combined key-and-data hex string. Without
     * input, the text extras are empty, the count is 0 and the secure key is still included. With
     * commonKeyMode 1, both branches add the common key and its signature.
     */
    private void putResultExtras(Intent intent) {
        if (options.dummyText.length() > 0) {
            String secretKeyBlock = TransKeyCipher.asHexString(options.cipherData);
            intent.putExtra("", secretKeyBlock);
            byte[] commonKeyBlock = cipher.getSecureKey();

            // 디지털 서명 생성 & 데이터 추가
            String signature = AnalyticsTracker.sign(secretKeyBlock, commonKeyBlock, 16);
            String finalSignedData = signature + secretKeyBlock;
            intent.putExtra("", finalSignedData);

            // encryptWithPublicKey encrypts the secure key bytes, not the signed data, and places
            // finalSignedData after them in its layout.
            if ((options.publicKey != null) && !options.publicKey.equals("")) {
                intent.putExtra("", encryptWithPublicKey(finalSignedData, commonKeyBlock));
            }

            // 최대 길이까지 더미 블록을 덧붙인다.
            int pressedKeyCount = options.inputLength;
            // Example: 4 typed keys with maxLength 16 add 12 dummy blocks. Dummy blocks start with
            // two zero bytes, where handleKeyInput writes keypad type + 1 and key code + 1, and
            // their other 14 bytes are random only when useRandomPadding is set. The padding
            // extends only the local hex string; options.cipherData keeps the real blocks.
            if (pressedKeyCount > 0) {
                int maximumLength = options.maxLength;
                if (pressedKeyCount < maximumLength) {
                    int dummyCount = maximumLength - pressedKeyCount;
                    for (int i = 0; i < dummyCount; i++) {
                        byte[] dummy = new byte[16];
                        dummy[0] = 0x00;
                        dummy[1] = 0x00;

                        if (options.useRandomPadding) {
                            try {
                                SecureRandom secureRandom = SecureRandom
                                        .getInstance(Pbkdf2.decode(""));
                                byte[] targetArray = new byte[14];
                                secureRandom.nextBytes(targetArray);
                                System.arraycopy(targetArray, 0, dummy, 2, 14);
                            } catch (NoSuchAlgorithmException e) {
                                SecureRandom rand = new SecureRandom();
                                byte[] targetArray = new byte[14];
                                rand.nextBytes(targetArray);
                                System.arraycopy(targetArray, 0, dummy, 2, 14);
                                e.printStackTrace();
                            }
                        } else {
                            System.arraycopy(new byte[14], 0, dummy, 2, 14);
                        }

                        // Each dummy block is encrypted by the same cipher as the real blocks and
                        // hex-encoded before it is appended.
                        String fakeCipherData = Utils.byteArrayToHex(cipher.encryptData(dummy, 16));
                        secretKeyBlock = AnalyticsTracker.builderAt(0, secretKeyBlock)
                                .append(fakeCipherData).toString();
                    }
                }
            }

            // The padded hex is signed again, so the padded extra carries its own signature rather
            // than the one made over the real blocks.
            String paddedSignature = AnalyticsTracker.sign(secretKeyBlock, commonKeyBlock, 16);
            intent.putExtra("", paddedSignature + secretKeyBlock);
            intent.putExtra("", options.dummyText);
            intent.putExtra("", cipher.getSecureKey());
            intent.putExtra("", options.inputLength);
            intent.putExtra("", r.I("")
                    + TransKeyCipher.asHexString(cipher.getSecureKey())
                    + TransKeyCipher.asHexString(options.cipherData));

            if (options.commonKeyMode == 1) {
                String commonKey = getCommonKey();
                String tempDrain = AnalyticsTracker.sign(commonKey, commonKeyBlock, 16);
                String signedResultCommonKey = tempDrain + commonKey;

                intent.putExtra("", commonKey);
                intent.putExtra("", signedResultCommonKey);
            }
        } else {
            intent.putExtra("", "");
            intent.putExtra("", cipher.getSecureKey());
            intent.putExtra("", "");
            intent.putExtra("", 0);
            intent.putExtra("", "");
            intent.putExtra("", "");

            if (options.commonKeyMode == 1) {
                byte[] commonKeyBlock = cipher.getSecureKey();
                String commonKey = getCommonKey();
                String tempDrain = AnalyticsTracker.sign(commonKey, commonKeyBlock, 16);
                String signedResultCommonKey = tempDrain + commonKey;

                intent.putExtra("", commonKey);
                intent.putExtra("", signedResultCommonKey);
            }
        }
    }

    /**
     * Moves the view down by its own height over 300 ms. Nothing animates when animation is off or
     * the keypad is set to stay visible, and callers set the view to GONE themselves.
     */
    @SuppressLint("NewApi")
    private void animateSlideDown(ViewGroup view) {
        if (options.useAnimation && !options.alwaysVisible) {
            AnimationSet animation = new AnimationSet(true);
            Animation translateAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                    0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1);
            translateAnim.setDuration(300);

            animation.addAnimation(translateAnim);
            view.startAnimation(animation);
        }
    }

    /**
     * Static bridge so that other classes can reach the private method; the other static methods
     * ending in Of follow the same pattern.
     */
    public static void updateInputImagesOf(TransKeyCtrl instance) {
        instance.updateInputImages();
    }

    /**
     * Used by handleKeyInput for input modes other than 0, 2, 3 and 4; it records a key as an
     * empty black TextView instead of an image. Example text size: base 40, reduceRate 40 and
     * scaleRate 1 give 40 * 60 / 100 * 1 * 0.75 = 18. The right margin is 3 dp converted with
     * scaledDensity. naviImage gets one fixed drawable rather than the key's image, and the hide
     * task is rescheduled as in showKeyImage.
     */
    private void addSpacerView(KeyView key) {
        if (options.showCursor) {
            removeSeparator(keyImageLayout);
        }

        TextView view = new SpacerTextView(this, context);
        view.setText("");
        view.setTextColor(Color.BLACK);

        float textSize = baseTextSize;
        if (options.reduceRate > 0) {
            view.setTextSize((float) (textSize
                    * (100 - options.reduceRate) / 100f * scaleRate * 0.75));
        } else {
            view.setTextSize(textSize);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = (int) (displayDensity * 3.0f);
        params.gravity = Gravity.CENTER;
        view.setLayoutParams(params);

        keyImageLayout.addView(view);

        int resourceId = context.getResources().getIdentifier(
                "", r.I(""),
                context.getPackageName());
        Drawable naviDrawable = context.getResources().getDrawable(resourceId);
        if (naviImage != null) {
            naviImage.setImageDrawable(naviDrawable);
            naviImage.setFocusable(false);
        }

        if (options.showCursor) {
            addKeyImage(keyImageLayout, context);
        }
        hideKeyButtons();

        if (!options.persistImages) {
            handler.removeCallbacks(hideKeypadTask);
            if (options.inputMode != 4) {
                handler.postDelayed(hideKeypadTask, options.hideDelay * 1000);
            }
        }
    }

    /**
     * Hides the keypad and reports cancellation. Even a cancel carries the current encrypted
     * input, because putResultExtras fills the Intent before actionListener.cancel, and a
     * non-empty errorMessage adds an error code of 0 and the message. Without an actionListener
     * nothing is reported.
     */
    private void cancelInput(String errorMessage) {
        if (keypad != null) {
            Logger.log("", r.I("") + keypad.keyPadType + Pbkdf2.decode("") + keypad);
        }

        animateSlideDown(keypadFrame);
        if (!options.alwaysVisible) {
            keypadFrame.setVisibility(View.GONE);
        }
        if (naviImage != null) {
            naviImage.setImageDrawable(null);
        }
        // clear button 표기 옵션 처리
        if ((clearButton != null) && options.showClearButton) {
            clearButton.setVisibility(View.INVISIBLE);
        }

        if (actionListener != null) {
            Intent intent = new Intent();
            if ((errorMessage != null) && (errorMessage.length() > 0)) {
                intent.putExtra("", 0);
                intent.putExtra("", errorMessage);
            }
            putResultExtras(intent);
            actionListener.cancel(intent);
        }
    }

    /**
     * Linear scan that tells whether any SeparatorView child, that is the cursor, is in the
     * layout.
     */
    private boolean hasSeparator(LinearLayout layout) {
        int counter = layout.getChildCount();
        for (int i = 0; i < counter; i++) {
            if (layout.getChildAt(i) instanceof SeparatorView) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the character appended to dummyText. The result does not depend on the key, so
     * dummyText tracks only how many keys were typed. nextInt(93) + 33 covers 33 to 125; for
     * example, 0 gives '!' and 92 gives '}'. If the algorithm is unavailable it returns '\0',
     * which is still appended and still counts.
     */
    private char randomChar(int keyCode) {
        int randomNum;
        try {
            randomNum = SecureRandom.getInstance(Pbkdf2.decode("")).nextInt(93);
        } catch (NoSuchAlgorithmException e) {
            Logger.log(r.I(""), e.getStackTrace().toString());
            return '\0';
        }
        return (char) (randomNum + 33);
    }

    /**
     * Left edge of the visible window frame. It is subtracted from a key's screen X to get a left
     * margin inside keyButtonLayer.
     */
    private int getKeypadLeft() {
        Rect frame = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.left;
    }

    public static Context getContextOf(TransKeyCtrl instance) {
        return instance.context;
    }

    /**
     * Stretches only the height, without filtering: a 400-pixel-tall bitmap with backgroundScale
     * 0.9 becomes Math.round(360.0) = 360 pixels tall, with the width unchanged. The drawable must
     * be a BitmapDrawable, or the cast throws.
     */
    private Drawable scaleDrawable(Drawable original) {
        Bitmap bitmap = ((BitmapDrawable) original).getBitmap();
        int keyBackgroundHeight = Math.round(bitmap.getHeight() * options.backgroundScale);
        Bitmap bmp2 = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(),
                keyBackgroundHeight, false);
        return new BitmapDrawable(resources, bmp2);
    }

    public static EditText getEditTextOf(TransKeyCtrl instance) {
        return instance.editText;
    }

    public static LinearLayout getKeyImageLayoutOf(TransKeyCtrl instance) {
        return instance.keyImageLayout;
    }

    public static KeyHandler getKeyHandlerOf(TransKeyCtrl instance) {
        return instance.keyHandler;
    }

    /**
     * Common key text used in commonKeyMode 1, supplied by ITranskeyCommon for this context.
     */
    private String getCommonKey() {
        return ITranskeyCommon.getCommonKey(context);
    }

    /**
     * Filler for encryptWithPublicKey. At each step, with equal chance, it adds either a lowercase
     * letter 'a' to 'z' or one decimal digit written as text, and a length of 0 or less yields an
     * empty string.
     */
    private String randomString(int length) {
        Random random = new Random();
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < length; i++) {
            if (random.nextBoolean()) {
                buffer.append((char) (random.nextInt(26) + 97));
            } else {
                buffer.append(random.nextInt(10));
            }
        }
        return buffer.toString();
    }

    /**
     * Builds a text payload. The secure key bytes are encrypted with a public key built from
     * options.publicKey (Base64-decoded X.509 bytes), then Base64-encoded, formatted and stripped
     * of one substring. The layout is: the key's length padded to at least 4 characters, the
     * encrypted key, random filler that brings key plus filler to 256 characters, the target's
     * length padded the same way, and the target itself. Example: a 172-character key gets 84
     * filler characters and one copy of the padding prefix before "172". Any failure returns the
     * exception message in place of the payload.
     */
    private String encryptWithPublicKey(String target, byte[] byteData) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance(Pbkdf2.decode(""));
            PublicKey pubKey = keyFactory.generatePublic(
                    new X509EncodedKeySpec(Base64.decode(options.publicKey, Base64.DEFAULT)));

            Cipher rsaCipher = Cipher.getInstance(r.I(""));
            rsaCipher.init(Cipher.ENCRYPT_MODE, pubKey);
            byte[] encryptedData = rsaCipher.doFinal(byteData);
            String encryptedKey = String.format(Pbkdf2.decode(""),
                    Base64.encodeToString(encryptedData, Base64.DEFAULT))
                    .replace(r.I(""), "");

            // 전체 256자 길이에 맞추어 무작위 문자열로 채운다.
            String rawSalt = randomString(256 - encryptedKey.length());
            String keyLengthStr = String.valueOf(encryptedKey.length());
            String targetLengthStr = String.valueOf(target.length());
            int keyStrLen = keyLengthStr.length();
            int targetStrLen = targetLengthStr.length();

            // 길이 값은 4자리로 채운다.
            for (int i = 0; i < 4 - keyStrLen; i++) {
                keyLengthStr = Pbkdf2.decode("") + keyLengthStr;
            }
            for (int i = 0; i < 4 - targetStrLen; i++) {
                targetLengthStr = r.I("") + targetLengthStr;
            }

            return keyLengthStr + encryptedKey + rawSalt + targetLengthStr + target;
        } catch (Exception e) {
            e.printStackTrace();
            return e.getMessage();
        }
    }

    /**
     * Called from updateHintState. Keypad type 4 keeps space clickable even at the limit, and if
     * the keypad reports no space view nothing changes.
     */
    private void updateSpaceKeyClickable() {
        if ((keypad != null) && (options != null)) {
            // 최대 길이에 도달하면 스페이스 키 입력을 막는다.
            if ((keypad.keyPadType != 4)
                    && (options.maxLength == options.inputLength)) {
                ImageView view = keypad.getSpaceKey();
                if (view != null) {
                    view.setClickable(false);
                }
            } else {
                ImageView view = keypad.getSpaceKey();
                if (view != null) {
                    view.setClickable(true);
                }
            }
        }
    }

    /**
     * Shows the keypad of the given type. A negative license check cancels input with the code in
     * the error message, shows it in a toast and leaves the keypad unchanged. Otherwise images are
     * reloaded, and then either the existing keypad is reshuffled (after a -1 key with symbol
     * toggling off) or the old view is recycled and a new one is built for keypadStyle 0, 1 or 2.
     * The frame then holds only the current keypad, and keypadNeedsRebuild is cleared.
     */
    private void switchKeypadType(int keypadType) {
        int licenseCode = Utils.checkLicense(options.licenseKey, context);
        if (licenseCode < 0) {
            cancelInput(Pbkdf2.decode("") + licenseCode);
            Toast.makeText(context, r.I("") + licenseCode, Toast.LENGTH_LONG).show();
            return;
        }

        currentKeypadType = keypadType;

        options.keypadType = keypadType;
        loadKeypadImages();

        if (keypad != null) {
            keypad.setVisibility(View.INVISIBLE);
        }
        // The rearrangement setting is pushed into Utils before any keypad is built or reshuffled,
        // so it takes effect for this switch.
        Utils.setReArrangeKeypad(context, reArrangeKeypad);

        if (keypadNeedsRebuild && !options.toggleSymbolKeypad) {
            if (keypad != null) {
                keypad.reArrangeKey();
            }
        } else {
            recycleView(keypad);
            switch (options.keypadStyle) {
                case 0:
                    keypad = new KeypadView(context, options, keypadNeedsRebuild, null);
                    break;

                case 1:
                    keypad = new SecondKeypadView(context, options, keypadNeedsRebuild, null);
                    break;

                case 2:
                    keypad = new ThirdKeypadView(context, options, keypadNeedsRebuild, null);
                    break;

                default:
                    break;
            }

            keypad.keyPadType = keypadType;
            keypad.setKeypadActionListener(this);
        }
        // scaleRate is refreshed from whichever keypad is now current, on the reshuffle path as
        // well.
        scaleRate = keypad.getScaleRate();
        keypadFrame.removeAllViews();
        keypadFrame.addView(keypad);
        keypadNeedsRebuild = false;
        keypad.setVisibility(View.VISIBLE);

        Logger.log("", Pbkdf2.decode("") + keypadType + r.I("") + keypad);
    }

    /**
     * Draws the press preview in keyButtonLayer: a key-face button tagged 0 and, except on keypad
     * type 4, a hint button tagged 1 that shows popUpResourceId. Both buttons are reused when
     * already present; hideKeyButtons hides them between presses. Nothing is drawn on type 4 while
     * a height offset is set, or when the chosen face drawable is null. Every child of
     * keyButtonLayer must carry an Integer tag or none, because the tags are cast.
     */
    private void showKeyButtons(int popUpResourceId, KeyView key) {
        if ((getKeypadHeightOffset() != 0) && (keypad.keyPadType == 4)) {
            return;
        }

        int centerX = key.positionX;
        int keyY = key.positionY;
        int idx = key.column;

        Drawable drawableToUse;
        // Face choice: type 4 uses the background, column 0 the default face, column 10 the enter
        // face, and any other column the modifier face.
        if (keypad.keyPadType == 4) {
            drawableToUse = backgroundDrawable; // 랜덤키패드의 경우에만 배경 그림 적용
        } else if (idx != 0) {
            if (idx != 10) {
                drawableToUse = modifierDrawable;
            } else {
                drawableToUse = enterKeyDrawable;
            }
        } else {
            drawableToUse = defaultKeyDrawable;
        }

        // 기존에 추가된 버튼이 있으면 재사용
        int keyButtonCount = keyButtonLayer.getChildCount();
        Button focusedButton = null;

        if (keyButtonCount > 0) {
            for (int i = 0; i < keyButtonCount; i++) {
                View v = keyButtonLayer.getChildAt(i);
                Object obj = v.getTag();
                if (obj != null && ((Integer) obj).intValue() == 0) {
                    focusedButton = (Button) v;
                    focusedButton.setVisibility(View.VISIBLE);
                }
            }
        }

        if (focusedButton == null) {
            focusedButton = new Button(context);
            focusedButton.setTag(Integer.valueOf(0));
        }

        if (drawableToUse == null) {
            return;
        }
        focusedButton.setBackgroundDrawable(drawableToUse);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int drawableWidth = drawableToUse.getIntrinsicWidth();
        int drawableHeight = drawableToUse.getIntrinsicHeight();

        // The compound assignment multiplies in float and truncates; for example, 150 * 1.2 gives
        // 180.
        drawableHeight *= scaleRate;
        drawableWidth *= scaleRate;

        // Lifts the face above the key by 80% of its height and converts to layer coordinates.
        // Example: keyY 1200, height 150, status bar 60 and offset 0 give 1200 - 120 - 60 = 1020.
        int positionY = keyY - (int) (drawableHeight * 0.8) - statusBarHeight + getKeypadHeightOffset();

        // 액션바가 보이면 그 높이만큼 빼준다.
        if (isActionBarShowing()) {
            positionY -= actionBarHeight;
            Logger.log(TAG, r.I("") + actionBarHeight);
        }

        // Column 0 aligns the face's left edge with the key, column 10 aligns its right edge, and
        // other columns centre it; for example, centerX 540 and width 120 give 480.
        int positionX = idx == 0 ? key.left
                : idx == 10 ? key.right - drawableWidth
                : centerX - drawableWidth / 2;

        // On type 4 the face covers exactly the key's on-screen rectangle, shifted up by the
        // status bar and any action bar, and the method returns before the hint button is drawn.
        if (keypad.keyPadType == 4) {
            Rect input = new Rect();
            key.getGlobalVisibleRect(input);
            int left = input.left;
            int top = input.top - statusBarHeight;
            Logger.log(TAG, Pbkdf2.decode("") + statusBarHeight);

            if (isActionBarShowing()) {
                top -= actionBarHeight;
                Logger.log(TAG, r.I("") + actionBarHeight);
            }

            params.width = input.width();
            params.height = input.height();
            params.setMargins(left, top, 0, 0);
            // The button is added only when the layer had no children; otherwise focusedButton
            // only receives the new layout params.
            if (keyButtonCount == 0) {
                keyButtonLayer.addView(focusedButton, params);
                return;
            }
            focusedButton.setLayoutParams(params);
            return;
        }

        params.width = drawableWidth;
        params.height = drawableHeight;

        int marginLeft = positionX - getKeypadLeft();
        params.setMargins(marginLeft, positionY, 0, 0);
        if (keyButtonCount == 0) {
            keyButtonLayer.addView(focusedButton, params);
        } else {
            focusedButton.setLayoutParams(params);
        }

        // 힌트 팝업 버튼
        keyButtonCount = keyButtonLayer.getChildCount();
        Button focusedPopUpButton = null;
        if (keyButtonCount > 0) {
            for (int i = 0; i < keyButtonCount; i++) {
                View v = keyButtonLayer.getChildAt(i);
                Object obj = v.getTag();
                if (obj != null && ((Integer) obj).intValue() == 1) {
                    focusedPopUpButton = (Button) v;
                    focusedPopUpButton.setVisibility(View.VISIBLE);
                }
            }
        }

        if (focusedPopUpButton == null) {
            focusedPopUpButton = new Button(context);
            focusedPopUpButton.setTag(Integer.valueOf(1));
        }

        RelativeLayout.LayoutParams popUpButtonParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Drawable popUpDrawableToUse = resources.getDrawable(popUpResourceId);
        focusedPopUpButton.setBackgroundDrawable(popUpDrawableToUse);
        // The hint is drawn at 1.5 times its intrinsic size and then scaled; for example, 40
        // pixels becomes 60, then 72 with scaleRate 1.2.
        int popUpDrawableWidth = (int) (popUpDrawableToUse.getIntrinsicWidth() * 1.5);
        int popUpDrawableHeight = (int) (popUpDrawableToUse.getIntrinsicHeight() * 1.5);
        popUpDrawableWidth *= scaleRate;
        popUpDrawableHeight *= scaleRate;
        popUpButtonParams.width = popUpDrawableWidth;
        popUpButtonParams.height = popUpDrawableHeight;

        double widthRatio;
        double enterOffsetRatio;
        double heightRatio;
        // Landscape and portrait use different ratios for the narrowed face width, the enter-key
        // shift and the vertical offset.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            widthRatio = 0.7;
            enterOffsetRatio = 0.3;
            heightRatio = 1.1;
        } else {
            enterOffsetRatio = 0.38;
            heightRatio = 1.5;
            widthRatio = 0.65;
        }

        // Modifier and background faces centre the hint on the full face width; default and enter
        // faces centre it on 65% (portrait) or 70% (landscape) of that width. popUpY is also taken
        // from the width difference and is then multiplied by heightRatio.
        int popUpX = drawableToUse != defaultKeyDrawable && drawableToUse != enterKeyDrawable
                ? (drawableWidth - popUpDrawableWidth) / 2
                : (int) (drawableWidth * widthRatio - popUpDrawableWidth) / 2;
        int popUpY = (drawableWidth - popUpDrawableWidth) / 2;
        int popUpMarginX = marginLeft + popUpX;

        // 엔터키는 오른쪽으로 이동한다.
        popUpButtonParams.setMargins(drawableToUse == enterKeyDrawable
                        ? popUpMarginX + (int) (drawableWidth * enterOffsetRatio) : popUpMarginX,
                positionY + (int) (popUpY * heightRatio), 0, 0);
        // keyButtonCount was counted again after the face button was placed, so a count of 1 means
        // only the face exists and the hint button must be added.
        if (keyButtonCount == 1) {
            keyButtonLayer.addView(focusedPopUpButton, popUpButtonParams);
            return;
        }
        focusedPopUpButton.setLayoutParams(popUpButtonParams);
    }

    /**
     * Creates a SoundPool with up to five streams and loads the click sound from the app package;
     * soundId stays 0 if the resource is missing.
     */
    private void loadSounds(Context context) {
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        int audioResourceId = this.context.getResources().getIdentifier(
                Pbkdf2.decode(""), r.I(""),
                context.getPackageName());

        if (audioResourceId != 0) {
            soundId = soundPool.load(context, audioResourceId, 1);
        }
    }

    /**
     * Reads configuration from the launching Intent and resets state. A key type of 0 generates a
     * new key. Otherwise an integrity code is passed through generateKey (with seed and iteration
     * count when a verify array is present, else the fixed variant), with a fallback to a key byte
     * array extra if derivation fails; without an integrity code that extra is used directly, or a
     * key is generated. Options are then read and clamped, the view state is reset, and the keypad
     * stays hidden until showKeypad.
     */
    private void initFromIntent(Intent intent) {
        // 키패드 종류별 눌림 처리 flag, 초기화 마다 초기화 해줘야 함.
        setAllKeyFlags(true);

        new Exception().getStackTrace();

        int keyType = intent.getIntExtra("", 0);
        String devKey = intent.getStringExtra("");
        if (devKey == null) {
            devKey = "";
        }
        // The cipher is created with devKey, which is empty when the extra is absent, before a
        // secure key is chosen below.
        cipher = new TransKeyCipher(devKey);

        byte[] szArrIntegrityCode = intent.getByteArrayExtra("");
        byte[] verify = intent.getByteArrayExtra("");
        int szBlockNumber = intent.getIntExtra("", 0);

        if (keyType != 0) {
            if (szArrIntegrityCode != null) {
                byte[] derivedKey = null;
                try {
                    if ((verify != null) && (verify.length != 0)) {
                        derivedKey = generateKey(szArrIntegrityCode, verify, szBlockNumber);
                    } else {
                        derivedKey = generateKey(szArrIntegrityCode);
                    }
                } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
                    Logger.log(Pbkdf2.decode(""), e.getStackTrace().toString());
                } catch (Exception e) {
                    Logger.log(r.I(""), e.getStackTrace().toString());
                }

                if (derivedKey != null) {
                    cipher.setSecureKey(derivedKey);
                } else {
                    cipher.setSecureKey(intent.getByteArrayExtra(""));
                }
            } else {
                byte[] cipherKey = intent.getByteArrayExtra("");
                if (cipherKey != null) {
                    cipher.setSecureKey(cipherKey);
                } else {
                    cipher.generateSecureKey();
                }
            }
        } else {
            cipher.generateSecureKey();
        }

        // options is replaced here, so values set on a previous instance do not carry over to the
        // next init.
        options = new KeypadOptions(intent.getExtras());

        callbackMode = options.maxLengthCallback;
        minLengthCheck = options.minLengthCallback;
        // A maxLength of 0 or below becomes 16, so after init the limit checks and the padding in
        // putResultExtras have a positive maximum.
        if (options.maxLength <= 0) {
            options.maxLength = 16;
        }
        if (options.minLength < 0) {
            options.minLength = 0;
        }

        // Input modes outside 0 to 4 fall back to 0, so later switches on inputMode see only those
        // five values.
        switch (options.inputMode) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                break;
            default:
                options.inputMode = 0;
                break;
        }

        if (options.imagePrefix == null) {
            options.imagePrefix = "";
        }

        options.commonKeyMode = intent.getIntExtra("", 0);
        // Any commonKeyMode other than 1 is treated as 0.
        if (options.commonKeyMode != 1) {
            options.commonKeyMode = 0;
        }

        // Offsets arrive in dp and are converted to pixels in place; for example, 10 with density
        // 3.0 becomes 30.
        options.offsetTop = (int) (options.offsetTop * displayDensity);
        options.offsetLeft = (int) (options.offsetLeft * displayDensity);
        options.offsetBottom = (int) (options.offsetBottom * displayDensity);

        // reduceRate defaults to 40 when the extra is absent; values below 30 or above 100 become
        // 30, so 20 and 150 both give 30.
        options.reduceRate = intent.getIntExtra("", 40);
        if (options.reduceRate < 30 || options.reduceRate > 100) {
            options.reduceRate = 30;
        }
        // clear button 표기 옵션 처리
        if (clearButton != null) {
            clearButton.setOnClickListener(this);
        }
        if (!options.useClearButton) {
            if (clearButton != null) {
                clearButton.setVisibility(View.GONE);
            }

            // clear 버튼 없이 입력 표기 창을 가로로 늘린다.
            if (scrollView != null) {
                // The clear button's space goes to the input row through 8 dp side margins on
                // scrollView, whose layout params must be MarginLayoutParams.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) scrollView
                        .getLayoutParams();
                int margins = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources()
                                .getDisplayMetrics());
                lp.setMargins(margins, 0, margins, 0);
            }
        }
        // Input data is cleared before the text field is reset, so the hint state is computed from
        // an empty input.
        clearAllData();
        if (editText != null) {
            baseTextSize = editText.getTextSize();
            if (options.inputTextSize > 0) {
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.inputTextSize);
            }
            editText.setHintTextColor(Color.GRAY);
            // Any text already in the field is deleted; typed input appears only in
            // keyImageLayout.
            Editable s = editText.getText();
            int length = s.length();
            if (length > 0) {
                s.delete(0, length);
            }
        }
        if (options.dummyText.length() > 0) {
            switch (options.inputMode) {
                case 0:
                case 2:
                case 3:
                case 4:
                    restoreInputImages();
                    break;
                default:
                    restoreTextViews();
                    break;
            }
        }

        // The keypad stays hidden until showKeypad makes it visible.
        if (keypad != null) {
            keypad.setVisibility(View.INVISIBLE);
        }
        if (keypadFrame != null) {
            keypadFrame.setVisibility(View.INVISIBLE);
        }
        if (options.useSound) {
            loadSounds(context);
        }
    }

    /**
     * Recycles the view tree through RecycleUtils and then asks for a garbage collection.
     */
    private void recycleView(View view) {
        RecycleUtils.recursiveRecycle(view);
        System.gc();
    }

    /**
     * Slides the view up from one own height below into place over 300 ms, under the same
     * conditions as animateSlideDown.
     */
    @SuppressLint("NewApi")
    private void animateSlideUp(ViewGroup view) {
        if (options.useAnimation && !options.alwaysVisible) {
            AnimationSet animation = new AnimationSet(true);
            Animation translateAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                    0, Animation.RELATIVE_TO_SELF, 1,
                    Animation.RELATIVE_TO_SELF, 0);
            translateAnim.setDuration(300);

            animation.addAnimation(translateAnim);
            view.startAnimation(animation);
        }
    }

    /**
     * Appends the cursor at the end of the row: a SeparatorView and, when imageSeparator is off,
     * an invisible placeholder image that removeSeparator removes along with it. A null editText
     * means no cursor is drawn. Without an image separator the separator is 2 pixels wide.
     */
    private void addKeyImage(LinearLayout imageLayout, Context context) {
        if (editText == null) {
            return;
        }
        float editHeight = editText.getHeight();
        if (editHeight == 0) {
            // 레이아웃이 끝난 후 다시 시도한다.
            Thread t = new WaitForLayoutThread(this);
            t.start();
            return;
        }
        SeparatorView separator = new SeparatorView(context);
        ImageView restoredImage = new ImageView(context);
        // separatorParams is rebuilt on the first call with an image separator, or on every call
        // without one; otherwise the earlier params are kept.
        if (randomizePadding && options.imageSeparator) {
            separatorParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } else if (!options.imageSeparator) {
            separatorParams = new LinearLayout.LayoutParams(2,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        separator.setLayoutParams(separatorParams);
        if (options.imageSeparator) {
            separator.isImage = true;

            int resourceId = context.getResources().getIdentifier(
                    separatorImageName,
                    r.I(""),
                    context.getPackageName());

            Drawable separatorDrawable = context.getResources().getDrawable(
                    resourceId);
            separator.setBackgroundDrawable(separatorDrawable);
            if (options.reduceRate > 0) {
                int oh = separatorDrawable.getIntrinsicHeight();
                int resizeHeight = (int) ((100 - options.reduceRate) * oh / 100f * scaleRate);
                float imageHeight = resizeHeight;

                // Heights above the field height minus 20 shrink to about 65% of the field; for
                // example, field 100 and image 90 give (100 * 0.65 / 90) * 90 = 65.
                if (imageHeight > editHeight - 20.0f) {
                    double height = editHeight;
                    if (height != 0.0) {
                        resizeHeight = (int) ((float) (height * 0.65 / resizeHeight) * imageHeight);
                    }
                }

                // The row's height serves as the fallback when the computed height truncates to 0.
                separatorHeight = imageLayout.getHeight();

                LinearLayout.LayoutParams sparams = new LinearLayout.LayoutParams(
                        2, resizeHeight == 0 ? separatorHeight : resizeHeight);
                sparams.gravity = Gravity.CENTER;
                separator.setLayoutParams(sparams);
            }
        } else {
            separator.isImage = false;

            // image 구분자 형태로 표기되는 경우, image 가 2개로 구성 되어야 한다.
            int resourceId = this.context.getResources().getIdentifier(keyImageName,
                    Pbkdf2.decode(""), this.context.getPackageName());
            Drawable restoredImageDrawable = this.context.getResources().getDrawable(
                    resourceId);

            restoredImage.setImageDrawable(restoredImageDrawable);
            if (options.reduceRate > 0) {
                int oh = restoredImageDrawable.getIntrinsicHeight();
                int resizeHeight = (int) ((100 - options.reduceRate) * oh / 100f * scaleRate);
                float imageHeight = resizeHeight;

                if (imageHeight > editHeight - 20.0f) {
                    double height = editHeight;
                    if (height != 0.0) {
                        resizeHeight = (int) ((float) (height * 0.65 / resizeHeight) * imageHeight);
                    }
                }
                LinearLayout.LayoutParams sparams = new LinearLayout.LayoutParams(
                        2, resizeHeight);
                sparams.gravity = Gravity.CENTER;
                separator.setLayoutParams(sparams);
                restoredImage.setLayoutParams(sparams);
            }
            // The placeholder is invisible, so it takes up layout space beside the separator
            // without being drawn.
            restoredImage.setVisibility(View.INVISIBLE);
        }

        imageLayout.addView(separator);
        if (!options.imageSeparator) {
            imageLayout.addView(restoredImage);
        }
        // After the first cursor, separatorParams is no longer rebuilt for image separators.
        randomizePadding = false;
    }

    public static void scrollToEndOf(TransKeyCtrl instance) {
        instance.scrollToEnd();
    }

    public static void addSeparator(TransKeyCtrl instance,
                                    LinearLayout imageLayout, Context context) {
        instance.addKeyImage(imageLayout, context);
    }

    /**
     * Plays the click only when the ringer is in normal mode and sound is enabled; silent or
     * vibrate mode mutes it.
     */
    private void playKeySound(KeyView key) {
        AudioManager audioManager = (AudioManager) context
                .getSystemService(Pbkdf2.decode(""));

        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL && options.useSound) {
            Logger.log(r.I(""), Pbkdf2.decode(""));
            if (soundId != 0) {
                soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
            }
        }
    }

    /**
     * Completes input. Unless keepOnDone is set, the keypad hides as in cancelInput; the result
     * Intent is filled the same way but is delivered through actionListener.done.
     */
    private void finishWithResult(String errorMessage) {
        if (keypad != null) {
            Logger.log("", r.I("") + keypad.keyPadType + Pbkdf2.decode("") + keypad);
        }

        if (!options.keepOnDone) {
            animateSlideDown(keypadFrame);
            if (!options.alwaysVisible) {
                keypadFrame.setVisibility(View.GONE);
            }
            if (naviImage != null) {
                naviImage.setImageDrawable(null);
            }
            if ((clearButton != null) && options.showClearButton) {
                clearButton.setVisibility(View.INVISIBLE);
            }
        }

        if (actionListener != null) {
            Intent intent = new Intent();
            if ((errorMessage != null) && (errorMessage.length() > 0)) {
                intent.putExtra("", 0); // 오류는 0 번으로 정의
                intent.putExtra("", errorMessage);
            }
            putResultExtras(intent);
            actionListener.done(intent);
        }
    }

    /**
     * Sets all five keyPressFlags; the loop bound must match the array size created in the
     * constructor.
     */
    private void setAllKeyFlags(boolean flag) {
        for (int i = 0; i < 5; i++) {
            keyPressFlags[i] = flag;
        }
    }

    /**
     * Checks the framework action bar first, then the AppCompat support action bar. Class.forName
     * throws when the support class is absent, and the cast throws when the context is not an
     * AppCompatActivity; both are caught and mean no action bar is showing.
     */
    private boolean isActionBarShowing() {
        try {
            if (((Activity) context).getActionBar() != null
                    && ((Activity) context).getActionBar().isShowing()) {
                return true;
            }
        } catch (Exception e) {
            // 액션바 확인 실패는 무시한다.
        }
        try {
            Class.forName(Pbkdf2.decode(""));
            if (((AppCompatActivity) context).getSupportActionBar() != null
                    && ((AppCompatActivity) context).getSupportActionBar().isShowing()) {
                return true;
            }
        } catch (Exception e) {
            // 지원 라이브러리가 없거나 AppCompatActivity 가 아닌 경우
        }
        return false;
    }

    /**
     * Treats a character as a digit when Double.parseDouble accepts it on its own;
     * inputTransKeyStr skips every character that fails this test.
     */
    private boolean isDigit(char securityChar) {
        try {
            Double.parseDouble(Character.toString(securityChar));
            return true;
        } catch (NumberFormatException numberformatexception) {
            return false;
        }
    }

    /**
     * Removes the cursor: the first SeparatorView and the child directly after it, which is the
     * invisible placeholder from addKeyImage, whose drawable is also cleared. Returns true when a
     * separator was found. The child after a separator must be an ImageView; this holds while
     * callers remove the cursor before appending and addKeyImage appends it last.
     */
    private boolean removeSeparator(LinearLayout layout) {
        if (layout == null) {
            return false;
        }
        int count = layout.getChildCount();

        for (int i = 0; i < count; i++) {
            View element = layout.getChildAt(i);
            // getChildAt returns null past the last index, so a separator at the end of the row is
            // removed alone.
            View imageElement = layout.getChildAt(i + 1);

            if (element instanceof SeparatorView) {
                layout.removeView(element);
                Logger.log(Pbkdf2.decode(""), r.I(""));

                if (imageElement != null) {
                    layout.removeView(imageElement);
                    ((ImageView) imageElement).setImageDrawable(null);
                    Logger.log(Pbkdf2.decode(""), r.I(""));
                }
                return true;
            }
        }
        return false;
    }

    public static boolean removeSeparatorOf(TransKeyCtrl instance, LinearLayout layout) {
        return instance.removeSeparator(layout);
    }

    /**
     * Records one key. Negative codes other than -4 (space) return true without recording
     * anything. At maxLength the key is refused: silently when maxLengthMessage is null or empty,
     * otherwise with a toast or, in callback mode, maxTextSizeCallback. An accepted key becomes an
     * encrypted block appended to cipherData, a random character in dummyText and a view in the
     * input row. Returns false when the key was refused or encryption failed.
     */
    private boolean handleKeyInput(KeyView key) {
        Logger.log(TAG, r.I(""));
        int keyCode = key.keyCode;
        if (keyCode < 0 && keyCode != -4) {
            return true;
        }

        if (options.maxLength <= options.inputLength) {
            if (options.maxLengthMessage == null) {
                return false;
            } else if (options.maxLengthMessage.length() == 0) {
                return false;
            }

            if (!callbackMode) {
                if (toast != null) {
                    toast.setText(options.maxLengthMessage);
                } else {
                    toast = Toast.makeText(context, options.maxLengthMessage, Toast.LENGTH_LONG);
                }
                // The toast is raised above centre by a tenth of the keypad height; an 800-pixel
                // keypad gives an offset of -80.
                int vPos = 0 - keypad.layoutInfo.keypadHeight / 10;
                toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, vPos);
                toast.show();
            } else {
                if (callbackListener != null) {
                    callbackListener.maxTextSizeCallback();
                }
            }
            hideKeyButtons(); // 키보드 팝업 감추기
            return false;
        }

        // 블록 구성: [0] 키패드 타입 + 1, [1] 키 코드 + 1, 나머지는 패딩
        byte[] dummy = new byte[16];
        dummy[0] = (byte) (keypad.keyPadType + 1);
        dummy[1] = (byte) ((key.keyCode) + 1);

        // Without useRandomPadding, bytes 2 to 15 stay zero, so equal keys produce equal plaintext
        // blocks.
        if (options.useRandomPadding) {
            try {
                SecureRandom secureRandom = SecureRandom.getInstance(Pbkdf2.decode(""));
                byte[] targetArray = new byte[14];
                secureRandom.nextBytes(targetArray);
                System.arraycopy(targetArray, 0, dummy, 2, 14);
            } catch (NoSuchAlgorithmException e) {
                SecureRandom rand = new SecureRandom();
                byte[] targetArray = new byte[14];
                rand.nextBytes(targetArray);
                System.arraycopy(targetArray, 0, dummy, 2, 14);
                e.printStackTrace();
            }
        }

        // Space stores fixed type and code bytes instead of the current keypad's values.
        if (key.keyCode == -4) {
            dummy[0] = 0x06;
            dummy[1] = 0x25;
        }

        try {
            byte[] szTemp = cipher.encryptData(dummy, 16);
            // Example: with 2 keys stored, a 48-byte array receives the old 32 bytes and then the
            // new block at offset 32. inputLength is raised only after the copy succeeds.
            if (options.inputLength > 0) {
                // 기존 배열에 새 블록을 이어 붙인다.
                byte[] szMoreData = new byte[(options.inputLength + 1) * 16];
                System.arraycopy(options.cipherData, 0, szMoreData, 0, options.cipherData.length);
                System.arraycopy(szTemp, 0, szMoreData, options.cipherData.length,
                        szTemp.length);
                options.cipherData = szMoreData;
            } else {
                options.cipherData = szTemp;
            }
            options.inputLength++;
        } catch (Exception e) {
            // An encryption failure ends input with the message as the error and leaves
            // inputLength unchanged.
            finishWithResult(e.getMessage());
            Logger.log(r.I(""), e.getStackTrace().toString());
            return false;
        }

        logSoundOff(key);
        char displayChar = randomChar(key.keyCode);
        options.dummyText = options.dummyText + displayChar;

        // Modes 0, 2, 3 and 4 show key images; mode 1 adds an empty text view instead.
        switch (options.inputMode) {
            case 0:
            case 2:
            case 3:
            case 4:
                showKeyImage(key);
                break;
            default:
                addSpacerView(key);
                break;
        }

        // 한 번만 적용되는 shift 는 입력 후 원래 키패드로 돌아간다.
        if (options.oneTimeShift && !toggleState) {
            switch (keypad.keyPadType) {
                case 6:
                    switchKeypadType(5);
                    break;
                case 8:
                    switchKeypadType(7);
                    break;
                default:
                    return true;
            }
        }
        return true;
    }

    /**
     * Rebuilds the input row from stored blocks. Modes 1 to 4 decrypt only the last block and show
     * placeholders for the rest, while mode 0 decrypts every block. A block's first byte minus 1
     * is the keypad type, which selects a TransKeyActivity code table for types 4 to 9; its second
     * byte minus 1 indexes that table, and TransKeyCipher.DEC_WORD turns the entry into the
     * character that picks the image name.
     */
    private void restoreInputImages() {
        byte[] decodedKey = new byte[16];
        int resourceId;

        if (options.inputLength > 0) {
            for (int i = 0; i < options.inputLength; i++) {
                int mode = options.inputMode;
                if (mode != 2 && mode != 3 && mode != 4 && mode != 1
                        || i == options.inputLength - 1) {
                    System.arraycopy(options.cipherData, (i * 16), decodedKey, 0, 16);
                    byte[] tempChar = cipher.decryptData(decodedKey, 16);

                    int idx1 = tempChar[0] - 1;
                    int idx2 = tempChar[1] - 1;

                    int lastCharRow;
                    switch (idx1) {
                        case 4:
                            lastCharRow = TransKeyActivity.NUMBER_KEY_CODES[idx2];
                            break;
                        case 5:
                            lastCharRow = TransKeyActivity.LOWER_KEY_CODES[idx2];
                            break;
                        case 6:
                            lastCharRow = TransKeyActivity.UPPER_KEY_CODES[idx2];
                            break;
                        case 7:
                            lastCharRow = TransKeyActivity.SYMBOL_LOWER_KEY_CODES[idx2];
                            break;
                        case 8:
                            lastCharRow = TransKeyActivity.SYMBOL_UPPER_KEY_CODES[idx2];
                            break;
                        case 9:
                            lastCharRow = TransKeyActivity.QWERTY_KEY_CODES[idx2];
                            break;
                        default:
                            lastCharRow = 0;
                            break;
                    }

                    int lastChar = (char) TransKeyCipher.DEC_WORD(lastCharRow);
                    String imageName;

                    // Letters use their alphabet position; for example, 'c' (99) gives index 2
                    // under the lowercase prefix. Digits use the key index idx2, not the digit's
                    // value.
                    if (Character.isLowerCase((char) lastChar)) { // 알파벳인 경우(소문자)
                        imageName = imagePrefixes[0] + (lastChar - 97);
                    } else if (Character.isUpperCase((char) lastChar)) { // 알파벳인 경우(대문자)
                        imageName = imagePrefixes[1] + (lastChar - 65);
                    } else if (Character.isDigit((char) lastChar)) { // 숫자인 경우
                        imageName = imagePrefixes[2] + idx2;
                    } else if (Character.isWhitespace((char) lastChar)) {
                        imageName = Pbkdf2.decode("");
                    } else if (idx2 < 10 || idx2 >= 21) {
                        if (idx2 >= 21) {
                            idx2 -= 11;
                        }
                        imageName = imagePrefixes[3] + idx2;
                    } else {
                        imageName = imagePrefixes[2] + idx2;
                    }

                    lastKeyImageName = imageName;
                    resourceId = context.getResources().getIdentifier(imageName,
                            r.I(""), context.getPackageName());
                } else {
                    resourceId = context.getResources().getIdentifier(
                            keyImageName, r.I(""),
                            context.getPackageName());
                }

                Drawable drawable = context.getResources().getDrawable(resourceId);
                ImageView image = new RestoredImageView(this, context);
                // Images are sized with scaleRate, without the field-height limit applied to live
                // input.
                if (options.reduceRate > 0) {
                    int ow = drawable.getIntrinsicWidth();
                    int resizeWidth = (int) ((100 - options.reduceRate) * ow / 100f * scaleRate);

                    int oh = drawable.getIntrinsicHeight();
                    int resizeHeight = (int) ((100 - options.reduceRate) * oh / 100f * scaleRate);

                    LinearLayout.LayoutParams sparams = new LinearLayout.LayoutParams(
                            resizeWidth, resizeHeight);
                    image.setLayoutParams(sparams);
                }

                image.setImageDrawable(drawable);
                keyImageLayout.addView(image);

                // naviImage follows lastKeyImageName, which only decoded rows update.
                if (naviImage != null) {
                    String debugMsg = Pbkdf2.decode("") + naviPrefix
                            + r.I("") + context.getPackageName();
                    Logger.log(Pbkdf2.decode(""), debugMsg);

                    int naviImageId = context.getResources().getIdentifier(
                            naviPrefix + lastKeyImageName,
                            r.I(""), context.getPackageName());

                    Drawable naviDrawable = context.getResources().getDrawable(
                            naviImageId);
                    naviImage.setImageDrawable(naviDrawable);
                    naviImage.setFocusable(false);
                }
            }
        }
    }

    /**
     * Syncs the field hint and clear button with the input length. The hint text shows only when
     * nothing is typed, while the content description is always the hint; the clear button is
     * visible only with input and showClearButton set. The space key state is updated only below
     * maxLength.
     */
    @SuppressLint({"InlinedApi", "NewApi"})
    private void updateHintState() {
        if (options.inputLength == 0) {
            // Hint Text On
            if (editText != null) {
                editText.setHint(options.hint);
                editText.setContentDescription(options.hint);
            }
            // clear button 표기 옵션 처리
            if ((clearButton != null) && options.showClearButton) {
                clearButton.setVisibility(View.INVISIBLE);
            } else if ((clearButton != null) && !options.showClearButton) {
                clearButton.setVisibility(View.INVISIBLE);
            }
        } else {
            // Hint Text Off
            if (editText != null) {
                editText.setHint("");
                editText.setContentDescription(options.hint);
            }
            // clear button 표기 옵션 처리
            if ((clearButton != null) && options.showClearButton) {
                clearButton.setVisibility(View.VISIBLE);
            } else if ((clearButton != null) && !options.showClearButton) {
                clearButton.setVisibility(View.INVISIBLE);
            }
        }

        if (options.maxLength <= options.inputLength) {
            return;
        }

        updateSpaceKeyClickable();
    }

    /**
     * Rebuilds mode-1 spacer views, one per dummyText character and sized as in addSpacerView,
     * then adds the cursor once at the end.
     */
    private void restoreTextViews() {
        if (options.dummyText.length() > 0) {
            for (int i = 0; i < options.dummyText.length(); i++) {
                TextView view = new CharTextView(this, context);
                view.setText("");
                view.setTextColor(Color.BLACK);
                float textSize = baseTextSize;
                if (options.reduceRate > 0) {
                    textSize = (float) (textSize
                            * (100 - options.reduceRate) / 100f * scaleRate * 0.75);
                }
                view.setTextSize(textSize);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                params.rightMargin = (int) (displayDensity * 3.0f);
                params.gravity = Gravity.CENTER;
                view.setLayoutParams(params);

                keyImageLayout.addView(view);

                int resourceId = context.getResources().getIdentifier(
                        "", Pbkdf2.decode(""),
                        context.getPackageName());
                Drawable naviDrawable = context.getResources().getDrawable(
                        resourceId);
                if (naviImage != null) {
                    naviImage.setImageDrawable(naviDrawable);
                    naviImage.setFocusable(false);
                }
            }

            if (options.showCursor) {
                addKeyImage(keyImageLayout, context);
            }
        }
    }

    /**
     * Hides every child of keyButtonLayer; showKeyButtons makes the reused buttons visible again.
     */
    private void hideKeyButtons() {
        int keyButtonCount = keyButtonLayer.getChildCount();
        for (int i = 0; i < keyButtonCount; i++) {
            View childView = keyButtonLayer.getChildAt(i);
            childView.setVisibility(View.GONE);
        }
    }

    /**
     * Deprecated alias of backSpace.
     */
    @Deprecated
    public void BackSpace() {
        backSpace();
    }

    /**
     * Deprecated form of clearAllData that, unlike it, requires keyImageLayout to be non-null.
     */
    @Deprecated
    public void ClearAllData() {
        if (keyImageLayout.getChildCount() > 0) {
            keyImageLayout.removeAllViews();
            recycleView(keyImageLayout);
        }
        options.cipherData = null;
        options.inputLength = 0;
        options.dummyText = "";
        updateHintState();
    }

    /**
     * Deprecated duplicate of finishTransKey.
     */
    @Deprecated
    public void FinishTransKey(boolean isDone) {
        toggleState = false;

        if (options.showCursor) {
            removeSeparator(keyImageLayout);
        }

        updateHintState();
        if (isDone) {
            finishWithResult(null);
        } else {
            cancelInput(null);
        }

        Utils.setReArrangeKeypad(context, true);
    }

    /**
     * Deletes the last character. Unlike the backspace key in onKey, it also decrements
     * inputCount; both report input(1) to actionListenerEx.
     */
    public void backSpace() {
        deleteLastChar();
        if (actionListenerEx != null) {
            inputCount--;
            actionListenerEx.input(1);
        }
    }

    /**
     * Cancel called from the host: removes the cursor and reports through cancelInput with no
     * error.
     */
    public void cancel() {
        if (options.showCursor) {
            removeSeparator(keyImageLayout);
        }
        cancelInput(null);
    }

    /**
     * Resets the three input fields together and empties the row, recycling its removed views; a
     * null row is skipped.
     */
    public void clearAllData() {
        if (keyImageLayout != null && keyImageLayout.getChildCount() > 0) {
            keyImageLayout.removeAllViews();

            // 지워질 view를 recycle하는 함수 호출
            recycleView(keyImageLayout);
        }
        options.cipherData = null;
        options.inputLength = 0;
        options.dummyText = "";
        updateHintState();
    }

    /**
     * Recycles the current keypad view; the keypad field still refers to it afterwards.
     */
    public void clearKeypad() {
        recycleView(keypad);
    }

    /**
     * Done called from the host, with the same minLength rule as the done key in onKey. The click
     * sound is played through a KeyView built with code -5.
     */
    public void done() {
        if ((options.minLength > 0) && (options.inputLength < options.minLength)) {
            if (!minLengthCheck) {
                showAlertDialog();
            } else {
                if (callbackListener != null) {
                    callbackListener.minTextSizeCallback();
                }
            }
        } else {
            if (options.showCursor) {
                removeSeparator(keyImageLayout);
            }
            finishWithResult(null);
        }
        playKeySound(new KeyView(context, -5));
    }

    /**
     * Ends input from the host, as done or cancelled. It clears the one-time-shift lock and
     * removes the cursor first, then re-enables keypad rearrangement in Utils without changing
     * reArrangeKeypad.
     */
    public void finishTransKey(boolean isDone) {
        toggleState = false;

        if (options.showCursor) {
            removeSeparator(keyImageLayout);
        }

        updateHintState();
        if (isDone) {
            finishWithResult(null);
        } else {
            cancelInput(null);
        }

        Utils.setReArrangeKeypad(context, true);
    }

    /**
     * Derives the secure key from an integrity code through Pbkdf2.derive with an empty salt, 1024
     * iterations and 16 as the requested length; a GeneralSecurityException reaches the caller.
     */
    public byte[] generateKey(byte[] secret) throws GeneralSecurityException {
        return Pbkdf2.derive(r.I(""), secret,
                new byte[]{}, 1024, 16);
    }

    /**
     * Same derivation with a caller-supplied salt and iteration count; initFromIntent uses it when
     * a verify array is present.
     */
    public byte[] generateKey(byte[] secret, byte[] seed, int iterationCount)
            throws GeneralSecurityException {
        return Pbkdf2.derive(r.I(""), secret, seed,
                iterationCount, 16);
    }

    /**
     * Hex of the real blocks only, without padding or signature; null when nothing was typed.
     */
    public String getCipherData() {
        return options.dummyText.length() > 0 ? TransKeyCipher.asHexString(options.cipherData) : null;
    }

    /**
     * Signature followed by the hex of the real blocks, as in putResultExtras but without padding;
     * null when nothing was typed.
     */
    public String getCipherDataEx() {
        StringBuffer result = null;
        if (options.dummyText.length() > 0) {
            String secretKeyBlock = TransKeyCipher.asHexString(options.cipherData);
            String resultSignature = AnalyticsTracker.sign(secretKeyBlock, cipher.getSecureKey(), 16);
            result = new StringBuffer();
            result.append(resultSignature);
            result.append(secretKeyBlock);
        }
        if (result != null) {
            return result.toString();
        }
        return null;
    }

    /**
     * Like the padded extra in putResultExtras, except that the padding is always random
     * regardless of useRandomPadding, and the prefix is the hex of DataEncryptor.encrypt over the
     * lowercased padded hex with the secure key. Returns an empty string, not null, when nothing
     * was typed.
     */
    public String getCipherDataExWithPadding() {
        StringBuffer result = new StringBuffer();
        if (options.dummyText.length() > 0) {
            StringBuffer pinBlock = new StringBuffer();
            pinBlock.append(TransKeyCipher.asHexString(options.cipherData));

            byte[] commonKeyBlock = cipher.getSecureKey();

            // 최대 길이까지 더미 블록을 덧붙인다.
            int pressedKeyCount = options.inputLength;
            if (pressedKeyCount > 0) {
                int maximumLength = options.maxLength;
                if (pressedKeyCount < maximumLength) {
                    int dummyCount = maximumLength - pressedKeyCount;
                    for (int i = 0; i < dummyCount; i++) {
                        byte[] dummy = new byte[16];
                        dummy[0] = 0x00;
                        dummy[1] = 0x00;
                        try {
                            SecureRandom secureRandom = SecureRandom.getInstance(Pbkdf2.decode(""));
                            byte[] targetArray = new byte[14];
                            secureRandom.nextBytes(targetArray);
                            System.arraycopy(targetArray, 0, dummy, 2, 14);
                        } catch (NoSuchAlgorithmException e) {
                            SecureRandom rand = new SecureRandom();
                            byte[] targetArray = new byte[14];
                            rand.nextBytes(targetArray);
                            System.arraycopy(targetArray, 0, dummy, 2, 14);
                            e.printStackTrace();
                        }
                        pinBlock.append(Utils.byteArrayToHex(cipher.encryptData(dummy, 16)));
                    }
                }
            }

            // 서명 데이터를 앞에 추가한다.
            result.append(TransKeyCipher.asHexString(DataEncryptor.encrypt(
                    pinBlock.toString().toLowerCase(), commonKeyBlock, 16)));
            result.append(pinBlock);
        }
        return result.toString();
    }

    public int getCurrentIdx() {
        return inputCount;
    }

    /**
     * Height of the keypad body, or 0 when no keypad exists or the body has not been laid out.
     */
    public int getCurrentKeypadHeight() {
        if (keypad != null) {
            View v = keypad.keypadBody;
            if (v != null) {
                return v.getHeight();
            }
        }
        return 0;
    }

    public int getInputLength() {
        return options.inputLength;
    }

    public byte[] getSecureKey() {
        return cipher.getSecureKey();
    }

    /**
     * Binds views by id in the Activity and reads the Intent. keyImageLayout and scrollView are
     * used at once, so their ids must resolve, while a missing clear button is tolerated. This
     * must run before showKeypad, because options and cipher are created here. With secureWindow
     * set, FLAG_SECURE keeps the window content out of screenshots and off non-secure displays.
     */
    public void init(Intent intent, int frameId, int editTextId,
                     int scrollViewId, int imageLayoutId, int clearBtnId, int keyLayId) {

        keypadFrame = (FrameLayout) ((Activity) context).findViewById(frameId);
        editText = (EditText) ((Activity) context).findViewById(editTextId);
        keyImageLayout = (LinearLayout) ((Activity) context).findViewById(imageLayoutId);
        keyImageLayout.setContentDescription(Pbkdf2.decode(""));
        scrollView = (HorizontalScrollView) ((Activity) context).findViewById(scrollViewId);
        scrollView.setContentDescription(r.I(""));
        keyButtonLayer = (RelativeLayout) ((Activity) context).findViewById(keyLayId);

        clearButton = (ImageButton) ((Activity) context).findViewById(clearBtnId);

        initFromIntent(intent);
        String msg;
        if (options.secureWindow) {
            ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
            msg = Pbkdf2.decode("");
        } else {
            msg = r.I("");
        }

        Logger.logInfo("", msg);
    }

    /**
     * Binds naviImage first, then runs the main id-based init.
     */
    public void init(Intent intent, int frameId, int editTextId,
                     int scrollViewId, int imageLayoutId, int clearBtnId, int keyLayId,
                     int naviImageId) {
        naviImage = (ImageView) ((Activity) context).findViewById(naviImageId);

        init(intent, frameId, editTextId, scrollViewId, imageLayoutId,
                clearBtnId, keyLayId);
    }

    /**
     * Same as the id-based init, but takes the views directly.
     */
    public void init(Intent intent, FrameLayout keypadFrame, EditText editText,
                     HorizontalScrollView scrollView, LinearLayout keyImageLayout,
                     ImageButton clearButton, RelativeLayout keyButtonLayer) {

        this.keypadFrame = keypadFrame;
        this.editText = editText;
        this.keyImageLayout = keyImageLayout;
        this.keyImageLayout.setContentDescription(r.I(""));
        this.scrollView = scrollView;
        this.scrollView.setContentDescription(Pbkdf2.decode(""));
        this.keyButtonLayer = keyButtonLayer;

        this.clearButton = clearButton;

        initFromIntent(intent);
        String msg;
        if (options.secureWindow) {
            ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
            msg = r.I("");
        } else {
            msg = Pbkdf2.decode("");
        }

        Logger.logInfo("", msg);
    }

    /**
     * Binds naviImage, then delegates to the view-based init.
     */
    public void init(Intent intent, FrameLayout keypadFrame, EditText editText,
                     HorizontalScrollView scrollView, LinearLayout keyImageLayout,
                     ImageButton clearButton, RelativeLayout keyButtonLayer, ImageView naviImageView) {
        this.naviImage = naviImageView;

        init(intent, keypadFrame, editText, scrollView, keyImageLayout,
                clearButton, keyButtonLayer);
    }

    /**
     * Minimal setup with only the keypad frame and the popup layer; the text field, input row,
     * scroll view and clear button keep their previous values.
     */
    public void init(Intent intent, FrameLayout keypadFrame,
                     RelativeLayout keyButtonLayer) {
        this.keypadFrame = keypadFrame;
        this.keyButtonLayer = keyButtonLayer;

        initFromIntent(intent);
        String msg;
        if (options.secureWindow) {
            ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
            msg = r.I("");
        } else {
            msg = Pbkdf2.decode("");
        }

        Logger.logInfo("", msg);
    }

    /**
     * Types digits programmatically through handleKeyInput, skipping non-digits. Digit keys 1 to 9
     * map to codes 0 to 8 and 0 maps to 9, so "105" sends codes 0, 9 and 4. The current keypad
     * must provide those codes. No sound is played and nothing is reported to actionListenerEx,
     * and the hint state is updated once at the end.
     */
    public void inputTransKeyStr(String secu) {
        for (int i = 0; i < secu.length(); i++) {
            char securityChar = secu.charAt(i);
            if (!isDigit(securityChar)) {
                continue;
            }

            // 숫자 키 코드: 1~9 -> 0~8, 0 -> 9
            int num = Character.getNumericValue(securityChar);
            if (num - 1 == -1) {
                num = 9;
            } else {
                num -= 1;
            }

            KeyView digitKey = keypad.getKeyInfoByCode(num);
            handleKeyInput(digitKey);
        }
        updateHintState();
    }

    public boolean isShown() {
        if (keypad != null) {
            return keypad.isShown();
        }
        return false;
    }

    /**
     * Handles only the clear button, and only while an actionListener is set. It drops the pending
     * hide task and all input, restores the cursor and reports input(2).
     */
    @Override
    public void onClick(View v) {
        if ((actionListener != null) && (clearButton != null)) {
            if (v.getId() == clearButton.getId()) {
                if (naviImage != null) {
                    naviImage.setImageDrawable(null);
                }

                if (toast != null) {
                    toast.cancel();
                }
                handler.removeCallbacks(hideKeypadTask);
                clearAllData();
                resumeCursor();
                updateHintState();
                if (actionListenerEx != null) {
                    inputCount++;
                    actionListenerEx.input(2);
                }
            }
        }
    }

    /**
     * Called when a key is pressed down, to show its preview. Window metrics are measured on first
     * use and any previous preview is hidden; nothing new is shown when the key is null or the
     * maximum length is reached.
     */
    @Override
    public void onDrawPopup(KeyView key) {
        initWindowMetrics();
        hideKeyButtons(); // 키보드 팝업 감추기
        if (key == null) {
            return;
        }

        if (options.maxLength <= options.inputLength) {
            return;
        }

        int keyCode = key.keyCode;
        String imageName = ITranskeyCommon.getKeyImageName(keypad.keyPadType,
                keyCode);
        lastKeyImageName = imageName;

        showKeyButtons(resources.getIdentifier(imageName, Pbkdf2.decode(""),
                context.getPackageName()), key);
    }

    /**
     * Dispatches keypad presses by code. -9, done (-5), close (-10) and a blocked space return
     * early. Every other path plays the click and updates the hint, and with autoComplete it
     * finishes as soon as inputLength equals maxLength.
     */
    @Override
    public void onKey(KeyView key) {
        int keyCode = key.keyCode;
        if (keyCode == -9) {
            return;
        }

        if (keyCode == -8) { // 백스페이스
            // Unlike backSpace, this path leaves inputCount unchanged.
            deleteLastChar();
            if (actionListenerEx != null) {
                actionListenerEx.input(1);
            }
        } else if (keyCode == -6) { // shift
            toggleShift();
        } else if (keyCode == -5) { // 완료
            // With autoComplete the done key does not finish, because finishing happens at
            // maxLength below; instead it clears the input and restarts the cursor.
            if (options.autoComplete) {
                if (naviImage != null) {
                    naviImage.setImageDrawable(null);
                }

                if (toast != null) {
                    toast.cancel();
                }
                handler.removeCallbacks(hideKeypadTask);
                clearAllData();
                resumeCursor();
                updateHintState();
                if (actionListenerEx != null) {
                    inputCount++;
                    actionListenerEx.input(2);
                }
            } else {
                if ((options.minLength > 0) && (options.inputLength < options.minLength)) {
                    if (!minLengthCheck) {
                        showAlertDialog();
                    } else {
                        if (callbackListener != null) {
                            callbackListener.minTextSizeCallback();
                        }
                    }
                } else {
                    if (options.showCursor) {
                        removeSeparator(keyImageLayout);
                    }
                    finishWithResult(null);
                }
            }
            playKeySound(key);
            return;
        } else if (keyCode == -10) { // 닫기
            if (options.showCursor) {
                removeSeparator(keyImageLayout);
            }
            cancelInput(null);
            return;
        } else if (keyCode == -1) {
            // When toggleSymbolKeypad is set, -1 switches between the letter family (5, 6) and the
            // symbol family (7, 8). Otherwise it switches to the same type, which switchKeypadType
            // turns into a reshuffle because keypadNeedsRebuild is now true.
            keypadNeedsRebuild = true;
            if (options.toggleSymbolKeypad) {
                switch (keypad.keyPadType) {
                    case 5:
                    case 6:
                        switchKeypadType(7);
                        break;
                    case 7:
                    case 8:
                        switchKeypadType(5);
                        break;
                    default:
                        break;
                }
            } else {
                switchKeypadType(keypad.keyPadType);
            }
        } else if (keyCode == -2) {
            // With showSecurityMessage set, -2 shows an information dialog built like
            // showAlertDialog; otherwise it opens keypad type 9 and remembers the type it came
            // from.
            if (options.showSecurityMessage) { // 보안 메세지 다이얼로그
                String securityMessageInfo = Pbkdf2.decode("");

                if ((options.securityMessage != null)
                        && (options.securityMessage.length() > 0)) {
                    securityMessageInfo = options.securityMessage;
                }

                String btnLabelInfo = r.I("");

                switch (options.languageType) {
                    case 0:
                        btnLabelInfo = r.I("");
                        break;
                    case 2:
                        btnLabelInfo = Pbkdf2.decode("");
                        break;
                    default:
                        break;
                }

                if ((options.dialogTitle == null)
                        || (options.dialogTitle.equals(""))) {
                    options.dialogTitle = "";
                }

                if ((options.dialogTitle != null) && (options.dialogTitle.length() > 0)) {
                    new AlertDialog.Builder(context)
                            .setTitle(options.dialogTitle)
                            .setMessage(securityMessageInfo)
                            .setPositiveButton(btnLabelInfo,
                                    new DialogOkListenerEx(this)).show();
                } else {
                    new AlertDialog.Builder(context)
                            .setTitle(securityMessageInfo)
                            .setPositiveButton(btnLabelInfo,
                                    new DialogCancelListenerEx(this)).show();
                }
            } else {
                int keypadType = keypad.keyPadType;
                if (keypadType != 9) {
                    options.previousKeypadType = keypadType; // 이전 키패드를 저장
                    switchKeypadType(9);
                }
            }
        } else if (keyCode == -3) {
            // -3 returns to the remembered type, using 5 when none was stored.
            if (options.previousKeypadType == 0) {
                options.previousKeypadType = 5;
            }
            switchKeypadType(options.previousKeypadType);
        } else if (options.disableSpace && keyCode == -4) {
            // 스페이스키 입력 제한 설정
            return;
        } else if (handleKeyInput(key)) {
            // inputCount and input(0) follow only keys for which handleKeyInput returned true.
            if (actionListenerEx != null) {
                inputCount++;
                actionListenerEx.input(0);
            }
        }
        playKeySound(key);
        updateHintState();

        // 최대 길이에 도달하면 자동 완료
        if (options.autoComplete && (options.maxLength == options.inputLength)) {
            if (options.showCursor) {
                removeSeparator(keyImageLayout);
            }
            finishWithResult(null);
        }
    }

    /**
     * Removes the cursor; resumeCursor appends it again at the end of the row.
     */
    public void pauseCursor() {
        if (options.showCursor) {
            removeSeparator(keyImageLayout);
        }
    }

    public void resumeCursor() {
        if (options.showCursor) {
            addKeyImage(keyImageLayout, context);
        }
    }

    // 완료 버튼 숨김 기능
    public void setCompleteBtnHide(boolean isHide) {
        // Requires a keypad, so call this after showKeypad.
        keypad.setCompleteBtnHide(isHide);
    }

    public void setCustomNaviImagePrefix(String customString) {
        // A null or empty value clears the prefix; otherwise a fixed suffix is appended through
        // AnalyticsTracker.builderAt.
        naviPrefix = customString != null && customString.length() != 0
                ? AnalyticsTracker.builderAt(0, customString).append(Pbkdf2.decode("")).toString()
                : "";
    }

    public void setCustumNaviImagePrefix(String customString) {
        // Alias of setCustomNaviImagePrefix.
        setCustomNaviImagePrefix(customString);
    }

    // 키가 눌리면서 키패드의 높이가 달라질 때 반영이 필요하다.
    public void setHeightOnKeypress(int offset) {
        Logger.log(Pbkdf2.decode(""),
                r.I("") + offset + Pbkdf2.decode("") + this);
        // The offset is added to popup Y in showKeyButtons, and any non-zero value turns off
        // popups on keypad type 4.
        this.keypadHeightOffset = offset;
    }

    public void setOption(String placeHolder, String completeMessage) {
        // An empty completeMessage makes handleKeyInput refuse keys beyond maxLength silently.
        options.hint = placeHolder;
        options.maxLengthMessage = completeMessage;
        updateHintState();
    }

    public void setReArrangeKeapad(boolean isReArrange) {
        // Stored so that every switchKeypadType re-applies it; finishTransKey resets Utils to true
        // but not this field.
        reArrangeKeypad = isReArrange;
        Utils.setReArrangeKeypad(context, isReArrange);
    }

    public void setSecureKey(byte[] secureKey) {
        cipher.setSecureKey(secureKey);
    }

    public void setTransKeyListener(ITransKeyActionListener listener) {
        this.actionListener = listener;
    }

    public void setTransKeyListenerCallback(
            ITransKeyCallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    public void setTransKeyListenerEx(ITransKeyActionListenerEx listener) {
        this.actionListenerEx = listener;
    }

    /**
     * Shows a fresh keypad: checks the license, makes sure a secure key exists, recycles the
     * frame, clears input, builds the keypad and adds the cursor. A license check that throws only
     * shows a toast. A negative code sends an error Intent straight to actionListener.cancel,
     * without putResultExtras.
     */
    @SuppressLint("NewApi")
    public void showKeypad(int keypadType) {
        int licenseCode;
        try {
            licenseCode = Utils.checkLicense(options.licenseKey, context);
        } catch (Exception e) {
            Toast.makeText(context, Pbkdf2.decode(""), Toast.LENGTH_LONG)
                    .show();
            return;
        }

        if (licenseCode < 0) {
            Intent intent = new Intent();
            intent.putExtra("", r.I("") + licenseCode);
            if (actionListener != null) {
                actionListener.cancel(intent);
            }
            Toast.makeText(context, Pbkdf2.decode("") + licenseCode,
                    Toast.LENGTH_LONG).show();
            return;
        }

        currentKeypadType = keypadType;

        byte[] key = cipher.getSecureKey();
        if ((key == null) || (key.length == 0)) {
            cipher.generateSecureKey();
        }

        // The frame's old contents are recycled before switchKeypadType replaces them.
        recycleView(keypadFrame);

        if (keypadFrame != null) {
            keypadFrame.setVisibility(View.VISIBLE);
        }

        if (keypad != null) {
            keypad.setVisibility(View.VISIBLE);
        }

        clearAllData();
        switchKeypadType(keypadType);
        updateHintState();
        resumeCursor();
    }

    /**
     * Variant that also seeds inputCount with idx. License failures go through cancelInput, so the
     * result carries the usual extras, and an exception from the check is not caught here.
     */
    @SuppressLint("NewApi")
    public void showKeypad(int keypadType, int idx) {
        int licenseCode = Utils.checkLicense(options.licenseKey, context);

        if (licenseCode < 0) {
            cancelInput(Pbkdf2.decode("") + licenseCode);
            Toast.makeText(context, r.I("") + licenseCode,
                    Toast.LENGTH_LONG).show();
            return;
        }

        if (keypad != null) {
            String prefix = keypad.keyPadType == 4 ? Pbkdf2.decode("") : r.I("");
            Logger.log("", prefix + keypad);
        }

        currentKeypadType = keypadType;
        inputCount = idx;

        byte[] key = cipher.getSecureKey();
        if ((key == null) || (key.length == 0)) {
            cipher.generateSecureKey();
        }

        recycleView(keypadFrame);

        if (keypadFrame != null) {
            keypadFrame.setVisibility(View.VISIBLE);
        }
        if (keypad != null) {
            keypad.setVisibility(View.VISIBLE);
        }

        clearAllData();
        switchKeypadType(keypadType);
        updateHintState();
        resumeCursor();
    }

    /**
     * After a rotation, rebuilds the current keypad type only while the keypad is shown;
     * clearAllData is not called, so the typed data and the input row stay in place.
     */
    @SuppressLint("NewApi")
    public void showKeypad_changeOrientation() {
        setAllKeyFlags(true);
        if (isShown()) {
            byte[] key = cipher.getSecureKey();
            if ((key == null) || (key.length == 0)) {
                cipher.generateSecureKey();
            }
            if (keypadFrame != null) {
                keypadFrame.setVisibility(View.VISIBLE);
            }
            switchKeypadType(currentKeypadType);
            updateHintState();
        }
    }

    /**
     * Parses an even-length hex string into bytes; for example, "0aff" gives 0x0A and 0xFF. An odd
     * length throws when the loop reads the missing last digit.
     */
    public byte[] toByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character
                    .digit(s.charAt(i + 1), 16));
        }
        return data;
    }
}
