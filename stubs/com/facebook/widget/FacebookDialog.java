// Stand-in for the Facebook SDK 3.x FacebookDialog (com.facebook.widget.FacebookDialog): the
// native share dialog needs the Facebook app; when it is installed, present() hands it the link
// with an ACTION_SEND Intent.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class FacebookDialog {

	private static final String FACEBOOK_APP = "com.facebook.katana";

	public enum ShareDialogFeature {
		SHARE_DIALOG
	}

	public static class PendingCall {

		final Intent intent;

		PendingCall(Intent intent) {
			this.intent = intent;
		}
	}

	/**
	 * Only checks that the Facebook app is installed and ignores the features asked for, unlike
	 * the SDK, which also checks that the app's version supports them.
	 */
	public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
		try {
			context.getPackageManager().getPackageInfo(FACEBOOK_APP, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private final Activity activity;
	private final String link;
	private final String name;
	private final String picture;

	private FacebookDialog(Activity activity, String link, String name, String picture) {
		this.activity = activity;
		this.link = link;
		this.name = name;
		this.picture = picture;
	}

	public PendingCall present() {
		Intent intent = new Intent(Intent.ACTION_SEND)
				.setPackage(FACEBOOK_APP)
				.setType("text/plain")
				.putExtra(Intent.EXTRA_SUBJECT, name)
				.putExtra(Intent.EXTRA_TEXT, link);
		// Started without asking for a result, so no answer comes back, unlike the SDK's share
		// dialog.
		activity.startActivity(intent);
		return new PendingCall(intent);
	}

	public static class ShareDialogBuilder {

		private final Activity activity;
		private String link;
		private String name;
		private String picture;

		public ShareDialogBuilder(Activity activity) {
			this.activity = activity;
		}

		public ShareDialogBuilder setLink(String link) {
			this.link = link;
			return this;
		}

		public ShareDialogBuilder setName(String name) {
			this.name = name;
			return this;
		}

		public ShareDialogBuilder setPicture(String picture) {
			this.picture = picture;
			return this;
		}

		public FacebookDialog build() {
			return new FacebookDialog(activity, link, name, picture);
		}
	}
}
