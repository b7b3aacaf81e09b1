/*
 * Runs a pattern-entry screen whose view encrypts each touched cell, then packs the collected
 * cipher data into a result Intent. onCreate reads the launching Intent's extras and keys a
 * TransKeyCipher from a supplied secure key, a password-derived key or a newly generated one. It
 * then hands that cipher and the parsed KeypadOptions to patternView. When a detected pattern has
 * at least lineSpacing cells, onComplete builds the result and either passes it to the options'
 * action listener or returns it with RESULT_OK. onCancel and onComplete read viewData, which is
 * set only when the Intent carries extras.
 */
package com.quarira.transkey.pattern;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Base64;

import com.me.zhanghai.android.patternlock.BasePatternActivity;
import com.me.zhanghai.android.patternlock.h_2;
import com.me.zhanghai.android.patternlock.PatternCell;
import com.me.zhanghai.android.patternlock.PatternDisplayMode;
import com.me.zhanghai.android.patternlock.PatternListener;
import com.me.zhanghai.android.patternlock.PatternStage;
import com.quarira.transkey.ITransKeyActionListener;
import com.quarira.transkey.KeypadOptions;
import com.quarira.transkey.TransKeyCipher;
import com.quarira.transkey.Utils;
import com.quarira.transkey.crypto.Pbkdf2;
import com.quarira.transkey.logging.Logger;

import data.cipher.format.hex.CipherDataFormat;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;

/**
 * Activity that collects a pattern as encrypted cell data.
 */
public class TransKeyPatternActivity extends BasePatternActivity implements PatternListener {

    /**
     * The value for calling setResult when the user forgot the pattern.
     */
    public static final int RESULT_FORGOT_PASSWORD = RESULT_FIRST_USER;
    public final String tag = TransKeyPatternActivity.class.getSimpleName();

    /**
     * Options parsed from the launching extras and shared with patternView, which appends
     * encrypted cell blocks to their cipherData.
     */
    public KeypadOptions viewData;
    public TransKeyCipher cipher;
    /**
     * Password bytes from the extras; when non-null, the cipher key is derived from them instead
     * of taken from mTK_secureKey.
     */
    public byte[] password = null;

