/*
 * Circular progress dialog on a 0–100 scale with one text line. The dialog itself is always
 * non-cancelable; the cancellable flag only decides whether a back press closes it. setProgress
 * needs initView to have run, so the dialog must have been shown first.
 */
package com.melrivik.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.view.CircleCustomProgress;

public class ProgressDialog extends GiftDialog {
	private CircleCustomProgress progressBar;
	private boolean cancellable;
	private String content;

	public ProgressDialog(Context context, boolean cancellable, String content) {
		super(context);
		// The base cancelable flag stays false whatever the argument, so super.onBackPressed alone
		// never closes the dialog.
		setCancelable(false);
		this.cancellable = cancellable;
		this.content = content;
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_download_dub_file;
	}

	public void setProgress(int current) {
		progressBar.setProgress(current);
	}

	@Override
	public void initView(View view) {
		progressBar = (CircleCustomProgress) findViewById(R.id.dialog_download_dub_file_progress);
		TextView tv = (TextView) findViewById(R.id.dialog_download_dub_file_content);
		tv.setText(content);
		progressBar.setMax(100);
	}

	public void dismissDialog() {
		setCancelable(true);
		dismiss();
	}

	@Override
	public void onBackPressed() {
		// Turning cancelable on lets super.onBackPressed run its normal cancel; when cancellable
		// is false, the back press does nothing.
		if (cancellable) {
			setCancelable(true);
			dismiss();
		}
		super.onBackPressed();
	}
}
