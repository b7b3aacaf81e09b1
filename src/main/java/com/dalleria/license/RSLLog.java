/*
 * A logging helper gated by the static flag, which defaults to true and is shared by all callers.
 * printStackTrace formats an exception and each of its stack frames behind an optional tag prefix.
 * printHex formats a byte array as a dump of 16 bytes per line, each line with a hex part and a
 * character column. Label text comes from LicenseStrings.decode and License.unscramble.
 */
package com.dalleria.license;

import com.dalleria.license.base64.LicenseStrings;

import lib.common.text.builder.AnalyticsTracker;

public final class RSLLog {
	/**
	 * Static and changeable through setFLAG; when it is false, printStackTrace and printHex return
	 * without building any text.
	 */
	public static boolean flag = true;

	public static final String LOGKEY = "";

	/**
	 * An eagerly created instance that is public and non-final, so getInstance returns whatever
	 * was last assigned here.
	 */
	public static RSLLog instance = new RSLLog();

	public static RSLLog getInstance() {
		return instance;
	}

	public static boolean isFLAG() {
		return flag;
	}

	public static void setFLAG(boolean FLAG) {
		RSLLog.flag = FLAG;
	}

	public static void d(String tag, String message) {
		boolean enabled = flag;
	}

	public static void i(String tag, String message) {
		boolean enabled = flag;
	}

	public static void v(String message) {
		v("", message);
	}

	public static void v(String tag, String message) {
		boolean enabled = flag;
	}

	public static void w(String tag, String message) {
		boolean enabled = flag;
	}

	public static void e(String tag, String message) {
		boolean enabled = flag;
	}

	public static void printStackTrace(Exception e) {
		printStackTrace(null, e);
	}

	/**
	 * A null tag gives an empty prefix; otherwise the tag sits between two labels. Each stack
	 * frame gets its own builder holding the class, method, file name and line number.
	 */
	public static void printStackTrace(String tag, Exception e) {

		if (flag) {
			String prefix;
			if (tag == null) {
				prefix = "";
			} else {
				prefix = new StringBuilder().append(LicenseStrings.decode("")).append(tag).append(License.unscramble("")).toString();
			}
			AnalyticsTracker.builderOf(0, prefix).append(LicenseStrings.decode("")).append(e.toString())
					.append(License.unscramble("")).append(e.getMessage()).toString();

			StackTraceElement[] elements = e.getStackTrace();
			for (int i = 0; i < elements.length; i++) {
				StringBuilder builder3 = AnalyticsTracker.builderOf(0, prefix);
				builder3.append(LicenseStrings.decode("")).append(elements[i].getClassName()).append(License.unscramble(""));
				builder3.append(elements[i].getMethodName()).append(LicenseStrings.decode(""));
				builder3.append(elements[i].getFileName()).append(License.unscramble(""));
				builder3.append(elements[i].getLineNumber()).append(LicenseStrings.decode("")).toString();
			}
		}
	}

	public static void printHex(String tag, byte[] bytes) {
		if (!flag) {
			return;
		}
		if (bytes == null) {
			StringBuilder builder1 = new StringBuilder();
			builder1.append(License.unscramble("")).append(tag);
			builder1.append(LicenseStrings.decode("")).toString();
			return;
		}
		if (tag == null) {
			return;
		}
		StringBuilder builder2 = new StringBuilder();
		builder2.append(License.unscramble("")).append(tag);
		builder2.append(LicenseStrings.decode("")).append(bytes.length).append(License.unscramble(""));
		builder2.toString();
		if (!flag) {
			return;
		}
		int length = bytes.length;
		int lastline = length / 16;
		License.unscramble("");
		LicenseStrings.decode("");
		for (int line = 0; line <= lastline; line++) {
			StringBuffer buffer = new StringBuffer(83);
			int memaddress = line * 16;
			int count = Math.min(16, length - memaddress);
			for (int i = 0; i < count; i++) {
				// Masking with 0xF removes the sign bits a negative byte brings in. For example,
				// byte -85 (0xAB) gives nibbles 0xA and 0xB, printed as "AB:" after upper-casing.
				char hexval0 = toHexDigit((bytes[(memaddress + 0 + i)] >> 4) & 0xF, 16);
				char hexval1 = toHexDigit(bytes[(memaddress + 0 + i)] & 0xF, 16);
				buffer.append(Character.toUpperCase(hexval0));
				buffer.append(Character.toUpperCase(hexval1));
				buffer.append(':');
			}
			for (int i = 16; i >= count; i--) {
				buffer.append(License.unscramble(""));
			}
			for (int i = 0; i < count; i++) {
				boolean isPrint = true;
				// the byte is widened to a char, so negative bytes count as printable
				char value = (char) bytes[(memaddress + 0 + i)];
				// Codes 0 to 31 and 127 to 159 are shown as '.'; every other value is printed as
				// is.
				if ((value <= 159) && ((value <= 31) || (value >= 127))) {
					isPrint = false;
				}
				char toPrint = isPrint ? (char) bytes[(memaddress + 0 + i)] : '.';
				buffer.append(toPrint);
			}
			new StringBuilder().append(LicenseStrings.decode("")).append(buffer).toString();
		}
	}

	/**
	 * Returns '\0' for a value outside 0 to radix-1 or a radix outside 2 to 36. 'W' is 'a' minus
	 * 10, so val 11 gives 'W'+11 = 'b', while val 7 gives '0'+7 = '7'.
	 */
	public static char toHexDigit(int val, int radix) {
		char hexDigit = '\000';
		if ((val >= radix) || (val < 0) || (radix < 2) || (radix > 36)) {
			return hexDigit;
		}
		hexDigit = (char) ((val < 10 ? '0' : 'W') + val);
		return hexDigit;
	}

}