    /**
     * Reads the cipher and options back from patternView and writes the secure key, the real-cell
     * count, the hex cipher data, that hex with a format prefix, an optional RSA payload and a
     * padded variant as extras.
     */
    private Intent buildResultIntent() {

        Intent intent = new Intent();

        TransKeyCipher mTransKeyCipher = patternView.getTransKeyCipher();
        KeypadOptions mTransKeyViewData = patternView.getTransKeyViewData();
        byte[] mTK_secureKey = mTransKeyCipher.getSecureKey();

        // dataLength counts only real cell entries, because recordCell in the view increments it
        // only for non-dummy blocks.
        int mTK_dataLength = mTransKeyViewData.dataLength;
        intent.putExtra("mTK_secureKey", mTK_secureKey);
        intent.putExtra("mTK_dataLength", mTK_dataLength);

        String mTK_cipherData = TransKeyCipher.asHexString(mTransKeyViewData.cipherData);
        intent.putExtra("mTK_cipherData", mTK_cipherData);

        byte[] mTK_iv_bytes = mTransKeyCipher.getSecureKey();
        // CipherDataFormat computes the prefix from the hex text, the key bytes and a block size
        // of 16; it goes in front of the unpadded hex.
        String mTK_cipherDataEx = CipherDataFormat.prefixFor(mTK_cipherData, mTK_iv_bytes, 16) + mTK_cipherData;
        intent.putExtra("mTK_cipherDataEx", mTK_cipherDataEx);

        String mTK_RSA_Key_format = mTransKeyViewData.rsaKey;
        // The RSA payload is added only when the options carry a non-empty RSA key string.
        if (mTK_RSA_Key_format != null && !(mTK_RSA_Key_format.equals(""))) {
            intent.putExtra("mTK_rsa_data_format", this.buildRsaPayload(mTK_cipherDataEx, mTK_iv_bytes));
        }

        // Filler is added only when some but not all maxLength slots are filled; e.g. dataLength 4
        // and maxLength 10 give diff 6, so six encrypted filler blocks are appended to the hex.
        if (mTK_dataLength > 0 && mTK_dataLength < mTransKeyViewData.maxLength) {
            int diff = mTransKeyViewData.maxLength - mTK_dataLength;

            byte[] dummy = new byte[14];
            for (int i = 0; i < diff; i++) {

                // Each filler block starts with two zero bytes, unlike the view's real blocks
                // (first byte 11) and dummy blocks (255, 255).
                byte[] mTK_ePad = new byte[16];
                mTK_ePad[0] = (byte) 0;
                mTK_ePad[1] = (byte) 0;

                if (mTransKeyViewData.randomPadding) {
                    Random random = null;

                    try {
                        random = SecureRandom.getInstance(Pbkdf2.decodeXor(""));
                        byte[] tmp = new byte[14];
                        random.nextBytes(tmp);
                        System.arraycopy(tmp, 0, mTK_ePad, 2, tmp.length);
                    } catch (NoSuchAlgorithmException e) {
                        // If that SecureRandom algorithm is unavailable, a plain Random fills the
                        // same 14 bytes so padding still proceeds.
                        random = new Random();
                        byte[] tmp = new byte[14];
                        random.nextBytes(tmp);
                        System.arraycopy(tmp, 0, mTK_ePad, 2, tmp.length);
                        e.printStackTrace();
                    }

                } else {
                    // Without random padding the copied array is never written, so bytes 2 to 15
                    // of the block stay zero.
                    System.arraycopy(dummy, 0, mTK_ePad, 2, dummy.length);
                }

                String strHex = Utils.byteArrayToHex(mTransKeyCipher.encryptData(mTK_ePad, 16));
                mTK_cipherData += strHex;
            }
        }

        // Rebuilt from the padded hex so the prefix matches the longer text; the earlier
        // mTK_cipherDataEx extra keeps the unpadded form.
        mTK_cipherDataEx = CipherDataFormat.prefixFor(mTK_cipherData, mTK_iv_bytes, 16) + mTK_cipherData;
        intent.putExtra("mTK_cipherDataExPadding", mTK_cipherDataEx);

        return intent;
    }

    /**
     * Each character is, with even odds, a lowercase letter (97 is 'a', so 97 to 122 gives a to z)
     * or one digit 0 to 9; a length of zero or less yields an empty string.
     */
    private String generateRandomString(int length) {
        Random random = new Random();
        StringBuffer randStr = new StringBuffer();
        for (int i = 0; i < length; i++) {
            if (random.nextBoolean()) {
                char strRand = (char) (random.nextInt(26) + 97);
                randStr.append(strRand);
            } else {
                int numRand = random.nextInt(10);
                randStr.append(numRand);
            }
        }
        return randStr.toString();
    }

    /**
     * Encrypts payload with the public key decoded from viewData.rsaKey and lays out a
     * four-character encoded length, the Base64 ciphertext, random filler, the four-character
     * length of cipherTxt, then cipherTxt. Any exception makes the method return that exception's
     * message instead.
     */
    private String buildRsaPayload(String cipherTxt, byte[] payload) {
        String encodedStr = "";
        String randomStr = "";
        String strEncodedLen = "";
        String strPlainTxtLen = "";

        try {
            int RSA_KEY_LENGTH = 256;

            String rsaKey = viewData.rsaKey;
            KeyFactory fact = KeyFactory.getInstance(Pbkdf2.decodeXor(""));
            PublicKey pubKey = fact.generatePublic(new X509EncodedKeySpec(Base64.decode(rsaKey, Base64.DEFAULT)));
            Cipher mRSA_ENCRYPTION = Cipher.getInstance(Pbkdf2.decodeXor(""));
            mRSA_ENCRYPTION.init(Cipher.ENCRYPT_MODE, pubKey);

            encodedStr = Base64.encodeToString(mRSA_ENCRYPTION.doFinal(payload), Base64.DEFAULT);
            encodedStr = String.format(Pbkdf2.decodeXor(""), encodedStr).replace(Pbkdf2.decodeXor(""), "");

            // Filler brings the encoded part up to 256 characters; e.g. an encoded length of 172
            // leaves 84 random characters, and an encoded text over 256 gets no filler.
            int randomStrLen = RSA_KEY_LENGTH - encodedStr.length();
            randomStr = generateRandomString(randomStrLen);

            int encodedStrLen = encodedStr.length();
            int plainTxtLen = cipherTxt.length();
            strEncodedLen = String.valueOf(encodedStrLen);
            strPlainTxtLen = String.valueOf(plainTxtLen);

            // Left-pads the length to four characters by prepending the decoded pad text once per
            // missing digit; e.g. 172 has three digits, so the loop runs once.
            int stringLength = strEncodedLen.length();
            for (int i = 0; i < 4 - stringLength; i++) {
                strEncodedLen = Pbkdf2.decodeXor("") + strEncodedLen;
            }

            stringLength = strPlainTxtLen.length();
            for (int i = 0; i < 4 - stringLength; i++) {
                strPlainTxtLen = Pbkdf2.decodeXor("") + strPlainTxtLen;
            }

            return new StringBuilder().insert(0, strEncodedLen).append(encodedStr).append(randomStr)
                    .append(strPlainTxtLen).append(cipherTxt).toString();
        } catch (Exception e) {
            return e.getMessage();
        }

    }

