// Stand-in for the Facebook SDK 3.x WebDialog (com.facebook.widget.WebDialog): the feed dialog,
// shown as a plain dialog with the post's name and link. "Share" completes with the posted fields,
// cancelling completes with an error.
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog extends Dialog {

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private OnCompleteListener listener;
	private boolean completed;

	private WebDialog(Context context, final Bundle params) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(context);
		text.setText(params.getString("name") + "\n" + params.getString("link"));
		layout.addView(text);
		Button share = new Button(context);
		share.setText("Share");
		share.setOnClickListener(v -> {
			// Completes with the post's own params, where the SDK answers with the new post's id.
			complete(new Bundle(params), null);
			dismiss();
		});
		layout.addView(share);
		setContentView(layout);
		setOnCancelListener(dialog -> complete(null, new FacebookException("User canceled the feed dialog")));
	}

	public void setOnCompleteListener(OnCompleteListener listener) {
		this.listener = listener;
	}

	private void complete(Bundle values, FacebookException error) {
		if (!completed && listener != null) {
			completed = true;
			listener.onComplete(values, error);
		}
	}

	public static class FeedDialogBuilder {

		private final Context context;
		private final Bundle params;

		/**
		 * The session is ignored, unlike the SDK, which posts with its access token.
		 */
		public FeedDialogBuilder(Context context, Session session, Bundle params) {
			this.context = context;
			this.params = params;
		}

		public WebDialog build() {
			return new WebDialog(context, params);
		}
	}
}
