/*
 * Builds a cipher and MAC whose two keys come from separate Pbkdf2 runs over the same password,
 * each with its own salt and key size, rather than being split from one output. deriveKey applies
 * the shared iteration rule and turns a bit size into a byte length. Raw key bytes or ready key
 * specs can be supplied instead, with the same 32 + 32 byte layout.
 */
package com.quarira.transkey.crypto;

import com.quarira.transkey.TextDecoder;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DerivedKeySpec extends CipherKeySpec {
   public int iterations = -1;

   /**
    * keySize is in bits, so 256 yields 32 derived bytes. Iterations 1 to 31 become 2^iterations
    * rounds (5 gives 32), values of 64 and up are used as given, and anything else throws. An
    * empty password throws before that check.
    */
   public static SecretKeySpec deriveKey(String pdbkdf2Algorithm, String keyAlgorithm, String password, byte[] salt, int iterations, int keySize) throws UnsupportedEncodingException, GeneralSecurityException {
      if(password.length() == 0) {
         throw new IllegalArgumentException(Pbkdf2.decodeXor(""));
      } else if(iterations >= 1 && (iterations < 32 || iterations >= 64)) {
         byte[] keyBytes = Pbkdf2.derive(pdbkdf2Algorithm, password.getBytes(Pbkdf2.decodeXor("")), salt, iterations < 64?1 << iterations:iterations, keySize / 8);
         return new SecretKeySpec(keyBytes, keyAlgorithm);
      } else {
         throw new IllegalArgumentException(TextDecoder.decode(""));
      }
   }

   @Override
   public CipherKeySpec copy() {
      return new DerivedKeySpec();
   }

   @Override
   public String getAlgorithmName() {
      return Pbkdf2.decodeXor("");
   }

   public String getCipherTransformation() {
      return TextDecoder.decode("");
   }

   public String getEncKeyAlgorithm() {
      return TextDecoder.decode("");
   }

   public int getKeyBits() {
      return 256;
   }

   public int getMacBits() {
      return 256;
   }

   public String getMacAlgorithm() {
      return TextDecoder.decode("");
   }

   public String getPrfAlgorithm() {
      return Pbkdf2.decodeXor("");
   }

   /**
    * Both salts are empty arrays; a subclass can override each one to separate the two
    * derivations.
    */
   public byte[] getEncSalt() {
      return new byte[0];
   }

   public byte[] getMacSalt() {
      return new byte[0];
   }

   @Override
   public int getIterations() {
      return this.iterations;
   }

   @Override
   public int getKeyLength() {
      return (this.getKeyBits() + this.getMacBits()) / 8;
   }

   @Override
   public void initFromPassword(String password, int iterations) throws UnsupportedEncodingException, GeneralSecurityException {
      // The cipher is replaced before either key is derived, so if a derivation throws, cipher is
      // new but encKey and macKey keep their earlier values.
      this.cipher = Cipher.getInstance(this.getCipherTransformation());
      this.encKey = deriveKey(this.getPrfAlgorithm(), this.getEncKeyAlgorithm(), password, this.getEncSalt(), iterations, this.getKeyBits());
      this.mac = Mac.getInstance(this.getMacAlgorithm());
      // Uses the MAC algorithm name as the key algorithm, so the key matches mac.
      this.macKey = deriveKey(this.getPrfAlgorithm(), this.getMacAlgorithm(), password, this.getMacSalt(), iterations, this.getMacBits());
      // Stores the caller's setting, not the expanded round count: 10 is stored even though 1024
      // rounds ran.
      this.iterations = iterations;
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
      // Needs 32 + 32 = 64 bytes; the offsets split out the encryption key first, then the MAC
      // key.
      if(key.length != encKeyLen + macKeyLen) {
         throw new InvalidKeySpecException(Pbkdf2.decodeXor(""));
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
         // Also replaces the cipher field; returns false if the transformation cannot be created.
         this.cipher = Cipher.getInstance(this.getCipherTransformation());
         return true;
      } catch (Exception e) {
         return false;
      }
   }
}
