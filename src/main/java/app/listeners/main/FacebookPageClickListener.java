/*
 * On click, passes the activity's startPage to MaxCrunchUtil.loginStartPage and, once that call
 * returns, opens WebviewActivity with a category extra.
 */
package app.listeners.main;

import android.content.Intent;
import android.view.View;

import kr.zendero.sydelix.activity.AccountAPILoginActivity;
import kr.zendero.sydelix.activity.WebviewActivity;
import kr.zendero.sydelix.util.MaxCrunchUtil;

/**
 * facebook page click listener
 *
 * start WebviewActivity
 *
 */
public class FacebookPageClickListener implements View.OnClickListener {

  public final AccountAPILoginActivity activity;

  public FacebookPageClickListener(AccountAPILoginActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {

    // This runs before the webview intent is built, so whatever loginStartPage does with startPage
    // happens first.
    MaxCrunchUtil.loginStartPage(this.activity, this.activity.startPage);

    Intent intent = new Intent(this.activity, WebviewActivity.class);

    // The category string is the only extra, so the receiving activity gets just this key and no
    // URL.
    intent.putExtra("category", "facebook_page");

    this.activity.startActivity(intent);


  }

}
