/*
 * Handles the report dialog's buttons: closing dismisses it, and submitting sends a report for the
 * reply, then dismisses it.
 */
package com.melrivik.widget.myzone;

import com.melrivik.bean.ReplyDetailBean;
import com.melrivik.data.remote.model.FetchTextResult;
import com.melrivik.dialog.ReportListener;

class ReportDialogListener implements ReportListener {
    final ReportClickListener clickListener;
    private final ReplyDetailBean item;

	ReportDialogListener(ReportClickListener clickListener, ReplyDetailBean item) {
        this.clickListener = clickListener;
        this.item = item;
	}

	@Override
	public void onClose() {
        this.clickListener.layout.reportDialog.dismiss();
	}

	@Override
	public void onSubmit(int reportContent) {

        if (this.clickListener.layout.getContext() != null) {
            // The type is read from the dialog before the dismiss below; the request is stored on
            // the layout so ReportResultListener can read its text.
            this.clickListener.layout.reportRequest = new FetchTextResult(
                    this.clickListener.layout.getContext(), this.item.id,
                    this.clickListener.layout.reportDialog.getType(), reportContent,
					new ReportResultListener(this));
            this.clickListener.layout.reportRequest.execute();
		}
        // Dismissed even when no request was sent.
        this.clickListener.layout.reportDialog.dismiss();
	}
}
