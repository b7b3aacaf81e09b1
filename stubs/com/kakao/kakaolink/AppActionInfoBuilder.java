// Stand-in for the Kakao SDK's AppActionInfoBuilder (com.kakao.kakaolink): launch information of
// an app link for one OS.
package com.kakao.kakaolink;

public class AppActionInfoBuilder {

	public static final class AppActionInfo {

		final String os;

		AppActionInfo(String os) {
			this.os = os;
		}
	}

	private final String os;

	private AppActionInfoBuilder(String os) {
		this.os = os;
	}

	public static AppActionInfoBuilder createAndroidActionInfoBuilder() {
		return new AppActionInfoBuilder("android");
	}

	public static AppActionInfoBuilder createiOSActionInfoBuilder() {
		return new AppActionInfoBuilder("ios");
	}

	public AppActionInfo build() {
		return new AppActionInfo(os);
	}
}
