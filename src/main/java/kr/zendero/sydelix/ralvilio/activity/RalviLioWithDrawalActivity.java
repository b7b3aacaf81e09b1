/*
 * Withdrawal consent screen: six term checkboxes plus an agree-all box are kept in sync by two
 * listeners, and each listener detaches the other side while it writes so that one change does not
 * bounce back. Tapping a term's text toggles its box and, when it becomes checked, opens a tabbed
 * terms page focused on that term. The withdrawal button works only when all six are checked and
 * asks for confirmation in a dialog. The server reply is handled in onReceiveResponse, which goes
 * home on success and otherwise shows the server's message.
 */
package kr.zendero.sydelix.ralvilio.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;

import app.listeners.ralvilio.WithdrawalConfirmListener;
import app.listeners.ralvilio.WithdrawalNoopListener;

import java.util.ArrayList;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.ralvilio.component.RalviLioCustomDialog;
import kr.zendero.sydelix.ralvilio.item.EzDelMbr;
import kr.zendero.sydelix.util.MaxCrunchConstants;

import org.json.JSONObject;

/**
 * 탈퇴 동의 페이지
 *  - 약관 동의 필수 (약관을 보지 않아도 상관없으나 동의는 해야 함)
 */
public class RalviLioWithDrawalActivity extends RalviLioBase implements View.OnClickListener
{
	public static final String TAG = "[ RalviLioWithDrawalActivity ]";
	
	public CheckBox agreeAllCheckBox = null;
	/**
	 * Filled in onCreate in the order agree1CB..agree6CB, so list index i matches term tab i in
	 * showTerms and onClick.
	 */
	public ArrayList<CheckBox> termCheckBoxes = null;


	/**
	 * 전체 약관 동의 상태를 리턴한다.
	 * @return 모두 동의하면 true, 아니면 false
	 */
	public final boolean isAllChecked()
	{
		// An empty list would pass this loop and count as all checked.
		for(CheckBox cb : termCheckBoxes)
		{
			if(cb.isChecked() == false)	return false;
		}
		return true;
	}


