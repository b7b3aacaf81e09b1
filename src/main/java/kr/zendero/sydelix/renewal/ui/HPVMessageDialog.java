/*
 * Wraps an AlertDialog built from a custom message layout with a title, body text, up to three
 * buttons and a close icon. Every constructor stores its text and calls initViews, which creates
 * the dialog and looks up its views once. Callers then take one of two paths. The static
 * showConfirm path shows a single button that dismisses. Otherwise they register buttons through
 * the setters and call show(), which applies the stored texts and wires every click handler. A
 * button press runs its listener, if one is set, and then dismisses the dialog.
 */
package kr.zendero.sydelix.renewal.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import kr.zendero.sydelix.R;

public class HPVMessageDialog {
    public Context context;
    public AlertDialog dialog;
    public Button oneButton;
    public Button twoButton;
    public Button threeButton;
    public ImageView closeButton;
    public TextView titleView;
    public TextView contentsView;
    public String title;
    public String contents;
    public String oneButtonText = null;
    public String twoButtonText = null;
    public String threeButtonText = null;
    public Spanned spannedContents;
    public OnOneButtonClickListener oneButtonListener;
    public OnTwoButtonClickListener twoButtonListener;
    public OnThreeButtonClickListener threeButtonListener;

    public HPVMessageDialog(Context context, String title, String contents) {
        this.context = context;
        this.title = title;
        this.contents = contents;

        initViews();
    }

    public HPVMessageDialog(Context context, String title, String contents, String contents1) {
        this.context = context;
        this.title = title;
        this.contents = contents;

        initViews();
    }

    public HPVMessageDialog(Context context, String title, Spanned contents) {
        this.context = context;
        this.title = title;
        this.spannedContents = contents;

        initViews();
    }

    /**
     * Creates the dialog and binds the view fields that every other method uses, so it must run
     * before show or showDialog; each constructor ensures that. setCancelable(true) lets the back
     * key close the dialog.
     */
    public final void initViews() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_message, null);

        dialog = builder.setView(dialogView)
                .setCancelable(true)
                .create();

        closeButton = dialogView.findViewById(R.id.ivClose);
        titleView = dialogView.findViewById(R.id.tvTitle);
        contentsView = dialogView.findViewById(R.id.tvContents);
        oneButton = dialogView.findViewById(R.id.btnOne);
        twoButton = dialogView.findViewById(R.id.btnTwo);
        threeButton = dialogView.findViewById(R.id.btnThree);

    }

    /**
     * Goes through showDialog, so labels set with the setters are not applied. On a freshly built
     * dialog no listener is set yet, so button one only dismisses.
     */
    public static void showConfirm(Context context, String title, String contents){
        HPVMessageDialog messageDialog = new HPVMessageDialog(context, title, contents);
        messageDialog.showDialog(title, contents);
    }

    public static void showConfirm(Context context,
                                   String title, String contents1, String contents2){
        HPVMessageDialog messageDialog = new HPVMessageDialog(context, title, contents1, contents2);
        messageDialog.showDialog(title, contents1);
    }

    /**
     * Shows the dialog with the given text and makes only button one visible. Its click reads
     * oneButtonListener at click time and then dismisses.
     */
    public final void showDialog(String title, String contents) {
        dialog.show();

        titleView.setText(title);
        contentsView.setText(contents);

        oneButton.setVisibility(View.VISIBLE);
        oneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(oneButtonListener != null)
                    oneButtonListener.onClick(view);

                dialog.dismiss();
            }
        });
    }

    /**
     * The text is read only when show() runs, so call the setters first. The listener is read when
     * the button is clicked.
     */
    public void setOneButton(String text, OnOneButtonClickListener listener) {
        oneButtonText = text;
        oneButtonListener = listener;
    }

    public void setThreeButton(String text, OnThreeButtonClickListener listener) {
        threeButtonText = text;
        threeButtonListener = listener;
    }

    public void setTwoButton(String text, OnTwoButtonClickListener listener) {
        twoButtonText = text;
        twoButtonListener = listener;
    }

    /**
     * Visibility changes only for buttons that were given text; the others keep the visibility set
     * in the layout. If both body fields were non-null, the plain contents would win because they
     * are set last.
     */
    public void show() {
        dialog.show();
        titleView.setText(title);

        if(spannedContents != null)
            contentsView.setText(spannedContents);

        if(contents != null)
            contentsView.setText(contents);

        if(oneButtonText != null) {
            oneButton.setVisibility(View.VISIBLE);
            oneButton.setText(oneButtonText);
        }

        if(twoButtonText != null) {
            twoButton.setVisibility(View.VISIBLE);
            twoButton.setText(twoButtonText);
        }

        if(threeButtonText != null) {
            threeButton.setVisibility(View.VISIBLE);
            threeButton.setText(threeButtonText);
        }

        oneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(oneButtonListener != null)
                    oneButtonListener.onClick(view);

                dialog.dismiss();
            }
        });

        twoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(twoButtonListener != null)
                    twoButtonListener.onClick(view);

                dialog.dismiss();
            }
        });

        threeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(threeButtonListener != null)
                    threeButtonListener.onClick(view);

                dialog.dismiss();
            }
        });

        // The close icon dismisses without calling any button listener.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * One callback type per button, each invoked before the dialog dismisses.
     */
    public interface OnOneButtonClickListener {
        void onClick(View view);
    }

    public interface OnTwoButtonClickListener {
        void onClick(View view);
    }

    public interface OnThreeButtonClickListener {
        void onClick(View view);
    }
}
