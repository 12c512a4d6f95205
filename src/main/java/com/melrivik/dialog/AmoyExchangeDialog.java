/*
 * Shows a redeem code in the shared code-obtain layout, with its own title and hint texts, a copy
 * button and a close button. GiftDialog inflates the layout and runs initView when the dialog is
 * first shown.
 */
package com.melrivik.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melrivik.R;

public class AmoyExchangeDialog extends GiftDialog {
	/**
	 * Public; holds the code exactly as passed to the constructor, and initView puts it in the
	 * code field.
	 */
	public String cdkey;

	public AmoyExchangeDialog(Context context, String cdkeyCode) {
		super(context);
		this.cdkey = cdkeyCode;
	}

	public int getLayoutId() {
		return R.layout.dialog_cdkey_obtain;
	}

	@Override
	public void initView(View view) {
		TextView tv = (TextView) view.findViewById(R.id.dialog_title);
		tv.setText(R.string.dialog_cdkey_amoy);

		TextView tv1 = (TextView) view.findViewById(R.id.dialog_cdkey_notify_1);
		tv1.setText(R.string.dialog_cdkey_amoy_1);

		TextView tv2 = (TextView) view.findViewById(R.id.dialog_cdkey_notify_2);
		tv2.setText(R.string.dialog_cdkey_amoy_2);

		TextView tvCode = (TextView) view.findViewById(R.id.dialog_cdkey_number);
		tvCode.setText(cdkey);

		TextView copyBt = (TextView) view.findViewById(R.id.dialog_sure);
		copyBt.setText(R.string.dialog_copy);

		copyBt.setOnClickListener(new GiftCodeCopyListener(this));
		view.findViewById(R.id.dialog_close).setOnClickListener(new DialogDismissListener2(this));
	}
}
