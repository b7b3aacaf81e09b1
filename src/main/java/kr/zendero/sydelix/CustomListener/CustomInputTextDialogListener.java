/*
 * Shows a dialog asking for a mobile phone number, prefilled from the "cp_no" entry of the
 * "myInfo" shared preferences. When Yes is pressed, the typed text goes to the registered
 * CustomTaskListener and is then saved back under the same key. setCustomTaskListener returns
 * this, so it can be chained straight into ShowCustomAlertDialog_CpNum. A listener must be set
 * before Yes is pressed, because the click handler calls it directly.
 */
package kr.zendero.sydelix.CustomListener;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;

import androidx.annotation.Nullable;

public class CustomInputTextDialogListener {

    public CustomTaskListener taskListener;

    public interface CustomTaskListener{
        void onCustomResult(String inputText);
    }

    public CustomInputTextDialogListener() {

    }

    /**
     * Builds and shows the dialog, then returns right after show(); the entered number arrives
     * later through taskListener.
     */
    public void ShowCustomAlertDialog_CpNum(Activity activity){

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

        alertDialog.setTitle("휴대전화번호");
        alertDialog.setMessage("'-'없이 입력해주세요");

        SharedPreferences myInfo = activity.getSharedPreferences("myInfo", Activity.MODE_PRIVATE);
        // The empty default gives a blank field the first time, before any number has been saved.
        String cp_no = myInfo.getString("cp_no", "");

        EditText editText = new EditText(activity);
        // The phone input type brings up a dial-pad keyboard instead of the full text keyboard.
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        editText.setGravity(Gravity.CENTER);
        editText.setText(cp_no);

        alertDialog.setView(editText);

        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String cpNo = editText.getText().toString();

                // The listener runs before the save, and whatever was typed is stored, even an
                // empty string.
                CustomInputTextDialogListener.this.taskListener.onCustomResult(cpNo);

                SharedPreferences myInfo = activity.getSharedPreferences("myInfo", Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = myInfo.edit();
                editor.putString("cp_no", cpNo);
                // apply() writes in the background, so the dialog closes without waiting for
                // storage.
                editor.apply();

                dialog.dismiss();
            }
        });

        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        alertDialog.show();

    }

    public CustomInputTextDialogListener setCustomTaskListener(@Nullable CustomTaskListener oTaskListener){
        taskListener = oTaskListener;
        return this;
    }

}
