/*
 * Lets the user pick a coin count starting at 5 through minus and plus buttons or direct typing,
 * then sends it. Those three paths all write the shared coinCount field, and the text watcher
 * parses typed text back into it. The send button hands coinCount to the SendCoinListener.
 */
package com.melrivik.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.melrivik.R;

public class SendCoinDialog extends GiftDialog {
    SendCoinListener listener;
    /**
     * Shared state written by the minus, plus and watcher classes and read by the confirm
     * listener.
     */
    int coinCount = 5;

    EditText numberInput;

    public SendCoinDialog(Context context, SendCoinListener coinListener) {
        super(context);
        this.listener = coinListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_send_coin;
    }

    @Override
    public void initView(View view) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        ((TextView) view.findViewById(R.id.dialog_title)).setText("送积分");
        view.findViewById(R.id.dialog_send_coin_sub).setOnClickListener(new SendCoinMinusListener(this));
        view.findViewById(R.id.dialog_send_coin_add).setOnClickListener(new SendCoinPlusListener(this));
        numberInput = (EditText) view.findViewById(R.id.dialog_send_coin_nums);
        // The watcher is attached before the first setText, so setting "5" runs it and parses 5
        // back into coinCount.
        numberInput.addTextChangedListener(new SendCoinTextWatcher(this));
        numberInput.setText(coinCount + "");
        // Puts the cursor after the last digit so typing appends.
        numberInput.setSelection(numberInput.getText().length());
        // The layout's dialog_close view is relabelled and used as the send button.
        TextView sendView = (TextView) view.findViewById(R.id.dialog_close);
        sendView.setText("发送积分");
        sendView.setOnClickListener(new SendCoinConfirmListener(this));
    }
}