    /**
     * With an action listener set, the cancel goes to it and the activity stays open; otherwise
     * the activity finishes with RESULT_CANCELED.
     */
    public void onCancel() {
        ITransKeyActionListener listener = viewData.actionListener;
        if (listener != null) {
            listener.cancel(null);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Uses RESULT_FIRST_USER, so callers can tell this outcome apart from RESULT_OK and
     * RESULT_CANCELED.
     */
    public void onForgotPassword() {
        setResult(RESULT_FORGOT_PASSWORD);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Stealth mode is set here from isStealthModeEnabled and set again from the options'
        // stealthMode when extras exist.
        patternView.setInStealthMode(isStealthModeEnabled());
        patternView.setOnPatternListener(this);
        super.actionButton.setOnClickListener(new CancelClickListener(this));

        h_2.I(messageView, messageView.getText());

        Bundle extras = getIntent().getExtras();


        if (extras != null) {
            Logger.log(tag, Pbkdf2.decodeXor(""));
            extras.getInt("mTK_cryptType", 0);

            Logger.log(tag, Pbkdf2.decodeXor(""));
            String cipherAlgorithm = extras.getString("mTK_cryptAlgorithm");
            // SEED is used when no algorithm name is passed.
            if (cipherAlgorithm == null) {
                cipherAlgorithm = "SEED";
            }
            Logger.log(tag, Pbkdf2.decodeXor(""));
            // Set up the cipher.
            cipher = new TransKeyCipher(cipherAlgorithm);
            password = extras.getByteArray("");
            byte[] salt = extras.getByteArray("");
            // Whatever its extra name, this value is passed to generateKey as the iteration count.
            int initialVector = extras.getInt("mTK_Pbkdf_initalVector", 0);

            // Without a password, mTK_secureKey is used if present, else a fresh key is generated.
            // With a password, a 16-byte key is derived: the empty-salt 1024-round form runs when
            // no salt is given, and the salted form otherwise.
            if (password == null) {
                byte[] secureKey = extras.getByteArray("mTK_secureKey");

                Logger.log(tag, (new StringBuilder()).insert(0, (Pbkdf2.decodeXor(""))).append((Object) secureKey).toString());

                if (secureKey != null)
                    Logger.log(tag, Pbkdf2.decodeXor(""));

                if (secureKey != null) {
                    cipher.setSecureKey(secureKey);
                } else {
                    cipher.generateSecureKey();
                }
            } else if (password != null) {
                byte key[] = null;
                try {
                    if (salt == null || salt.length == 0) {
                        key = generateKey(password);
                    } else {
                        key = generateKey(password, salt, initialVector);
                    }
                } catch (Exception e) {
                    Logger.log(tag, (new StringBuilder()).insert(0, (Pbkdf2.decodeXor(""))).append
                       (e.getMessage()).toString());
                }

                // If derivation threw, key stays null and the supplied mTK_secureKey is used
                // instead.
                if (key != null) {
                    cipher.setSecureKey(key);
                } else {
                    byte secureKey[] = extras.getByteArray("mTK_secureKey");
                    cipher.setSecureKey(secureKey);
                }
            }

            // The cipher is keyed before the options go to patternView, whose recordCell needs
            // both set before any cell is encrypted.
            viewData = new KeypadOptions(extras);

            patternView.setTransKeyViewData(viewData);
            patternView.setTransKeyCipher(cipher);

            patternView.setPatternColor(viewData.patternColor, viewData.secondaryPatternColor);
            patternView.setLineColor(viewData.lineColor);
            patternView.setInStealthMode(viewData.stealthMode);
            // clearDelay is a static field of the base class, so this value applies to every
            // instance.
            BasePatternActivity.clearDelay = viewData.clearDelay;

            // lineSpacing is also the minimum cell count checked in onPatternDetected.
            lineSpacing = viewData.lineSpacing;
            defaultMessage = viewData.defaultMessage;

            stageMessage = viewData.stageMessage;
            super.messageColor = viewData.messageColor;
            errorColor = viewData.errorColor;

            messageView.setText(defaultMessage);
            messageView.setTextColor(super.messageColor);

            // start the logo animation
            if (viewData.animateLogo) {
                // The background set from layoutId must be an AnimationDrawable, or the cast below
                // throws.
                logoImage.setBackgroundResource(super.layoutId);
                AnimationDrawable logoAnimation = (AnimationDrawable) logoImage.getBackground();
                logoAnimation.start();
            }

            // A negative check result ends the activity with RESULT_CANCELED and an error message
            // ending in that code; all setup above has already run by then.
            int checkResult = Utils.checkLicense(viewData.licenseKey, this);


            // Display error message for incorrect license.
            if (checkResult < 0) {
                Intent intent = new Intent();
                intent.putExtra("mTK_errorMessage", Pbkdf2.decodeXor("") + checkResult);
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        }
    }

    /**
     * Derives a 16-byte key through Pbkdf2.derive with the caller's salt and iteration count.
     */
    public byte[] generateKey(byte[] password, byte[] salt, int iterations)
            throws GeneralSecurityException {
        return Pbkdf2.derive(Pbkdf2.decodeXor(""), password, salt, iterations, 16);
    }

    /**
     * Fallback derivation with an empty salt and 1024 iterations, used when the extras carry no
     * salt.
     */
    public byte[] generateKey(byte[] password) throws GeneralSecurityException {
        byte[] salt = {};

        return Pbkdf2.derive(Pbkdf2.decodeXor(""), password, salt, 1024, 16);
    }

    /**
     * With a listener, the result goes to its done callback and the activity stays open; otherwise
     * the result becomes the RESULT_OK data and the activity finishes.
     */
    public void onComplete() {

        Intent intent = buildResultIntent();
        ITransKeyActionListener listener = viewData.actionListener;

        if (listener != null) {
            listener.done(buildResultIntent());
        } else {
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Accepts any pattern; the length check happens in onPatternDetected.
     */
    public boolean isPatternCorrect(List<PatternCell> pattern) {
        return true;
    }

    /**
     * Returns false, so stealth mode comes only from the options when extras exist.
     */
    public boolean isStealthModeEnabled() {
        return false;
    }

    @Override
    public void onPatternStart() {
        // Removes any clear-pattern runnable left by an earlier attempt before drawing in the
        // CORRECT mode.
        removeClearPatternRunnable();
        patternView.setDisplayMode(PatternDisplayMode.CORRECT);
    }

    @Override
    public void onPatternCleared() {
        removeClearPatternRunnable();
    }


    @Override
    public void onPatternDetected(List<PatternCell> pattern) {

        // Patterns shorter than lineSpacing cells show the error stage; e.g. with lineSpacing 4, a
        // 3-cell pattern errors and a 4-cell one completes.
        if (pattern.size() < lineSpacing) {
            Logger.log(tag, Pbkdf2.decodeXor(""));
            updateStage(PatternStage.ERROR);
        } else {
            onComplete();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPatternCellAdded(List<PatternCell> pattern) {
    }

}
