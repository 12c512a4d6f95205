/*
 * Title-and-message prompt with a confirm and a close button, built in initView once GiftDialog
 * inflates the notice layout. Confirm goes through NoticeConfirmListener, which dismisses first
 * and then calls the caller's listener. Close goes only through DialogDismissListener.
 */
package com.melrivik.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melrivik.R;

public class ConfirmDialog extends GiftDialog {

	private String title;
	private String message;
	private String confirmText;
	private String closeText;

	View.OnClickListener listener;
	View.OnClickListener closeListener;

	/**
	 * Leaves confirmText and closeText null, so both buttons keep the labels from the layout.
	 */
	public ConfirmDialog(Context context, String title, String message, View.OnClickListener confirmListener) {
		super(context);
		this.title = title;
		this.message = message;
		this.listener = confirmListener;
	}

	public ConfirmDialog(Context context, String title, String message, String confirmText,
						 String closeText, View.OnClickListener confirmListener) {
		super(context);
		this.title = title;
		this.message = message;
		this.confirmText = confirmText;
		this.closeText = closeText;
		this.listener = confirmListener;
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_notice;
	}

	@Override
	public void initView(View view) {
		TextView titleText = (TextView) view.findViewById(R.id.dialog_title);
		titleText.setText(title);
		TextView messageText = (TextView) view.findViewById(R.id.dialog_notice_view);
		messageText.setText(message);

		TextView confirmButton = (TextView) view.findViewById(R.id.dialog_sure);
		// Empty or null text keeps the layout's label; for example, a confirmText of "" is treated
		// like null.
		if (!TextUtils.isEmpty(confirmText)) {
			confirmButton.setText(confirmText);
		}
		confirmButton.setOnClickListener(new NoticeConfirmListener(this));

		TextView closeButton = (TextView) view.findViewById(R.id.dialog_close);
		if (!TextUtils.isEmpty(closeText)) {
			closeButton.setText(closeText);
		}
		closeButton.setOnClickListener(new DialogDismissListener(this));
	}
}
