package com.melrivik.widget.post;

import android.view.View;

import com.melrivik.R;
import com.melrivik.dialog.ReportVideoDialog;
import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.ToastUtils;

/**
 * Click listener for the report video button.
 * Shows the report dialog, or asks the user to log in first.
 */
class PostReportClickListener implements View.OnClickListener {

	final PostDetailHeaderLayout layout;

	PostReportClickListener(PostDetailHeaderLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		// Logged-out users are sent to login instead of seeing the dialog.
		if (!SessionManager.getInstance(layout.getContext()).isLoggedIn()) {
            ToastUtils.showToast(layout.getContext(),
                    layout.getContext().getString(R.string.text_notice_to_login));
            AppNavigator.openLogin(layout.getContext());
		} else {
			// The dialog is stored on the layout so cleanup and ReportDialogCallback can reach it.
			layout.dialog = new ReportVideoDialog(layout.getContext(), 0,
					new ReportDialogCallback(this));
			layout.dialog.showDialog();
		}

	}
}
