/*
 * Shows a fixed layout in a plain dialog whose window, once created, dims what lies behind it to
 * 0.8.
 */
package kr.zendero.sydelix.ralvilio.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import java.util.Objects;

import kr.zendero.sydelix.R;

public class RalviLioVmpmRegDialog extends Dialog {

	public RalviLioVmpmRegDialog(Context context) {
		super(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A fresh LayoutParams replaces the window's current attributes as a whole, so its other
		// fields take their defaults.
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.8f;
		Objects.requireNonNull(getWindow()).setAttributes(lpWindow);

		// 다이얼로그 레이아웃
		setContentView(R.layout.aleart_dialog_v_mpm_reg);
	}

}