	/**
	 * Recomputes the overall state after any single term changes. The agree-all box's listener is
	 * removed while it is set, because otherwise agreeAllListener would copy the value to every
	 * term; for example, unchecking one term would uncheck all six.
	 */
	public CompoundButton.OnCheckedChangeListener agreeItemListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			boolean allChecked = isActivityAllChecked(RalviLioWithDrawalActivity.this);
			if(allChecked != agreeAllCheckBox.isChecked())
			{
				agreeAllCheckBox.setOnCheckedChangeListener(null);
				agreeAllCheckBox.setChecked(allChecked);
				agreeAllCheckBox.setOnCheckedChangeListener(agreeAllListener);
			}
		}
	};

	public static boolean isActivityAllChecked(RalviLioWithDrawalActivity activity)
	{
		return activity.isAllChecked();
	}

	
	/**
	 * Copies the agree-all state to every term. Each term's listener is detached during its
	 * setChecked so agreeItemListener does not rewrite the agree-all box while the loop is only
	 * partly done.
	 */
	public CompoundButton.OnCheckedChangeListener agreeAllListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			for( final CheckBox cb : termCheckBoxes )
			{
				cb.setOnCheckedChangeListener( null );
				cb.setChecked(isChecked);
				cb.setOnCheckedChangeListener( agreeItemListener );
			}
		}
	};


	public final void showTerms(final int index)
	{
		// index must be 0..5. It selects both this checkbox and the tab whose URL and title sit at
		// the same position in the arrays below.
		final CheckBox cb = termCheckBoxes.get(index);
		final boolean isChecked = !cb.isChecked();
		// This fires agreeItemListener, so the agree-all box is updated too. The terms page opens
		// only when the box goes from unchecked to checked.
		cb.setChecked( isChecked );
		if(isChecked)
		{
			String[] urlArray = {

					"http://www.service.example/intro/terms/easypayterms.html",
					"http://www.service.example/intro/terms/easyzeropayterms.html",
					"http://www.service.example/intro/terms/ecommerceterms.html",
					"http://www.service.example/intro/terms/personal_info.html",
					"http://www.service.example/intro/terms/paymentinfoagreement.html",
					"http://www.service.example/intro/terms/paymentfortaxrefunds.html"
			};
			int[] strResIdArray = {
					R.string.ez_term_agree_tab1,
					R.string.ez_term_agree_tab2,
					R.string.ez_term_agree_tab3,
					R.string.ez_term_agree_tab4,
					R.string.ez_term_agree_tab5,
					R.string.ez_term_agree_tab6
			};
			ArrayList<RalviLioMultiTermActivity.TabInfo> list = new ArrayList<RalviLioMultiTermActivity.TabInfo>();
			for(int i = 0; i < urlArray.length; i++)
			{
				RalviLioMultiTermActivity.TabInfo item = new RalviLioMultiTermActivity.TabInfo();
				item.mTabName = getString( strResIdArray[i] );
				item.mUrl = urlArray[i];
				list.add(item);
			}
			Intent goMultiTermActivity = new Intent(this, RalviLioMultiTermActivity.class);
			// The tapped term's index is sent with all six tabs, so the terms page receives which
			// tab to bring forward.
			goMultiTermActivity.putExtra( "KEY_FOCUSED_TAB_INDEX", index);
			goMultiTermActivity.putExtra( "KEY_TITLE", getString(R.string.ez_terms_title) );
			goMultiTermActivity.putExtra( "KEY_TAB_INFOS", list );
			startActivity( goMultiTermActivity );
		}
	}


	@Override
	public void onClick(View view)
	{
		int viewid = view.getId();
		switch (viewid)
		{
			case R.id.agree1TxtView:
			case R.id.agree2TxtView:
			case R.id.agree3TxtView:
			case R.id.agree4TxtView:
			case R.id.agree5TxtView:
			case R.id.agree6TxtView:
			{
				// Maps agreeNTxtView to index N-1, the same order as termCheckBoxes.
				int tabIndex = 0;
				switch (viewid)
				{
					case R.id.agree1TxtView:	tabIndex = 0;	break;
					case R.id.agree2TxtView:	tabIndex = 1;	break;
					case R.id.agree3TxtView:	tabIndex = 2;	break;
					case R.id.agree4TxtView:	tabIndex = 3;	break;
					case R.id.agree5TxtView:	tabIndex = 4;	break;
					case R.id.agree6TxtView:	tabIndex = 5;	break;
				}
				showTerms(tabIndex);
			}
			break;



			case R.id.agreeAllTxtView:
			{
				// Toggling the box fires agreeAllListener, which applies the new state to all six
				// terms.
				agreeAllCheckBox.setChecked(! agreeAllCheckBox.isChecked() );
			}
			break;

			case R.id.withdrawalBtn:
			{
				boolean isValid = true;
				if ( isAllChecked() == false )
				{
					showToast( getString( R.string.ez_phone_auth_validate1 ) );
					isValid = false;
				}
				if (isValid)
				{
					// The withdrawal request is left to the confirm listener; cancel goes to the
					// no-op listener.
					RalviLioCustomDialog.show(
							this,
							R.string.ez_withdrawal_do, R.string.ez_withdrawal_popup_msg, R.string.ez_ok, new WithdrawalConfirmListener(this), R.string.ez_cancel, new WithdrawalNoopListener(this), false
					);
				}
			}
			break;

			case R.id.cancelBtn:
			{
				finish();
			}
			break;
		}
	}


	@Override
	public void onDismissReceiveErrorDialog(String url, VolleyError e)
	{
		if( MaxCrunchConstants.EZ_PAY_IS_SNS_PWD_URL.equals( url ) )
		{

		}
	}

	@Override
	public void onReceiveResponse(String url, JSONObject responseJsonObj, Object requestData)
	{
		super.onReceiveResponse(url, responseJsonObj, requestData);


		String tempRetCode = responseJsonObj.optString("res_code");
		String retCode = tempRetCode;
		// A non-"0000" code skips this block and reaches the error toast at the end, for any URL.
		if( "0000".equals( retCode ) )			/* 0000 : response ok */
		{
			if( MaxCrunchConstants.EZ_PAY_WITHDRAWAL_URL.equals( url ) )
			{
				// The result is read from the object passed back as requestData, not from the
				// JSON.
				EzDelMbr rsp = (EzDelMbr) requestData;
				if( rsp.getResResult() == null	)
				{
					showToast( makeErrorMsg( responseJsonObj.optString("res_msg"), responseJsonObj.optString("res_code") ) );
					return;
				}
				else if( "Y".equals( rsp.getResResult().del_yn ) )
				{
					showToast( getString( R.string.ez_withdrawal_done ) );
					goSydeLixHome();
					return;
				}
			}
			else
			{
				// Successful replies for other URLs are ignored without a message.
				return;
			}
		}
		showToast( makeErrorMsg( responseJsonObj.optString("res_msg"), responseJsonObj.optString("res_code") ) );
	}
	

	public final void setHtmlText(int hyperLinkViewID, int htmlTextViewID)
	{
		TextView view = findViewById( hyperLinkViewID );
		String text = getString(htmlTextViewID);

		// FROM_HTML_MODE_LEGACY needs API 24; older devices use the one-argument form.
		boolean isGreaterN = 	Build.VERSION.SDK_INT >= 24;
		CharSequence cs = isGreaterN ? Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(text);
		view.setText( cs );
		// Every term label is routed to onClick, which tells them apart by view id.
		view.setOnClickListener( this );
	}


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ez_activity_widthdrawal);
		String title = getString( R.string.ez_withdrawal_title );
		setTitle( title, true, false );

		agreeAllCheckBox = findViewById(R.id.agreeAllCB);
		agreeAllCheckBox.setOnCheckedChangeListener( agreeAllListener );
		findViewById(R.id.agreeAllTxtView).setOnClickListener(this);

		termCheckBoxes = new ArrayList<CheckBox>();

		int[] cbIDArray = { R.id.agree1CB, R.id.agree2CB, R.id.agree3CB, R.id.agree4CB, R.id.agree5CB, R.id.agree6CB };
		for(int i = 0; i < cbIDArray.length; i++)
		{
			CheckBox cb = findViewById( cbIDArray[i] );
			termCheckBoxes.add(cb);
			cb.setOnCheckedChangeListener( agreeItemListener );
		}

		setHtmlText(R.id.agree1TxtView, R.string.ez_term_agree_cb1 );
		setHtmlText(R.id.agree2TxtView, R.string.ez_term_agree_cb2 );
		setHtmlText(R.id.agree3TxtView, R.string.ez_term_agree_cb3 );
		setHtmlText(R.id.agree4TxtView, R.string.ez_term_agree_cb4 );
		setHtmlText(R.id.agree5TxtView, R.string.ez_term_agree_cb5 );
		setHtmlText(R.id.agree6TxtView, R.string.ez_term_agree_cb6 );



		findViewById( R.id.cancelBtn ).setOnClickListener( this );
		findViewById( R.id.withdrawalBtn ).setOnClickListener( this );
	}


	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}


	@Override
	public void onPause()
	{
		super.onPause();
	}
	

	@Override
	public void onResume()
	{
		super.onResume();
	}
}
