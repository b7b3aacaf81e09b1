/*
 * Builds and shows app-styled dialogs over a transparent window, using either an inflated default
 * layout or a view the caller supplies. The default layout holds a title, a message, up to three
 * buttons, a close button and an optional checkbox. Callers fill a Builder through its setters,
 * and create() turns that stored state into a new dialog. It inflates the default layout only when
 * no custom view is set, wires each button whose label is non-empty, and attaches a dismiss
 * forwarder that reads the builder's listener when the dialog closes. The static createDialog
 * methods only build, while the show methods also display, and most display paths return early for
 * a null context or a finishing Activity.
 */
package kr.zendero.sydelix.ralvilio.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import kr.zendero.sydelix.R;

/**
 * 다이얼로그 커스텀
 */
public class RalviLioCustomDialog extends Dialog {

	/**
	 * Shared by every instance and read by applyWindowStyle during construction. Only values above
	 * 0 are applied, so the default 0.0f keeps the theme's own dim amount. Example: setting it to
	 * 0.5f dims the background to half for dialogs built afterwards, while dialogs built earlier
	 * keep the value they already read.
	 */
	public static float DIALOG_WINDOW_DIM_ACOUNT = 0.0f;
	public static String ALERT_CONTENTS_GRAVITY = "center";	//default gravity

	/**
	 * Mutable holder of dialog settings: the setters only store values, and all view work happens
	 * in create(). A Builder can be reused, because create() inflates a fresh default layout on
	 * each call unless a custom view was set.
	 */
	public static class Builder {

		/**
		 * Used to get the LayoutInflater and to resolve resource ids in the int setters, so it
		 * must be non-null before create() or any int setter runs.
		 */
		public Context context;
		public String positiveText;
		public String negativeText;
		public String neutralText;
		public String titleText;
		public Spanned titleSpanned;
		public String messageText;
		public Spanned messageSpanned;
		public boolean messageHasHtml = false;
		/**
		 * Holds either the caller's custom view or, after create(), the layout that create()
		 * inflated. create() looks up the buttons and the checkbox inside whichever one it holds.
		 */
		public View contentView;
		/**
		 * Remembers the last layout that create() inflated, so a later create() can tell it apart
		 * from a custom view set by the caller.
		 */
		private View inflatedContentView;
		/**
		 * Defaults to false, so dialogs built without setCancelable(true) are not cancelled by the
		 * back key or by a touch outside the window.
		 */
		public boolean cancelable = false;

		public OnClickListener positiveListener;
		public OnClickListener negativeListener;
		public OnClickListener neutralListener;
		public OnClickListener closeListener;
		public OnDismissListener dismissListener;

		// 체크박스
		public String checkBoxText;
		/**
		 * A drawable resource id. Only values above 0 are used, and such a value replaces the
		 * checkbox's default mark with a left-side icon.
		 */
		public int checkBoxIconRes;
		public CompoundButton.OnCheckedChangeListener checkBoxListener;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Each call builds a new dialog from the fields as they stand now. The one exception is
		 * the dismiss listener, which is read when the dialog closes rather than here.
		 */
		public RalviLioCustomDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The constructor runs applyWindowStyle, which clears the window background and
			// applies the shared dim amount before any content is added.
			final RalviLioCustomDialog dialog = new RalviLioCustomDialog(context, R.style.ezDialogTransparent);

