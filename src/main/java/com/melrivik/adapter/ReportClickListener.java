/*
 * Report action for a comment row. When the session's auto-login flag is set, it creates and shows
 * a new ReportVideoDialog, storing it in the adapter's commentDialog in place of any earlier one.
 * Otherwise it shows a toast asking the user to log in and opens the login screen. The row's
 * report view goes to the dialog callback so its position tag can be read on submit.
 */
package com.melrivik.adapter;

import android.view.View;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.dialog.ReportVideoDialog;
import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.ToastUtils;

class ReportClickListener implements View.OnClickListener {

    final PostCommentAdapter adapter;
    private final TextView reportView;

    ReportClickListener(final PostCommentAdapter adapter,
            final TextView reportView) {
        this.adapter = adapter;
        this.reportView = reportView;
    }

    @Override
    public void onClick(View v) {
        if (SessionManager.getInstance(this.adapter.context).isAutoLogin()) {

            ReportDialogCallback callback = new ReportDialogCallback(this,
                    this.reportView);

            // The dialog must be stored in the adapter before it is shown. ReportDialogCallback
            // reaches it through this field to dismiss it and to read its type.
            this.adapter.commentDialog = new ReportVideoDialog(
                    this.adapter.context, 1, callback);

            this.adapter.commentDialog.showDialog();

        } else {

            ToastUtils.showToast(this.adapter.context,
                    this.adapter.context.getString(R.string.text_notice_to_login));

            AppNavigator.openLogin(this.adapter.context);
        }
    }
}
