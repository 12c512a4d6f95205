package com.melrivik.widget.post;

import com.melrivik.data.remote.model.FetchTextResult;
import com.melrivik.dialog.ReportListener;

/**
 * Callback for the report dialog listener.
 * Executes the report request when submitted, dismisses dialog on close.
 */
class ReportDialogCallback implements ReportListener {

	final PostReportClickListener parent;

	ReportDialogCallback(PostReportClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClose() {
		// The dialog is reached through the layout; it must still be set, or a null pointer
		// follows.
		parent.layout.dialog.dismiss();
	}

	@Override
	public void onSubmit(int tag) {
		// The report uses the dialog's type and the chosen tag for the current postId, and the
		// task is kept on the layout.
		parent.layout.voteAsyncTask = new FetchTextResult(
				parent.layout.getContext(), parent.layout.postId,
				parent.layout.dialog.getType(), tag,
				new ReportResultCallback(this));
		parent.layout.voteAsyncTask.execute();
		// The dialog is dismissed after the task starts, so getType is read while the dialog is
		// still set.
		parent.layout.dialog.dismiss();
	}
}
