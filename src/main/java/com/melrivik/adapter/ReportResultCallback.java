/*
 * Shows the outcome of a comment report as a long toast. On success it shows the
 * text_report_sucess string; on error it shows the text held by the adapter's reportTask. Both
 * paths first check that the adapter's context is non-null and that the Activity is not finishing.
 * The context is cast to Activity, so that context must be an Activity, or the cast throws.
 */
package com.melrivik.adapter;

import android.app.Activity;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ToastUtils;

class ReportResultCallback implements ApiCallback {

    final ReportDialogCallback parent;

    ReportResultCallback(final ReportDialogCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onError(int errorCode, String title) {

        // The toast text comes from reportTask.text, which ReportDialogCallback set before
        // executing the request.
        if ((this.parent.clickHandler.adapter.context != null)
                && !((Activity) this.parent.clickHandler.adapter.context)
                        .isFinishing()) {
            ToastUtils.showLongToast(
                    this.parent.clickHandler.adapter.context,
                    this.parent.clickHandler.adapter.reportTask.text);
        }
    }

    @Override
    public void onSuccess(Object results) {

        if ((this.parent.clickHandler.adapter.context != null)
                && !((Activity) this.parent.clickHandler.adapter.context)
                        .isFinishing()) {

            ToastUtils
                    .showLongToast(
                            this.parent.clickHandler.adapter.context,
                            this.parent.clickHandler.adapter.context
                                    .getString(R.string.text_report_sucess));
        }
    }
}
