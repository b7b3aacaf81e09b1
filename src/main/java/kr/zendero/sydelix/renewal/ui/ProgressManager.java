/*
 * Keeps one shared ProgressManager that shows one indeterminate progress dialog at a time.
 * getInstance replaces the stored context on every call, and showProgress builds a new dialog on
 * that context unless one is already showing; dismissProgress closes it.
 */
package kr.zendero.sydelix.renewal.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import kr.zendero.sydelix.R;

public class ProgressManager {

    public static ProgressManager instance;
    public static Context appContext = null;

    public ProgressDialog progressDialog;

    public static synchronized ProgressManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProgressManager();
        }

        // Each call replaces the context, so the next dialog is built on whichever context was
        // passed last.
        ProgressManager.appContext = context;

        return instance;
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showProgress() {
        // Defaults to a dialog the user can cancel.
        this.showProgress(true);
    }

    public void showProgress(boolean isCancelable) {
        // A call while a dialog is showing is ignored, so nested show calls share one dialog and a
        // single dismiss closes it.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }

        progressDialog = new ProgressDialog(appContext,R.style.AppTheme_ProgressStyle);

        progressDialog.setIndeterminate(true);
        progressDialog.setProgressDrawable(appContext.getResources().getDrawable(R.drawable.progress));
        progressDialog.setIndeterminateDrawable(appContext.getResources().getDrawable(R.drawable.progress));
        progressDialog.setCancelable(isCancelable);
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        progressDialog.show();
    }
}