			// Must run before any content is added, because requestWindowFeature throws once the
			// window has content; moving it below addContentView would break create().
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// If the held view is the one a previous create() inflated, it is dropped so this call
			// inflates a fresh layout instead of reusing the view that belongs to the earlier
			// dialog. A custom view from setContentView is a different object and is kept. On the
			// first call both fields are null, so nothing changes.
			if (contentView == inflatedContentView) contentView = null;
			// contentView가 존재하지 않을 때 다이얼로그를 만들어 content View로 지정한다.
			if (contentView == null) {
				// Inflated with a null parent, so the root's own layout params are ignored and
				// width and height come from the LayoutParams passed to addContentView.
				contentView = inflater.inflate(R.layout.ez_custom_dialog, null);
				inflatedContentView = contentView;
				dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

				// 닫기 버튼 이벤트 처리
				ImageButton imgbtnClose = contentView.findViewById(R.id.imgbtn_dialog_close);
				// A null closeListener gets a handler that only dismisses the dialog. A supplied
				// listener is called first with BUTTON_NEGATIVE, and the dialog is then dismissed
				// whatever the listener did. This wiring happens only for the inflated layout, so
				// a custom view gets no close handling here.
				imgbtnClose.setOnClickListener(closeListener == null ? new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Stores a dismiss-only listener in the builder field, so a later create()
						// on the same builder takes the non-null branch.
						closeListener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						};
						// The close action reports BUTTON_NEGATIVE, the same value the negative
						// button uses, so one listener shared by both cannot tell them apart.
						closeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
					}
				}
				: new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						closeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						dialog.dismiss();
					}
				});;

				// 타이틀 text설정
				TextView tvTitle = contentView.findViewById(R.id.tv_dialog_title);

				// A null or empty titleText hides the title view. A titleSpanned, checked next,
				// overrides both cases.
				if(titleText != null && "".equals(titleText) == false) {
					tvTitle.setVisibility(View.VISIBLE);
					tvTitle.setText(titleText);
				} else {
					tvTitle.setVisibility(View.GONE);
				}

				// Applied after the plain title, so when both are set the Spanned text wins. The
				// title is then shown even if titleText was empty.
				if(titleSpanned != null) {
					tvTitle.setVisibility(View.VISIBLE);
					tvTitle.setText(titleSpanned);
				}

				// 메시지 text설정
				TextView tvMsg = null;
				// The layout has two message views, and the one used depends on whether the title
				// ended up visible, so the title must be resolved before this line. Example:
				// titleText "" with no titleSpanned leaves the title GONE, so tv_dialog_msg is
				// picked.
				if(tvTitle.getVisibility() == View.GONE) tvMsg = contentView.findViewById(R.id.tv_dialog_msg);
				else tvMsg = contentView.findViewById(R.id.tv_title_visible_dialog_msg);
				// Lets a message longer than the view scroll inside the TextView.
				tvMsg.setMovementMethod(new ScrollingMovementMethod());
				// A null or empty messageText hides the message view unless messageSpanned is set,
				// which is checked below.
				if(messageText != null && "".equals(messageText) == false) {
					tvMsg.setVisibility(View.VISIBLE);

					// The HTML flag affects only messageText; messageSpanned is shown as given.
					// From API 24 the flag-taking fromHtml is called in legacy mode, and older
					// devices use the one-argument form.
					if (messageHasHtml) {
						//SDK Over 24 >> deprecated
						if(Build.VERSION.SDK_INT >= 24) tvMsg.setText(Html.fromHtml(messageText, Html.FROM_HTML_MODE_LEGACY));
						else tvMsg.setText(Html.fromHtml(messageText));

					} else tvMsg.setText(messageText);

				}
				else tvMsg.setVisibility(View.GONE);

				// As with the title, a Spanned message replaces the plain one and forces the view
				// visible.
				if(messageSpanned != null) {
					tvMsg.setVisibility(View.VISIBLE);
					tvMsg.setText(messageSpanned);
				}

                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {

                    }
                });
			}

			if(TextUtils.isEmpty(negativeText) == false) {
			}

			if(TextUtils.isEmpty(neutralText) == false) {
			}

			if(TextUtils.isEmpty(positiveText) == false) {
			}

			// Looked up in whichever view is current, so a custom view without this id yields null
			// and the button is skipped. A button is shown only with a non-empty label; a null or
			// empty label hides it even when a listener is set.
			Button btnNegative = contentView.findViewById(R.id.btn_dialog_negative);
			if(btnNegative != null) {
				if (!TextUtils.isEmpty(negativeText)) {
					btnNegative.setVisibility(View.VISIBLE);
					btnNegative.setText(negativeText);
					// Same pattern as the close button. Without a listener, the click stores and
					// runs a dismiss-only listener. With one, the listener runs with
					// BUTTON_NEGATIVE and the dialog is dismissed afterwards, so a listener cannot
					// keep the dialog open.
					btnNegative.setOnClickListener(negativeListener == null ? new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							negativeListener = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							};
							negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						}
					}
					: new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
							dialog.dismiss();
						}
					} );
				}
				else {
					btnNegative.setVisibility(View.GONE);
				}
			}

			Button btnNeutral = contentView.findViewById(R.id.btn_dialog_neutral);
			if(btnNeutral != null) {
				if (!TextUtils.isEmpty(neutralText)) {
					btnNeutral.setVisibility(View.VISIBLE);
					btnNeutral.setText(neutralText);
					// Follows the negative-button pattern but passes BUTTON_NEUTRAL, so a shared
					// listener can tell this button apart.
					btnNeutral.setOnClickListener(neutralListener == null ? new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							neutralListener = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							};
							neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
						}
					}
					: new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
							dialog.dismiss();
						}
					} );
				}
				else {
					btnNeutral.setVisibility(View.GONE);
				}
			}

			Button btnPositive = contentView.findViewById(R.id.btn_dialog_positive);
			if(btnPositive != null) {
				if (!TextUtils.isEmpty(positiveText)) {
					btnPositive.setVisibility(View.VISIBLE);
					btnPositive.setText(positiveText);
					// Follows the same pattern with BUTTON_POSITIVE.
					btnPositive.setOnClickListener(positiveListener == null ? new View.OnClickListener() {						@Override
					   public void onClick(View v) {
							positiveListener = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							};
							positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
						}
					}
					: new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
							dialog.dismiss();
						}
					} );
				} else {
					btnPositive.setVisibility(View.GONE);
				}
			}

			// 체크박스 보이기 설정
			CheckBox checkBox = contentView.findViewById(R.id.checkbox_dialog);
			// The checkbox is shown only when checkBoxText is non-empty. The stored listener then
			// receives each change of checked state, and a null listener means changes go
			// unreported.
			if(checkBox != null) {
				if(!TextUtils.isEmpty(checkBoxText)) {
					checkBox.setVisibility(View.VISIBLE);

					// 리소스 설정
					if (checkBoxIconRes > 0) {
						// An icon id above 0 removes the default check mark and draws the icon at
						// the left instead. An id of 0 keeps the default mark.
						checkBox.setButtonDrawable(null);
						checkBox.setCompoundDrawablesWithIntrinsicBounds(checkBoxIconRes, 0, 0, 0);
					}

					checkBox.setOnCheckedChangeListener(checkBoxListener);
				} else {
					checkBox.setVisibility(View.GONE);
				}
			}

			// Makes contentView the dialog's whole content, both for the inflated layout and for a
			// custom view from the caller.
			dialog.setContentView(contentView);
			dialog.setCancelable(cancelable);
			// The forwarder keeps the builder rather than its listener, so a dismiss listener set
			// after create() still fires.
			dialog.setOnDismissListener(new RalviLioOnDismissListener(this));

			return dialog;

		} //- Builder.create()

		// Builder.create() >> RalviLioOnDismissListener
		private static class RalviLioOnDismissListener implements DialogInterface.OnDismissListener {

			private Builder builder;

			protected RalviLioOnDismissListener(Builder builder) {
				this.builder = builder;
			}
			/**
			 * Forwards only when a listener is set at the moment of dismissal; otherwise
			 * dismissing does nothing extra.
			 */
			public void onDismiss(final DialogInterface dialogInterface) {
				if(builder.dismissListener != null) builder.dismissListener.onDismiss(dialogInterface);
			}

		} //- RalviLioOnDismissListener

		/**
		 * Returns null before the first create() unless a custom view was set. After create(), it
		 * returns the view the dialog uses.
		 */
		public View getContentView() {
			return contentView;
		}

		/**
		 * Only stores the values; create() shows the checkbox when checkBoxText is non-empty.
		 */
		public Builder setCheckBoxListener(String checkBoxText, int checkBoxIconRes, CompoundButton.OnCheckedChangeListener checkBoxListener) {
			this.checkBoxText = checkBoxText;
			this.checkBoxIconRes = checkBoxIconRes;
			this.checkBoxListener = checkBoxListener;
			return this;
		}

		public Builder setCancelListener(OnCancelListener cancelListener) {
			return this;
		}

		public void setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
		}

		public Builder setCloseButton(OnClickListener closeListener) {
            this.closeListener = closeListener;
            return this;
		}

		/**
		 * A custom view here makes create() skip the default layout, so title, message and close
		 * button are not applied. Buttons and the checkbox are still wired when the view contains
		 * their ids.
		 */
		public void setContentView(View contentView) {
			this.contentView = contentView;
		}

		public Builder setDismissListener(OnDismissListener dismissListener) {
			this.dismissListener = dismissListener;
			return this;
		}

		public Builder setMessage(int messageId) {
			// getText returns a CharSequence that is cast to String, so the resource must be
			// unstyled text for the cast to succeed.
			this.messageText = (String) context.getText(messageId);
			return this;
		}

		public Builder setMessage(Spanned messageSpanned) {
			this.messageSpanned = messageSpanned;
			return this;
		}

		public Builder setMessage(String message) {
			this.messageText = message;
			return this;
		}

		/**
		 * Read by create() only when a non-empty messageText is shown.
		 */
		public void setMessageHasHtml(boolean messageHasHtml) {
			this.messageHasHtml = messageHasHtml;
		}

		public Builder setNegativeButton(int negativeId, OnClickListener listener) {
			// Same String cast as setMessage(int); the same rule holds for the neutral, positive
			// and title resource setters.
			this.negativeText = (String) context.getText(negativeId);
			this.negativeListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeText, OnClickListener listener) {
			this.negativeText = negativeText;
			this.negativeListener = listener;
			return this;
		}

		public Builder setNeutralButton(int neutralId, OnClickListener listener){
			this.neutralText = (String) context.getText(neutralId);
			this.neutralListener = listener;
			return this;
		}

		public Builder setNeutralButton(String neutralText, OnClickListener listener){
			this.neutralText = neutralText;
			this.neutralListener = listener;
			return this;
		}

		public Builder setPositiveButton(int postiveId, OnClickListener listener) {
			this.positiveText = (String) context.getText(postiveId);
			this.positiveListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveText, OnClickListener listener) {
			this.positiveText = positiveText;
			this.positiveListener = listener;
			return this;
		}

		public Builder setTitle(int titleId) {
			this.titleText = (String) context.getText(titleId);
			return this;
		}

		public Builder setTitle(Spanned titleSpanned) {
			this.titleSpanned = titleSpanned;
			return this;
		}

		public Builder setTitle(String titleText) {
			this.titleText = titleText;
			return this;
		}

	} //- Builder


	/**
	 * Each constructor runs applyWindowStyle after the Dialog is set up, so the shared dim amount
	 * is read at construction, not at show time.
	 */
	public RalviLioCustomDialog(Context context) {
		super(context);
		applyWindowStyle();
	}

	@Override
	public void show() {
		super.show();
	}

	public RalviLioCustomDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		applyWindowStyle();
	}

	public RalviLioCustomDialog(Context context, int theme) {
		super(context, theme);
		applyWindowStyle();
	}

	/**
	 * Clears the window background so only the content views are drawn. The dim amount is set only
	 * when the shared value is above 0.
	 */
	public final void applyWindowStyle() {
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		if (DIALOG_WINDOW_DIM_ACOUNT > 0) getWindow().setDimAmount(DIALOG_WINDOW_DIM_ACOUNT);
	}

	/**
	 * 다이얼로그 생성
	 * @param context
	 * @param title
	 * @param message
	 * @param positiveName
	 * @param positiveListener
	 * @param negativeName
	 * @param negativeListener
	 * @param neutralName
	 * @param neutralListener
	 * @param closeListener
	 * @param cancelable
	 * @param messageHasHtml
	 * @return dialog
	 */
	public static RalviLioCustomDialog createDialog(Context context, String title, String message, String positiveName, OnClickListener positiveListener, String negativeName, OnClickListener negativeListener, String neutralName, OnClickListener neutralListener, DialogInterface.OnClickListener closeListener, boolean cancelable, boolean messageHasHtml){
		// Builds without showing and without the context checks the show methods make, so the
		// caller must show the dialog and supply a usable context.
		Builder builder = new Builder( context );
		builder.setTitle( title);
		builder.setMessage( message);
		builder.setMessageHasHtml( messageHasHtml);
		builder.setPositiveButton( positiveName,  positiveListener);
		builder.setNegativeButton( negativeName, negativeListener );
		builder.setNeutralButton(neutralName, neutralListener);
		builder.setCloseButton(closeListener);
		builder.setCancelable(cancelable);

		return builder.create();
	}

	/**
	 * 다이얼로그 생성(Dismiss 리스너 포함)
	 * @param context
	 * @param title
	 * @param message
	 * @param positiveName
	 * @param positiveListener
	 * @param negativeName
	 * @param negativeListener
	 * @param neutralName
	 * @param neutralListener
	 * @param closeListener
	 * @param cancelable
	 * @param messageHasHtml
	 * @param dismissListener
	 * @return dialog
	 */
	public static RalviLioCustomDialog createDialog(Context context, String title, String message, String positiveName, OnClickListener positiveListener, String negativeName, OnClickListener negativeListener, String neutralName, OnClickListener neutralListener, DialogInterface.OnClickListener closeListener, boolean cancelable, boolean messageHasHtml, OnDismissListener dismissListener){
		// Same as the overload above, plus a dismiss listener that fires on any dismissal.
		Builder builder = new Builder( context );
		builder.setTitle( title);
		builder.setMessage( message);
		builder.setMessageHasHtml( messageHasHtml);
		builder.setPositiveButton( positiveName,  positiveListener);
		builder.setNegativeButton( negativeName, negativeListener );
		builder.setNeutralButton(neutralName, neutralListener);
		builder.setCloseButton(closeListener);
		builder.setCancelable(cancelable);
		builder.setDismissListener(dismissListener);

		return builder.create();
	}

	/**
	 * 다이얼로그 생성
	 * @param context
	 * @param title
	 * @param message
	 * @param positiveName
	 * @param positiveListener
	 * @param negativeName
	 * @param negativeListener
	 * @param neutralName
	 * @param neutralListener
	 * @param cancelable
	 * @param messageHasHtml
	 * @return dialog
	 */
	public static RalviLioCustomDialog createDialog(Context context, String title, String message, String positiveName, OnClickListener positiveListener, String negativeName, OnClickListener negativeListener, String neutralName, OnClickListener neutralListener, boolean cancelable, boolean messageHasHtml){
		Builder builder = new Builder( context );
		builder.setTitle( title);
		builder.setMessage( message);
		builder.setMessageHasHtml( messageHasHtml);
		builder.setPositiveButton( positiveName,  positiveListener);
		builder.setNegativeButton( negativeName, negativeListener );
		builder.setNeutralButton(neutralName, neutralListener);
		// Passing null gives the close button its dismiss-only default.
		builder.setCloseButton(null);
		builder.setCancelable(cancelable);

		return builder.create();
	}

	public static void setMsgText(TextView tvMsg, CharSequence msgText) {
		tvMsg.setText((CharSequence) msgText);
	}

	/**
	 * 다이얼로그 노출
	 * @param context
	 * @param message
	 * @param positiveName
	 * @param positiveListener
	 * @param negativeName
	 * @param negativeListener
	 * @param cancelable
	 * @return
	 */
	public static RalviLioCustomDialog show(Context context, String message, String positiveName, OnClickListener positiveListener, String negativeName, OnClickListener negativeListener, boolean cancelable) {
		// Delegates with no title and no neutral button, and treats the message as plain text.
		return RalviLioCustomDialog.show( context, null, message, positiveName, positiveListener, negativeName, negativeListener, null, null, cancelable, false);
	}

	/**
	 * 다이얼로그 노출
	 * @param context
	 * @param message
	 * @param positiveName
	 * @param positiveListener
	 * @param cancelable
	 * @return
	 */
	public static RalviLioCustomDialog show(Context context, String message, String positiveName, OnClickListener positiveListener, boolean cancelable) {
		return RalviLioCustomDialog.show( context, null, message, positiveName, positiveListener, null, null, null, null, cancelable, false);
	}

	/**
	 * 다이얼로그 노출
	 * @param context
	 * @param title
	 * @param message
	 * @param positiveName
	 * @param positiveListener
	 * @param negativeName
	 * @param negativeListener
	 * @param neutralName
	 * @param neutralListener
	 * @param cancelable
	 * @param messageHasHtml
	 * @return
	 */
	public static RalviLioCustomDialog show(Context context, String title, String message, String positiveName, OnClickListener positiveListener, String negativeName, OnClickListener negativeListener, String neutralName, OnClickListener neutralListener, boolean cancelable, boolean messageHasHtml) {
		// Delegates with no dismiss listener.
		return RalviLioCustomDialog.show( context, title, message, positiveName, positiveListener, negativeName, negativeListener, neutralName, neutralListener, cancelable, messageHasHtml, null );
	}

	/**
	 * 다이얼로그 노출(Dismiss 리스너 포함)
	 * @param context
	 * @param title
	 * @param message
	 * @param positiveName
	 * @param positiveListener
	 * @param negativeName
	 * @param negativeListener
	 * @param neutralName
	 * @param neutralListener
	 * @param cancelable
	 * @param messageHasHtml
	 * @param onDismissListener
	 * @return
	 */
	public static RalviLioCustomDialog show(Context context, String title, String message, String positiveName, OnClickListener positiveListener, String negativeName, OnClickListener negativeListener, String neutralName, OnClickListener neutralListener, boolean cancelable, boolean messageHasHtml, OnDismissListener onDismissListener) {
		// Returns null instead of building when there is no context or the Activity is finishing,
		// so callers of this overload must handle a null result.
		if (context == null) return null;
		if (context instanceof Activity) {
			if  (((Activity) context).isFinishing()) return null;
		}

		Builder builder = new Builder( context );
		builder.setTitle( title);
		builder.setMessage( message);
		builder.setMessageHasHtml( messageHasHtml);
		builder.setPositiveButton( positiveName,  positiveListener);
		builder.setNegativeButton( negativeName, negativeListener );
		builder.setNeutralButton(neutralName, neutralListener);
		builder.setDismissListener(onDismissListener);
		builder.setCloseButton(null);
		builder.setCancelable(cancelable);

		RalviLioCustomDialog dlg = builder.create();
		// The dialog is shown before it is returned, so the caller gets a visible dialog it can
		// dismiss later.
		dlg.show();

		return dlg;
	}

	/**
	 * 다이얼로그 노출(resource)
	 * @param context
	 * @param title
	 * @param message
	 * @param positiveResId
	 * @param positiveListener
	 * @param negativeResId
	 * @param negativeListener
	 */
	public static void show(Context context, int title, int message, int positiveResId, OnClickListener positiveListener, int negativeResId, OnClickListener negativeListener)  {
		// getString is called on context before the delegate's null check, so context must be
		// non-null and every id must resolve. Cancelable is fixed to true.
		RalviLioCustomDialog.show(context, context.getString(title), context.getString(message), context.getString(positiveResId), positiveListener, context.getString(negativeResId), negativeListener, null, null, true, false);
	}

	/**
	 * 다이얼로그 노출(resource)
	 * @param context
	 * @param title
	 * @param message
	 * @param positiveResId
	 * @param positiveListener
	 * @param negativeResId
	 * @param negativeListener
	 * @param neutralResId
	 * @param neutralListener
	 * @param cancelable
	 */
	public static void show(Context context, int title, int message, int positiveResId, OnClickListener positiveListener, int negativeResId, OnClickListener negativeListener, int neutralResId, OnClickListener neutralListener, boolean cancelable)  {
		// The neutral label also comes from resources, so all four ids must resolve, or getString
		// throws before any dialog is built.
		RalviLioCustomDialog.show(context, context.getString(title), context.getString(message), context.getString(positiveResId), positiveListener, context.getString(negativeResId), negativeListener, context.getString(neutralResId), neutralListener, cancelable, false);
	}


	/**
	 * 다이얼로그 노출(resource)(메세지)
	 * @param context
	 * @param title
	 * @param message
	 * @param positiveResId
	 * @param positiveListener
	 * @param negativeResId
	 * @param negativeListener
	 * @param cancelable
	 */
	public static void show(Context context, int title, int message, int positiveResId, OnClickListener positiveListener, int negativeResId, OnClickListener negativeListener, boolean cancelable)  {
		RalviLioCustomDialog.show(context, context.getString(title), context.getString(message), context.getString(positiveResId), positiveListener, context.getString(negativeResId), negativeListener, null, null, cancelable, false);
	}


	/**
	 * 다이얼로그 노출
	 * @param context
	 * @param message
	 */
	public static void show(Context context, String message)  {
		// Uses a fixed positive label with no listener, so the button only dismisses the dialog.
		RalviLioCustomDialog.show(context, null, message, "확인", null, null, null, null, null, true, false );
	}

	/**
	 * 다이얼로그 노출
	 * @param context
	 * @param message
	 * @param listener
	 * @param cancelable
	 */
	public static void show(Context context, String message, OnClickListener listener, boolean cancelable)  {
		// The listener runs first, and the dialog is dismissed right after.
		RalviLioCustomDialog.show(context, null, message, "확인", listener, null, null, null, null, cancelable, false, null );
	}

	/**
	 * 다이얼로그 노출(Dismiss 리스너 포함)
	 * @param context
	 * @param message
	 * @param dismissListener
	 */
	public static void show(Context context, String message, OnDismissListener dismissListener)  {
		// Cancelable is true here, so a back press also dismisses the dialog and triggers the
		// dismiss listener.
		RalviLioCustomDialog.show(context, null, message, "확인", null, null, null, null, null, true, false, dismissListener );
	}

	/**
	 * 다이얼로그 노출
	 * @param context
	 * @param message
	 * @param positiveName
	 * @param positiveListener
	 */
	public static void show(Context context, String message, String positiveName, OnClickListener positiveListener)  {
		RalviLioCustomDialog.show(context, null, message, positiveName, positiveListener, null, null, null, null, true, false);
	}

	/**
	 * 다이얼로그 노출
	 * @param context
	 * @param message
	 * @param positiveName
	 * @param positiveListener
	 * @param negativeName
	 * @param negativeListener
	 */
	public static void show(Context context, String message, String positiveName, OnClickListener positiveListener, String negativeName, OnClickListener negativeListener)  {
		RalviLioCustomDialog.show(context, null, message, positiveName, positiveListener, negativeName, negativeListener, null, null, true, false);
	}


	/**
	 * 다이얼로그 노출
	 * @param context
	 * @param title
	 * @param message
	 * @param positiveName
	 * @param positiveListener
	 * @param negativeName
	 * @param negativeListener
	 */
	public static void show(Context context, String title, String message, String positiveName, OnClickListener positiveListener, String negativeName, OnClickListener negativeListener)  {
		RalviLioCustomDialog.show(context, title, message, positiveName, positiveListener, negativeName, negativeListener, null, null, true, false);
	}

	/**
	 * 다이얼로그 노출(닫기 리스너 포함)
	 * @param context
	 * @param title
	 * @param message
	 * @param positiveName
	 * @param positiveListener
	 * @param negativeName
	 * @param negativeListener
	 * @param neutralName
	 * @param neutralListener
	 * @param closeListener
	 * @param cancelable
	 * @param messageHasHtml
	 */
	public static void show(Context context, String title, String message, String positiveName, OnClickListener positiveListener, String negativeName, OnClickListener negativeListener, String neutralName, OnClickListener neutralListener, DialogInterface.OnClickListener closeListener, boolean cancelable, boolean messageHasHtml) {
		// Unlike the returning show overload, this one gives back nothing and silently skips a
		// null or finishing context.
		if (context == null) return;
		if (context instanceof Activity) {
			if  (((Activity) context).isFinishing()) return;
		}

		Builder builder = new Builder( context );
		builder.setTitle( title);
		builder.setMessage( message);
		builder.setMessageHasHtml( messageHasHtml);
		builder.setPositiveButton( positiveName,  positiveListener);
		builder.setNegativeButton( negativeName, negativeListener );
		builder.setNeutralButton(neutralName, neutralListener);
		builder.setCloseButton(closeListener);
		builder.setCancelable(cancelable);

		builder.create().show();
	}

	/**
	 * 다이얼로그 노출
	 * @param context
	 * @param title
	 * @param message
	 * @param positiveName
	 * @param positiveListener
	 * @param negativeName
	 * @param negativeListener
	 * @param neutralName
	 * @param neutralListener
	 * @param cancelable
	 */
	public static void show(Context context, String title, String message, String positiveName, OnClickListener positiveListener, String negativeName, OnClickListener negativeListener, String neutralName, OnClickListener neutralListener, boolean cancelable)  {
		RalviLioCustomDialog.show(context, title, message, positiveName, positiveListener, negativeName, negativeListener, neutralName, neutralListener, cancelable, false);
	}

	/**
	 * 다이얼로그 노출
	 * @param context
	 * @param title
	 * @param message
	 * @param positiveName
	 * @param positiveListener
	 * @param negativeName
	 * @param negativeListener
	 * @param cancelable
	 */
	public static void show(Context context, String title, String message, String positiveName, OnClickListener positiveListener, String negativeName, OnClickListener negativeListener, boolean cancelable)  {
		RalviLioCustomDialog.show(context, title, message, positiveName, positiveListener, negativeName, negativeListener, null, null, cancelable, false);
	}


	/**
	 * 다이얼로그 노출(resource)
	 * @param context
	 * @param message
	 * @param positiveResId
	 * @param positiveListener
	 */
	public static void show(Context context, int message, int positiveResId, OnClickListener positiveListener)  {
		RalviLioCustomDialog.show(context, null, context.getString(message), context.getString(positiveResId), positiveListener, null, null, null, null, true, false);
	}

	/**
	 * 다이얼로그 노출(resource)
	 * @param context
	 * @param message
	 * @param positiveResId
	 * @param positiveListener
	 * @param cancelable
	 */
	public static void show(Context context, int message, int positiveResId, OnClickListener positiveListener, boolean cancelable)  {
		RalviLioCustomDialog.show(context, null, context.getString(message), context.getString(positiveResId), positiveListener, null, null, null, null, cancelable, false);
	}

	/**
	 * 다이얼로그 노출(resource)
	 * @param context
	 * @param message
	 * @param positiveResId
	 * @param positiveListener
	 * @param negativeResId
	 * @param negativeListener
	 */
	public static void show(Context context, int message, int positiveResId, OnClickListener positiveListener, int negativeResId, OnClickListener negativeListener)  {
		RalviLioCustomDialog.show(context, null, context.getString(message), context.getString(positiveResId), positiveListener, context.getString(negativeResId), negativeListener, null, null, true, false);
	}

	/**
	 * 다이얼로그 노출(resource)
	 * @param context
	 * @param message
	 * @param positiveResId
	 * @param positiveListener
	 * @param negativeResId
	 * @param negativeListener
	 * @param cancelable
	 */
	public static void show(Context context, int message, int positiveResId, OnClickListener positiveListener, int negativeResId, OnClickListener negativeListener, boolean cancelable)  {
		RalviLioCustomDialog.show(context, null, context.getString(message), context.getString(positiveResId), positiveListener, context.getString(negativeResId), negativeListener, null, null, cancelable, false);
	}

	/**
	 * 다이얼로그 노출
	 * @param context
	 * @param contentView
	 * @param positiveName
	 * @param positiveListener
	 * @param negativeName
	 * @param negativeListener
	 */
	public static void show(Context context, View contentView, String positiveName, OnClickListener positiveListener, String negativeName, OnClickListener negativeListener) {
		// The custom view replaces the default layout, so only buttons whose ids exist in it are
		// wired. Cancelable keeps its false default.
		if (context == null) return;
		if (context instanceof Activity) {
			if  (((Activity) context).isFinishing()) return;
		}

		Builder builder = new Builder( context );
		builder.setContentView(contentView);
		builder.setPositiveButton( positiveName,  positiveListener);
		builder.setNegativeButton( negativeName, negativeListener );

		builder.create().show();
	}

	/**
	 * 다이얼로그 노출
	 * @param context
	 * @param contentView
	 * @param positiveName
	 * @param positiveListener
	 * @param negativeName
	 * @param negativeListener
	 * @param cancelable
	 */
	public static void show(Context context, View contentView, String positiveName, OnClickListener positiveListener, String negativeName, OnClickListener negativeListener, Boolean cancelable) {
		// Besides the same guard, this overload passes cancelable on to setCancelable(boolean).
		if (context == null) return;
		if (context instanceof Activity) {
			if  (((Activity) context).isFinishing()) return;
		}

		Builder builder = new Builder( context );
		builder.setContentView(contentView);
		builder.setPositiveButton( positiveName,  positiveListener);
		builder.setNegativeButton( negativeName, negativeListener );
		// cancelable is a Boolean that is unboxed here, so it must not be null.
		builder.setCancelable(cancelable);

		builder.create().show();
	}

	/**
	 * 자바스크립트 alert 창 노출
	 * @param context
	 * @param title
	 * @param message
	 * @param positiveName
	 * @param positiveListener
	 * @param closeListener
	 * @param dismissListener
	 * @param cancelable
	 * @param messageHasHtml
	 * @return
	 */
	public static RalviLioCustomDialog showJsAlert(Context context, String title, String message, String positiveName, OnClickListener positiveListener, DialogInterface.OnClickListener closeListener, OnDismissListener dismissListener, boolean cancelable, boolean messageHasHtml) {
		// Shows a positive button only, plus the close handling. Returns the shown dialog, or null
		// for a null or finishing context.
		if (context == null) return null;
		if (context instanceof Activity) {
			if  (((Activity) context).isFinishing()) return null;
		}

		Builder builder = new Builder( context );
		builder.setTitle( title);
		builder.setMessage( message);
		builder.setMessageHasHtml( messageHasHtml);
		builder.setPositiveButton( positiveName, positiveListener);
		builder.setCloseButton(closeListener);
		builder.setCancelable(cancelable);
		builder.setDismissListener(dismissListener);

		RalviLioCustomDialog dlg = builder.create();
		dlg.show();
		return dlg;
	}

	/**
	 * 자바스크립트 confirm 창 노출
	 * @param context
	 * @param title
	 * @param message
	 * @param positiveName
	 * @param positiveListener
	 * @param negativeName
	 * @param negativeListener
	 * @param closeListener
	 * @param dismissListener
	 * @param cancelable
	 * @param messageHasHtml
	 * @return
	 */
	public static RalviLioCustomDialog showJsConfirm(Context context, String title, String message, String positiveName, OnClickListener positiveListener, String negativeName, OnClickListener negativeListener, DialogInterface.OnClickListener closeListener, OnDismissListener dismissListener, boolean cancelable, boolean messageHasHtml) {
		// Same as showJsAlert with a negative button added; the dialog is dismissed after
		// whichever listener runs.
		if (context == null) return null;
		if (context instanceof Activity) {
			if  (((Activity) context).isFinishing()) return null;
		}

		Builder builder = new Builder( context );
		builder.setTitle( title);
		builder.setMessage( message);
		builder.setMessageHasHtml( messageHasHtml);
		builder.setPositiveButton( positiveName, positiveListener);
		builder.setNegativeButton( negativeName, negativeListener);
		builder.setCloseButton(closeListener);
		builder.setCancelable(cancelable);
		builder.setDismissListener(dismissListener);

		RalviLioCustomDialog dlg = builder.create();
		dlg.show();
		return dlg;
	}

	/**
	 * 체크박스 다이얼로그 노출
	 * @param context
	 * @param title
	 * @param message
	 * @param positiveName
	 * @param positiveListener
	 * @param negativeName
	 * @param negativeListener
	 * @param checkBoxText
	 * @param checkBoxIconRes
	 * @param checkBoxListener
	 */
	public static void showCheckBox(Context context, String title, String message, String positiveName, OnClickListener positiveListener, String negativeName, OnClickListener negativeListener, String checkBoxText, int checkBoxIconRes, CompoundButton.OnCheckedChangeListener checkBoxListener) {
		// The dialog is always cancelable, uses the default close behaviour and is not returned.
		// Checked-state changes reach the caller only through checkBoxListener.
		if (context == null) return;
		if (context instanceof Activity) {
			if  (((Activity) context).isFinishing()) return;
		}

		Builder builder = new Builder( context );
		builder.setTitle( title);
		builder.setMessage(message);
		builder.setPositiveButton(positiveName, positiveListener);
		builder.setNegativeButton(negativeName, negativeListener);
		builder.setCheckBoxListener(checkBoxText, checkBoxIconRes, checkBoxListener);
		builder.setCloseButton(null);
		builder.setCancelable(true);

		builder.create().show();
	}

}
