/*
 * Receives the outcome of a message-board delete request: on error and on success alike it toasts
 * the request's own text and dismisses the item's loading dialog unless the hosting Activity is
 * finishing.
 */
package com.melrivik.widget.myzone;

import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ToastUtils;

class DeleteResultListener implements ApiCallback {
    final MyZoneMsgBoardItemLayout layout;

	DeleteResultListener(MyZoneMsgBoardItemLayout myZoneMsgBoardItemLayout) {
        layout = myZoneMsgBoardItemLayout;
	}

	@Override
	public void onError(int code, String errMsg) {
		if (!layout.isActivityFinishing()) {
            ToastUtils.showToast(layout.getContext(),
                    layout.deleteRequest.getText());
            layout.cancelRequest();
		}
        // Cleared in both branches so the item layout no longer holds the finished request.
        layout.deleteRequest = null;
	}

	@Override
	public void onSuccess(Object data) {
		if (!layout.isActivityFinishing()) {
            ToastUtils.showToast(layout.getContext(),
                    layout.deleteRequest.getText());
            layout.cancelRequest();
		}
        layout.deleteRequest = null;
	}
}
