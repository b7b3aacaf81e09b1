// Stand-in for the keypad's native validated crypto module (CMVP). No native library here:
// SEED blocks are done in Java through TransKeyCipher and random bytes come from SecureRandom.
package com.quarira.transkey.cmvp;

import android.content.Context;

import com.quarira.transkey.TransKeyCipher;

import java.security.SecureRandom;

public class TransKeyCMVP {
	public String getModuleBinary(Context context) {
		return context.getApplicationInfo().nativeLibraryDir;
	}

	/* 1: module ready */
	public int InitModule(String moduleBinary) {
		return moduleBinary != null ? 1 : 0;
	}

	public byte[] GenerateSeedKey() {
		return getRandom(16);
	}

	public byte[] getRandom(int size) {
		byte[] out = new byte[size];
		new SecureRandom().nextBytes(out);
		return out;
	}

	public byte[] encryptData(byte[] data, int len, int mode, byte[] key, int blockSize) {
		TransKeyCipher cipher = new TransKeyCipher("SEED");
		cipher.setSecureKey(key);
		return cipher.encryptData(data, len);
	}

	public byte[] decryptData(byte[] data, int len, int mode, byte[] key, int blockSize) {
		TransKeyCipher cipher = new TransKeyCipher("SEED");
		cipher.setSecureKey(key);
		return cipher.decryptData(data, len);
	}
}
