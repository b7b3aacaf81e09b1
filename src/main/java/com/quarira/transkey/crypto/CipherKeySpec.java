/*
 * Base type for a cipher and MAC pair together with their keys, filled in by a subclass through
 * one of three init paths. Those paths are a password with an iteration setting, raw key bytes, or
 * ready key specs. The four public fields stay null until an init method, or isAvailable for the
 * cipher, assigns them. copy gives a new spec of the same kind, and getKeyLength reports the
 * combined key size in bytes.
 */
package com.quarira.transkey.crypto;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public abstract class CipherKeySpec {
   public Cipher cipher;
   public SecretKeySpec encKey;
   public Mac mac;
   public SecretKeySpec macKey;

   public abstract CipherKeySpec copy();

   public abstract int getIterations();

   public abstract int getKeyLength();

   public abstract String getAlgorithmName();

   public abstract void initFromPassword(String password, int iterations) throws UnsupportedEncodingException, GeneralSecurityException;

   public abstract void initFromBytes(byte[] key) throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException;

   public abstract void initFromKeys(SecretKeySpec encKey, SecretKeySpec macKey) throws NoSuchAlgorithmException, NoSuchPaddingException;

   public abstract boolean isAvailable();
}
