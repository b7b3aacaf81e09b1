/*
 * Tests the secure keypad controller of TransKeySampleActvity. Tapping the field without a licence
 * shows a "-1" toast, reports a cancel once, and leaves the keypad container empty. The other
 * tests build a KeypadView by hand and feed key events to TransKeyCtrl. typed() then decrypts the
 * controller's cipher text with a fresh SEED cipher and the controller's own key to check what was
 * entered.
 */
package com.zendero.sydelix.securelib.mtranskey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.ViewGroup;

import com.quarira.transkey.KeypadView;
import com.quarira.transkey.TransKeyActivity;
import com.quarira.transkey.TransKeyCipher;
import com.quarira.transkey.TransKeyCtrl;
import com.quarira.transkey.cipher.DataEncryptor;
import com.zendero.sydelix.securelib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The secure keypad of TransKeySampleActvity: the licence refusal, then (behind the licence check,
 * with the keypad view switchKeypadType would build) typing, backspace, clear and the result.
 */
@RunWith(RobolectricTestRunner.class)
public class TransKeyControllerTest {

    TransKeySampleActvity activity;
    TransKeyCtrl ctrl;
    int cancels;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(TransKeySampleActvity.class).setup().get();
        // controller1 is the controller whose field is clicked in keypadRefusesWithoutLicence, and
        // ctrl is its TransKeyCtrl.
        ctrl = activity.controller1.transKeyCtrl;
    }

    /** Types one key; its image is looked up by a hidden name and is not found, after the entry is recorded. */
    void press(char c) {
        int code = -4; // space
        // The code is the index of the entry in LOWER_KEY_CODES that decodes to c, and the last
        // match wins. The loop is skipped for a space, and a character with no match also keeps
        // -4.
        for (int i = 0; c != ' ' && i < TransKeyActivity.LOWER_KEY_CODES.length; i++) {
            if (TransKeyCipher.DEC_WORD(TransKeyActivity.LOWER_KEY_CODES[i]) == c) code = i;
        }
        try {
            ctrl.onKey(ctrl.keypad.getKeyInfoByCode(code));
        } catch (Resources.NotFoundException hiddenImageName) {
        }
    }

    String typed() {
        // The plain-text buffer is sized to the controller's input length, and decryption fills it
        // in place.
        byte[] plain = new byte[ctrl.getInputLength()];
        TransKeyCipher cipher = new TransKeyCipher("SEED");
        cipher.setSecureKey(ctrl.getSecureKey());
        assertTrue(cipher.getDecryptCipherData(ctrl.getCipherData(), plain));
        return new String(plain);
    }

    void openKeypadBehindLicence() {
        ctrl.keypad = new KeypadView(activity, ctrl.options, false, null);
        ctrl.keypad.keyPadType = 5;
        // The listener is set so that key events from the keypad come back to ctrl.
        ctrl.keypad.setKeypadActionListener(ctrl);
    }

    @Test
    public void keypadRefusesWithoutLicence() {
        activity.controller1.setListener(1, new ListenerAdapter() {
            @Override
            public void onTransKeyCancel(int tag) {
                cancels++;
            }
        });
        activity.findViewById(R.id.inputlayout01).findViewById(R.id.editText).performClick();
        // Idling the main looper lets the posted toast and the cancel callback run before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("-1", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cancels);
        assertFalse(activity.controller1.isShown());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.keypadContainer)).getChildCount());
    }

    @Test
    public void typedKeysGiveCipherTextOfWhatWasTyped() {
        openKeypadBehindLicence();
        for (char c : "pw1 x".toCharArray()) press(c);

        assertEquals(5, ctrl.getInputLength());
        assertEquals("pw1 x", typed());
        // The cipher data does not contain the hex form of the plain text.
        assertFalse(ctrl.getCipherData().contains(TransKeyCipher.asHexString("pw1 x".getBytes())));
    }

    @Test
    public void backspaceAndClear() {
        openKeypadBehindLicence();
        for (char c : "abc".toCharArray()) press(c);
        // backSpace removes the last of the three entered characters.
        ctrl.backSpace();
        assertEquals("ab", typed());

        ctrl.onClick(activity.findViewById(R.id.inputlayout01).findViewById(R.id.clearall));
        assertEquals(0, ctrl.getInputLength());
        // After clear, the cipher data is null, not an empty string.
        assertNull(ctrl.getCipherData());
    }

    @Test
    public void doneReportsLengthAndHashOfTheEntry() {
        openKeypadBehindLicence();
        for (char c : "s3cret".toCharArray()) press(c);
        // The keypad puts its result under blanked extra keys; the controller reads these names.
        Intent result = new Intent()
                .putExtra("mTK_cipherData", ctrl.getCipherData())
                .putExtra("mTK_secureKey", ctrl.getSecureKey())
                .putExtra("mTK_dataLength", ctrl.getInputLength());
        activity.controller1.done(result);

        assertEquals(6, activity.controller1.getPlainLengthAfterOnTransKeyDone());
        // done() takes the length and computes the MD5 of the decrypted entry from the Intent
        // extras.
        assertEquals(TransKeyController.getMD5("s3cret"), activity.controller1.getPlainHashDataAfterOnTransKeyDone());
    }

    @Test
    public void paddedCipherTextIsSignedAndItsDummyBlocksAreSkipped() {
        openKeypadBehindLicence();
        for (char c : "42".toCharArray()) press(c);
        String padded = ctrl.getCipherDataExWithPadding();
        // The padded output is 32 hex characters of signature followed by the cipher blocks.
        String signature = padded.substring(0, 32);
        String blocks = padded.substring(32);

        // The 512 hex characters are 16 blocks of 16 bytes, each block written as 32 hex
        // characters.
        assertEquals(16 * 32, blocks.length());
        // The signature is the hex of DataEncryptor.encrypt over the block string with the secure
        // key and 16.
        assertEquals(TransKeyCipher.asHexString(DataEncryptor.encrypt(blocks, ctrl.getSecureKey(), 16)), signature);
        byte[] plain = new byte[2];
        TransKeyCipher cipher = new TransKeyCipher("SEED");
        cipher.setSecureKey(ctrl.getSecureKey());
        // Decrypting all 16 blocks into a 2-byte buffer still gives "42", so the padding blocks
        // are skipped.
        assertTrue(cipher.getDecryptCipherData(blocks, plain));
        assertEquals("42", new String(plain));
    }

    /**
     * No-op callbacks, so each test overrides only the ones it counts.
     */
    static class ListenerAdapter implements ITransKeyCtrlListener {
        public void onTransKeyReqShow(int tag) { }
        public void onTransKeyCancel(int tag) { }
        public void onTransKeyMaxLength(int tag) { }
        public void onTransKeyInput(int tag, int actionCode, int addType) { }
        public void onTransKeyDone(int tag, String rsaValue, int length, String plainHashData) { }
    }
}
