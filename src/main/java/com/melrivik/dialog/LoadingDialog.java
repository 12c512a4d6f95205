/*
 * Wraps a non-cancelable Dialog with a single text line. create builds the dialog but does not
 * show it. dismiss acts only while the dialog is showing, so calling it twice or before show does
 * nothing.
 */
package com.melrivik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.melrivik.R;

public class LoadingDialog {
	private Dialog dialog;
	private TextView textView;

	private LoadingDialog() {
	}

	public static LoadingDialog create(Context context, String txt) {
		LoadingDialog loadingDialog = new LoadingDialog();

		// dialog
		loadingDialog.dialog = new Dialog(context, R.style.diaobao_dialog2);
		// Back presses and outside touches don't close it; only dismiss() does.
		loadingDialog.dialog.setCancelable(false);
		loadingDialog.dialog.setContentView(R.layout.dlg_loading);

		loadingDialog.textView = (TextView) loadingDialog.dialog
				.findViewById(R.id.txt_loading);
		loadingDialog.textView.setText(txt);

		return loadingDialog;
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}
}
