/*
 * Confirm handler for ConfirmDialog: dismisses first, then passes the clicked view to the caller's
 * listener if one was set.
 */
package com.melrivik.dialog;

import android.view.View;

class NoticeConfirmListener implements View.OnClickListener {
	final ConfirmDialog dialog;

	NoticeConfirmListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
		if (dialog.listener != null) {
			dialog.listener.onClick(v);
		}
	}
}
