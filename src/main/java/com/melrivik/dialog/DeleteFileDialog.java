/*
 * A GiftDialog subclass that asks to confirm a file deletion: it shows a title and cancel text
 * from string resources, an optional message, and sends the confirm button's click to the stored
 * callback through ConfirmClickListener.
 */
package com.melrivik.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melrivik.R;

public class DeleteFileDialog extends GiftDialog {
	private TextView titleView;
	private TextView contentView;
	private TextView sureView;
	private TextView closeView;
	private String content;

	/**
	 * Package-private so ConfirmClickListener can read it when clicked; when null, the confirm
	 * button does nothing.
	 */
	ConfirmCallback confirmListener;

	public DeleteFileDialog(Context context, String content, ConfirmCallback confirmListener) {
		super(context);
		this.content = content;
		this.confirmListener = confirmListener;
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_delete_file_layout;
	}

	@Override
	public void initView(View view) {
		// Views are looked up on the dialog itself, not on the passed view.
		titleView = (TextView) findViewById(R.id.dialog_title);
		contentView = (TextView) findViewById(R.id.dialog_content);
		sureView = (TextView) findViewById(R.id.dialog_sure);
		closeView = (TextView) findViewById(R.id.dialog_close);
		titleView.setText(R.string.dialog_delete_file_title);
		closeView.setText(R.string.text_cancel);
		// A null or empty content keeps whatever text the layout gives the content view.
		if (!TextUtils.isEmpty(content)) {
			contentView.setText(content);
		}
		sureView.setOnClickListener(new ConfirmClickListener(this));
		closeView.setOnClickListener(new ConfirmClickListener2(this));
	}

}
