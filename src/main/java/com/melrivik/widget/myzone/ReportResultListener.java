package com.melrivik.widget.myzone;

import android.app.Activity;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ToastUtils;

class ReportResultListener implements ApiCallback {
    final ReportDialogListener dialogListener;

	ReportResultListener(ReportDialogListener dl) {
        dialogListener = dl;
	}

	@Override
	public void onError(int code, String errMsg) {
        // Casts the context to Activity without checking the type, so the item must be hosted in
        // an Activity context. The server's answer is the report request's text.
        if ((dialogListener.clickListener.layout.getContext() != null)
                && !((Activity) this.dialogListener.clickListener.layout
                .getContext()).isFinishing()) {
            ToastUtils.showToast(this.dialogListener.clickListener.layout
                    .getContext(), this.dialogListener.clickListener.layout.reportRequest.text);
		}
	}

	@Override
	public void onSuccess(Object data) {
        if ((dialogListener.clickListener.layout.getContext() != null)
                && !((Activity) this.dialogListener.clickListener.layout
                .getContext()).isFinishing()) {
            ToastUtils.showToast(this.dialogListener.clickListener.layout
                    .getContext(), this.dialogListener.clickListener.layout
                    .getContext().getString(R.string.text_report_sucess));
		}
	}
}
