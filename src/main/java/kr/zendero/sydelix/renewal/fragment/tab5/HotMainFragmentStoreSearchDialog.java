/*
 * Builds a search dialog from the dialog_search layout, with a title, a text field and up to two
 * buttons. The constructor only inflates and creates the dialog. A caller either uses showConfirm,
 * which shows one button wired to SearchDialogButtonClickListener, or calls setOneButton and
 * setTwoButton and then show. In the two-button path, input must be non-blank; it is then stored
 * in the RequestOptionItem singleton before the listener runs and the dialog closes.
 */
package kr.zendero.sydelix.renewal.fragment.tab5;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import sydelix.store.listeners.SearchDialogButtonClickListener;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.renewal.item.RequestOptionItem;

public class HotMainFragmentStoreSearchDialog {

    public Context mContext;
    public AlertDialog dialog;
    /**
     * Holds the constructor's title argument; show uses it as the title text.
     */
    public String    message;                      // 얼럿창에 띄울 메세지
    public TextView  titleView;
    public EditText  searchEditText;
    public Button    oneButton;
    public Button    twoButton;
    /**
     * Left null, the button keeps the layout's default visibility and text when show runs.
     */
    public String oneButtonText = null;  // 하나의 버튼에 보일 텍스트
    public OnOneButtonClickListener oneButtonListener;
    public String twoButtonText = null;             // 두 버튼중 오른쪽 버튼에 보일 텍스트
    public OnTwoButtonClickListener twoButtonListener;

    /**
     * The dialog is created but not shown; the views are looked up once and kept in public fields.
     */
    public HotMainFragmentStoreSearchDialog(Context context, String title, String msg) {
        mContext = context;
        message = title;      // 얼럿창에 띄울 메세지
        // Show Custom Alert
        AlertDialog.Builder popDialog = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popUpView = inflater.inflate(R.layout.dialog_search, null);

        popDialog.setView(popUpView).setCancelable(true);
        dialog = popDialog.create();

        titleView = popUpView.findViewById(R.id.tvTitle);
        searchEditText = popUpView.findViewById(R.id.etSearch);

        oneButton = popUpView.findViewById(R.id.btnOne);
        twoButton = popUpView.findViewById(R.id.btnTwo);

    }

    /**
     * Calls dialog.show directly rather than show, so button texts and listeners set through the
     * setters are not applied here.
     */
    public static void showConfirm(Context context, String title, String msg) {


        final HotMainFragmentStoreSearchDialog mDialog
                = new HotMainFragmentStoreSearchDialog(context, title, msg);

        mDialog.titleView.setText(title);

        // 하나의 버튼만 사용하는 Dialog
        mDialog.oneButton.setVisibility(View.VISIBLE);

        // 하나의 버튼 클릭시 호출되는 리스너
        mDialog.oneButton.setOnClickListener(new SearchDialogButtonClickListener(mDialog));
        mDialog.dialog.show();
    }


    /**
     * Only stores the values, so this must be called before show to take effect.
     */
    public void setOneButton(String text, OnOneButtonClickListener listener) {
        this.oneButtonText = text;
        this.oneButtonListener = listener;
    }

    /**
     * Like setOneButton, this takes effect at the next show call.
     */
    public void setTwoButton(String text, OnTwoButtonClickListener listener) {
        this.twoButtonText = text;
        this.twoButtonListener = listener;
    }


    /**
     * Each call installs fresh click listeners and then shows the dialog.
     */
    public void show() {


        // 제목 설정
        if (!message.isEmpty()) {
            titleView.setText(message);
        }

        // 버튼이 하나일 때
        if (oneButtonText != null) {
            oneButton.setVisibility(View.VISIBLE);
            oneButton.setText(oneButtonText);
        }

        // 버튼이 둘일 때
        if (twoButtonText != null) {
            twoButton.setVisibility(View.VISIBLE);
            twoButton.setText(twoButtonText);
        }

        // 하나의 버튼에 대한 클릭 리스너
        oneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (oneButtonListener != null) {
                    oneButtonListener.onClick(v);

                }
                // Dismisses after the callback, whether or not a listener was set.
                dialog.dismiss();
            }
        });

        // 두개의 버튼에 대한 클릭 리스너
        twoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Whitespace-only input counts as empty and keeps the dialog open with a toast;
                // the stored value is the untrimmed text.
                if (searchEditText.getText().toString().trim().isEmpty()) {
                    Toast.makeText(mContext, "검색어를 입력하세요", Toast.LENGTH_LONG).show();
                } else {
                    // 여기서 검색해야될 리스트 진입 검색어 넣어줌
                    RequestOptionItem.getInstance().setSrch_value(searchEditText.getText().toString());

                    // Runs after the search value is stored, so the listener can read it from
                    // RequestOptionItem.
                    if (twoButtonListener != null) {
                        twoButtonListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            }
        });


        // 보이기
        dialog.show();
    }


    /**
     * Callback for the first button; the dialog closes right after it returns.
     */
    public interface OnOneButtonClickListener {
        void onClick(View v);
    }

    public interface OnTwoButtonClickListener {
        void onClick(View v);
    }


}
