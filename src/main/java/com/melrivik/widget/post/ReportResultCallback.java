/*
 * Shows the outcome of a report request as a long toast. It reaches the context through the dialog
 * holder's parent layout and does nothing once that context is gone or its Activity is finishing.
 */
package com.melrivik.widget.post;

import android.app.Activity;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ToastUtils;

class ReportResultCallback implements ApiCallback {
    final ReportDialogCallback holder;

    ReportResultCallback(ReportDialogCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onError(int code, String text) {
        // The context is cast to Activity without a type check, so it must be an Activity when
        // this runs.
        if (holder.parent.layout.getContext() != null && !((Activity) holder.parent.layout.getContext()).isFinishing()) {
            // On error the text comes from the report task's text, not from the text parameter.
            ToastUtils.showLongToast(holder.parent.layout.getContext(), holder.parent.layout.voteAsyncTask.text);
        }
    }

    @Override
    public void onSuccess(Object object) {
        if (holder.parent.layout.getContext() != null && !((Activity) holder.parent.layout.getContext()).isFinishing()) {
            // Success shows the fixed report-success string resource, whatever object the request
            // returns.
            ToastUtils.showLongToast(holder.parent.layout.getContext(), holder.parent.layout.getContext().getString(R.string.text_report_sucess));
        }
    }
}
