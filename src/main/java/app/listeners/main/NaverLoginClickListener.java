/*
 * Starts the Naver OAuth login screen when tapped. It uses AccountMainActivity's static
 * naverOAuthLogin and passes the activity's naverLoginHandler to receive the outcome.
 */
package app.listeners.main;

import android.view.View;

import com.nhn.android.naverlogin.OAuthLogin;

import kr.zendero.sydelix.activity.AccountMainActivity;

public class NaverLoginClickListener implements View.OnClickListener {

	public final AccountMainActivity activity;

	public NaverLoginClickListener(AccountMainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The static instance must be initialised before any click, because it is used without a
		// null check.
		OAuthLogin login = AccountMainActivity.naverOAuthLogin;
		login.startOauthLoginActivity(this.activity, this.activity.naverLoginHandler);
	}

}
