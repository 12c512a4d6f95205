/*
 * Notice shown when no activation codes are left. The caller supplies the message text, and
 * initView shows it under a fixed notice title and lets the close button dismiss the dialog.
 */
package com.melrivik.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melrivik.R;

/**
 * 激活码已领取完提示...
 */
public class CdkeyNoRemainDialog extends GiftDialog {

    public String message;

    public CdkeyNoRemainDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_cdkey_noremain;
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.dialog_title)).setText(R.string.dialog_notice);
        ((TextView) view.findViewById(R.id.dialog_cdkey_noremain)).setText(message);
        view.findViewById(R.id.dialog_close).setOnClickListener(new CdkeyNoRemainCloseListener(this));
    }
}
