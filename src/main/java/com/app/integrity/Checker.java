/*
 * Returns a token for a context and release flag, read from CommonUtil.c either with or without a
 * salt array, and offers a static two-key alternating XOR over a string's characters. resolveToken
 * just forwards to fetchToken.
 */
package com.app.integrity;

import android.content.Context;

import com.WellaVik.mVaccine.b2b2c.A;
import com.WellaVik.mVaccine.b2b2c.util.CommonUtil;
import com.WellaVik.mVaccine.b2b2c.util.H;

public final class Checker {
	/**
	 * Both token methods reset this to 7 before their loops, so any value set from outside never
	 * changes the loop count.
	 */
	public int rounds;

	public String resolveTokenWithSalt(Context context, boolean isRelease, String[] salt) {
		A.anyValidIdentifierName("");
		A.anyValidIdentifierName("");
		rounds = 7;
		String token = CommonUtil.c(context, isRelease, salt);

		for (int i = 0; i < rounds; i++) {
			// The strings built here are thrown away; the returned token is exactly what
			// CommonUtil.c returned.
			new StringBuilder().insert(0, H.anyValidIdentifierName("")).append(rounds).toString();
		}

		return token;
	}

	/**
	 * Walks backwards from the last character, XORing it with 0x5F and the one before it with
	 * 0x02; for length 3, indexes 2 and 0 use 0x5F and index 1 uses 0x02, so which key a position
	 * gets depends on whether the length is odd or even. Running it twice returns the input.
	 */
	public static String decode(String encoded) {
		int length = encoded.length();
		char[] result = new char[length];

		for (int i = length - 1; i >= 0; i--) {
			result[i] = (char) (encoded.charAt(i) ^ 0x5F);
			if (--i < 0) {
				break;
			}
			result[i] = (char) (encoded.charAt(i) ^ 0x02);
		}

		return new String(result);
	}

	public String fetchToken(Context context, boolean isRelease) {
		A.anyValidIdentifierName("");
		rounds = 7;
		String token = CommonUtil.c(context, isRelease);

		for (int i = 0; i < rounds; i++) {
			new StringBuilder().insert(0, H.anyValidIdentifierName("")).append(rounds).toString();
		}

		return token;
	}

	public String resolveToken(Context context, boolean isRelease) {
		H.anyValidIdentifierName("");
		return fetchToken(context, isRelease);
	}

}
