/*
 * A numeric input made of an inflated EditText and a clear button; the view listens to its own
 * text changes. When money formatting is on, each edit is reparsed and rewritten with thousands
 * separators, with the cursor moved to the end. getText returns the value with the commas removed.
 */
package kr.zendero.sydelix.ralvilio.component;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.text.DecimalFormat;

import kr.zendero.sydelix.R;

public class EzInputNumeric extends RelativeLayout implements TextWatcher
{
    /*************************************************
     * FIELDS
     *************************************************/
    public final String tag = EzInputNumeric.class.getSimpleName();
    public LayoutInflater inflater;
    public EditText editText;
    public ImageView clearButton;

    /**
     * Null means no formatting, which is the state until setMoneyFormat(true) is called.
     */
    public DecimalFormat moneyFormat;
    /**
     * Holds the last formatted string. setText below fires onTextChanged again, and the equality
     * check against this value stops that repeat.
     */
    public String lastText;




    /*************************************************
     * CONSTRUCTORS
     *************************************************/
    public EzInputNumeric(Context context) {
        super(context);

        initialize(context);
    }

    public EzInputNumeric(Context context, AttributeSet attrs) {
        super(context, attrs);

        initialize(context);
    }

    public EzInputNumeric(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initialize(context);
    }





    /*************************************************
     * OVERRIDING METHODS
     *************************************************/
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count)
    {
        String text = charSequence.toString();
        String.format(" (%d, %d, %d)", start, before, count);

        if(this.moneyFormat != null && ! TextUtils.isEmpty(text) && ! text.equals(this.lastText))
        {
            try
            {
                // For example, "1,2345" becomes 12345 and is rewritten as "12,345". Input that is
                // not a number, or too large for a long, throws and is replaced by the previous
                // text.
                Long number = Long.parseLong(text.replace(",", ""));
                this.lastText = this.moneyFormat.format(number);
                this.editText.setText(this.lastText);
                this.editText.setSelection(this.lastText.length());
            }
            catch(NumberFormatException e)
            {
                e.printStackTrace();

                // With no earlier formatted value, invalid input clears the field.
                if(this.lastText == null) this.lastText = "";
                this.editText.setText(this.lastText);
                this.editText.setSelection(this.lastText.length());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }




    /*************************************************
     * PUBLIC METHODS
     *************************************************/
    public void setMoneyFormat(boolean use)
    {
        // "#,###" groups digits by three, so 1000000 becomes "1,000,000".
        this.moneyFormat = use == true ? new DecimalFormat("#,###") : null;
    }

    public String getText()
    {
        // Commas are stripped whether or not formatting is on, so callers get plain digits.
        String result = this.editText.getText().toString().replace(",", "");

        return result;
    }




    public void initialize(Context context)
    {
        this.inflater = LayoutInflater.from(context);

        // attachToRoot is true, so the layout's children become children of this RelativeLayout.
        View view = this.inflater.inflate(R.layout.ez_input_numeric, this, true);
        this.editText = view.findViewById(R.id.editText1);
        this.clearButton = view.findViewById(R.id.clearButton);

        this.clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Empty text is skipped by the formatter, so lastText keeps its old value after
                // clearing.
                editText.setText("");
            }
        });

        this.editText.addTextChangedListener(this);
    }
}
