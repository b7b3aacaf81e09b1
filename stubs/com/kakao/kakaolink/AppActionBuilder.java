// Stand-in for the Kakao SDK's AppActionBuilder (com.kakao.kakaolink): the app link of a KakaoLink
// message, with a web URL and per-OS launch information.
package com.kakao.kakaolink;

import java.util.ArrayList;
import java.util.List;

public class AppActionBuilder {

	public static final class AppAction {

		final List<AppActionInfoBuilder.AppActionInfo> infos;
		final String url;

		AppAction(List<AppActionInfoBuilder.AppActionInfo> infos, String url) {
			this.infos = infos;
			this.url = url;
		}
	}

	private final List<AppActionInfoBuilder.AppActionInfo> infos = new ArrayList<>();
	private String url;

	public AppActionBuilder addActionInfo(AppActionInfoBuilder.AppActionInfo info) {
		infos.add(info);
		return this;
	}

	public AppActionBuilder setUrl(String url) {
		this.url = url;
		return this;
	}

	public AppAction build() {
		return new AppAction(new ArrayList<>(infos), url);
	}
}
