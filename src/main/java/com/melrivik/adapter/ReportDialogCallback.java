/*
 * Handles the report dialog's close and submit events. onSubmit finds the comment through the
 * report view's position tag and starts a FetchTextResult request with the comment id, the
 * dialog's type and the submitted value. It then dismisses the dialog.
 */
package com.melrivik.adapter;

import android.widget.TextView;

import com.melrivik.data.remote.model.FetchTextResult;
import com.melrivik.bean.CommentBean;
import com.melrivik.dialog.ReportListener;

class ReportDialogCallback implements ReportListener {

    final ReportClickListener clickHandler;
    private final TextView commentView;

    ReportDialogCallback(final ReportClickListener clickHandler,
            final TextView commentView) {
        this.clickHandler = clickHandler;
        this.commentView = commentView;
    }

    @Override
    public void onClose() {
        this.clickHandler.adapter.commentDialog.dismiss();
    }

    @Override
    public void onSubmit(int what) {
        // The tag holds the Integer position set in bindView, and toString followed by
        // Integer.valueOf turns it back into an index; tag 4 reads items.get(4).
        CommentBean commentBean = (CommentBean) this.clickHandler.adapter.items
                .get(Integer.valueOf(this.commentView.getTag().toString()));

        // The request is kept in the adapter's reportTask so ReportResultCallback can read its
        // text. The dialog's type is read here, before the dismiss below.
        this.clickHandler.adapter.reportTask = new FetchTextResult(
                this.clickHandler.adapter.context,
                commentBean.id,
                this.clickHandler.adapter.commentDialog.getType(),
                what,
                new ReportResultCallback(this));

        this.clickHandler.adapter.reportTask.execute();
        this.clickHandler.adapter.commentDialog.dismiss();
    }
}
