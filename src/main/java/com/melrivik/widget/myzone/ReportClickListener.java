/*
 * Starts reporting a message-board reply: a logged-in user gets a report dialog, anyone else a
 * login notice and the login screen.
 */
package com.melrivik.widget.myzone;

import android.view.View;

import com.melrivik.R;
import com.melrivik.bean.ReplyDetailBean;
import com.melrivik.dialog.ReportVideoDialog;
import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.ToastUtils;

class ReportClickListener implements View.OnClickListener {
    final MyZoneMsgBoardItemLayout layout;
    private final ReplyDetailBean item;

	ReportClickListener(MyZoneMsgBoardItemLayout layout, ReplyDetailBean item) {
        this.layout = layout;
        this.item = item;
	}

	@Override
	public void onClick(View v) {
        // The login state is read at tap time, not when the item was bound.
        if (SessionManager.getInstance(layout.getContext()).isLoggedIn()) {
            // Stored on the item layout so ReportDialogListener can read its type and dismiss it,
            // and so cleanup can dismiss it too.
            layout.reportDialog = new ReportVideoDialog(layout.getContext(), 2,
                    new ReportDialogListener(this, this.item));
            layout.reportDialog.showDialog();
		} else {
            ToastUtils.showToast(layout.getContext(),
                    layout.getContext().getString(R.string.text_notice_to_login));
            AppNavigator.openLogin(layout.getContext());
		}
	}
}
