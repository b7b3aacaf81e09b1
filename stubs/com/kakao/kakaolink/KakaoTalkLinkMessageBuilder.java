// Stand-in for the Kakao SDK's KakaoTalkLinkMessageBuilder (com.kakao.kakaolink): collects a
// message's text, image and app link and writes them out as one text.
package com.kakao.kakaolink;

import com.kakao.util.KakaoParameterException;

/**
 * Image width and height are ignored, and build writes plain text lines (text, image URL, then
 * link text with the action's URL when it has one) instead of a KakaoTalk message.
 */
public class KakaoTalkLinkMessageBuilder {

	private String text;
	private String imageUrl;
	private String linkText;
	private AppActionBuilder.AppAction appAction;

	KakaoTalkLinkMessageBuilder() {
	}

	public KakaoTalkLinkMessageBuilder addText(String text) throws KakaoParameterException {
		if (text == null || text.isEmpty()) {
			throw new KakaoParameterException("text is empty");
		}
		this.text = text;
		return this;
	}

	public KakaoTalkLinkMessageBuilder addImage(String url, int width, int height) throws KakaoParameterException {
		if (url == null || url.isEmpty()) {
			throw new KakaoParameterException("image url is empty");
		}
		this.imageUrl = url;
		return this;
	}

	public KakaoTalkLinkMessageBuilder addAppLink(String text, AppActionBuilder.AppAction action) throws KakaoParameterException {
		if (text == null || text.isEmpty()) {
			throw new KakaoParameterException("app link text is empty");
		}
		this.linkText = text;
		this.appAction = action;
		return this;
	}

	String build() throws KakaoParameterException {
		if (text == null && imageUrl == null && appAction == null) {
			throw new KakaoParameterException("message is empty");
		}
		StringBuilder message = new StringBuilder();
		if (text != null) {
			message.append(text);
		}
		if (imageUrl != null) {
			message.append('\n').append(imageUrl);
		}
		if (appAction != null && appAction.url != null) {
			message.append('\n').append(linkText).append(": ").append(appAction.url);
		}
		return message.toString();
	}
}
