/*
 * Edits the user's signature. initView fills the edit field with the given text, places the cursor
 * at its end and shows how many of the 30 characters remain. The dialog itself, as a TextWatcher,
 * refreshes that count on each change. Confirm sends the text to OnSignatureInputListener, and
 * cancel only closes.
 */
package com.melrivik.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.utils.InputValidator;

public class SignatureDialog extends GiftDialog implements TextWatcher {

    /**
     * Kept as the empty string when the caller passes null or empty text, so setText and the
     * cursor position below never see null.
     */
    private String signature = "";
    private Context dialogContext;
    private TextView titleView;
    EditText inputView;
    private TextView confirmView;
    private TextView closeView;
    private TextView countView;
    OnSignatureInputListener listener;

    public SignatureDialog(Context context, String signature, OnSignatureInputListener listener) {
        super(context);
        if (!TextUtils.isEmpty(signature)) this.signature = signature;
        this.dialogContext = context;
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update_signature;
    }

    @Override
    public void initView(View root) {
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the input method attach to the dialog's edit field,
        // so the soft keyboard can appear.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        titleView = (TextView) findViewById(R.id.dialog_title);
        inputView = (EditText) findViewById(R.id.dialog_input_signature);
        countView = (TextView) findViewById(R.id.dialog_input_count);
       
        confirmView = (TextView) findViewById(R.id.dialog_sure);
        closeView = (TextView) findViewById(R.id.dialog_close);

        titleView.setText(dialogContext.getString(R.string.dialog_update_user_signature));
        View clearView = root.findViewById(R.id.dialog_input_clear);
        inputView.setText(signature);
        // the signature is limited to 30 characters; show how many remain
        countView.setText(String.valueOf(30 - inputView.getText().toString().length()));

        // Places the cursor after the preloaded text: for "hello" it lands at 5, and for the empty
        // default at 0.
        Selection.setSelection(inputView.getEditableText(), signature.length());
        // Added after setText, so the initial text does not trigger onTextChanged; the count was
        // set directly just above.
        inputView.addTextChangedListener(this);
        InputValidator inputValidator = new InputValidator();
        inputValidator.setClearOnClick(clearView, inputView);
        inputValidator.hideOnTextChange(clearView, inputView);
        confirmView.setOnClickListener(new SignatureConfirmListener(this));
        closeView.setOnClickListener(new SignatureCancelListener(this));
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {

    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // At 12 characters the count shows 18. Above 30 it is not updated and keeps the last value
        // shown, for example 0 after typing past 30 one character at a time.
        if (inputView.getText().toString().length() <= 30) {
            countView.setText(String.valueOf(30 - inputView.getText().toString().length()));
        }
    }
}
