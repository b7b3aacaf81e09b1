/*
 * Builds a cipher and MAC whose 256-bit encryption key and 256-bit MAC key are split from one
 * 64-byte block. That block is either derived from a password through Pbkdf2 or supplied directly.
 * Algorithm names come from getter methods, so a subclass changes algorithms by overriding those
 * getters alone. iterations records the password setting, or -1 when the keys came from bytes or
 * key specs.
 */
package com.quarira.transkey.crypto;

import android.annotation.SuppressLint;

import com.quarira.transkey.PopupWindows;
import com.quarira.transkey.Utils;
import com.quarira.transkey.text.StringDecoder;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DefaultKeySpec extends CipherKeySpec {
   /**
    * -1 means the keys were not derived from a password.
    */
   public int iterations = -1;

   @Override
   public CipherKeySpec copy() {
      // Returns a fresh uninitialized spec; no keys or cipher are carried over.
      return new DefaultKeySpec();
   }

   @Override
   public String getAlgorithmName() {
      return PopupWindows.decode("");
   }

   public String getCipherTransformation() {
      return PopupWindows.decode("");
   }

   public String getEncKeyAlgorithm() {
      return StringDecoder.decode("");
   }

   public int getKeyBits() {
      return 256;
   }

   public int getMacBits() {
      return 256;
   }

   public String getMacAlgorithm() {
      return StringDecoder.decode("");
   }

   public String getPrfAlgorithm() {
      return StringDecoder.decode("");
   }

   public byte[] getSalt() {
      // Empty salt, so each PBKDF2 block input is just the 4-byte block counter.
      return new byte[0];
   }

   @Override
   public int getIterations() {
      return this.iterations;
   }

   @Override
   public int getKeyLength() {
      // (256 + 256) / 8 = 64 bytes, the size initFromBytes expects.
      return (this.getKeyBits() + this.getMacBits()) / 8;
   }

   @Override
   @SuppressLint("NewApi")
public void initFromPassword(String password, int iterations) throws UnsupportedEncodingException, GeneralSecurityException {
      // A null password throws NullPointerException here; an empty one throws
      // IllegalArgumentException.
      if(password.length() == 0) {
         throw new IllegalArgumentException(PopupWindows.decode(""));
      } else if(iterations >= 1 && (iterations < 32 || iterations >= 64)) {
          // 64 bytes: the first 32 form the encryption key, the last 32 the MAC key
          byte[] expKey = Pbkdf2.derive(this.getPrfAlgorithm(), password.getBytes(PopupWindows.decode("")), this.getSalt(), iterations < 64?1 << iterations:iterations, 64);
          this.cipher = Cipher.getInstance(this.getCipherTransformation());
          this.encKey = new SecretKeySpec(Utils.copyOfRange(expKey, 0, 32), this.getEncKeyAlgorithm());
          this.mac = Mac.getInstance(this.getMacAlgorithm());
          this.macKey = new SecretKeySpec(Utils.copyOfRange(expKey, 32, 64), this.getMacAlgorithm());          
          // Set last, so a failure in any step above leaves the old iteration value.
          this.iterations = iterations;
      } else {
         throw new IllegalArgumentException(StringDecoder.decode(""));
      }    
   }

   @Override
   public void initFromKeys(SecretKeySpec encKey, SecretKeySpec macKey) throws NoSuchAlgorithmException, NoSuchPaddingException {
      this.cipher = Cipher.getInstance(this.getCipherTransformation());
      this.encKey = encKey;
      this.mac = Mac.getInstance(this.getMacAlgorithm());
      this.macKey = macKey;
      this.iterations = -1;
   }

   @Override
   public void initFromBytes(byte[] key) throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
      int encKeyLen = this.getKeyBits() / 8;
      int macKeyLen = this.getMacBits() / 8;
      // Requires exactly 64 bytes: the first 32 become the encryption key and the next 32 the MAC
      // key.
      if(key.length != encKeyLen + macKeyLen) {
         throw new InvalidKeySpecException(StringDecoder.decode(""));
      } else {
         this.cipher = Cipher.getInstance(this.getCipherTransformation());
         this.encKey = new SecretKeySpec(key, 0, encKeyLen, this.getEncKeyAlgorithm());
         this.mac = Mac.getInstance(this.getMacAlgorithm());
         this.macKey = new SecretKeySpec(key, encKeyLen, macKeyLen, this.getMacAlgorithm());
         this.iterations = -1;
      }
   }

   @Override
   public boolean isAvailable() {
      try {
         // Also replaces the cipher field as a side effect, and returns false when no installed
         // provider supports the transformation.
         this.cipher = Cipher.getInstance(this.getCipherTransformation());
         return true;
      } catch (Exception e) {
         return false;
      }
   }
}
