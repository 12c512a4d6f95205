/*
 * Handles the reply to a gift receive request on GiftInfoActivity, taking the result from
 * obtainRequest. Errors show the server msg as a toast, or the request's own error text in the
 * shared no-remain dialog. On success with a returned code, the gift status selects the dialog:
 * status 0 switches the action button to its received style and shows the cdkey dialog, and status
 * 2 shows the scratch-card dialog. The serial is then saved under giftId and shown on the page.
 * Unlike the exchange flow, there is no verification step.
 */
package com.melrivik.activities.gift;

import android.text.TextUtils;

import com.melrivik.R;
import com.melrivik.dialog.AmoyExchangeDialog;
import com.melrivik.dialog.CdkeyNoRemainDialog;
import com.melrivik.dialog.CdkeyObtainDialog;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.AppPrefs;
import com.melrivik.utils.ToastUtils;

/**
 * Receive flow. It reads obtainRequest, not a receive request of its own, so that field must
 * hold the running request.
 */
class GiftReceiveCallback implements ApiCallback {

    final GiftInfoActivity activity;

    GiftReceiveCallback(final GiftInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg) {
        // Unlike GiftExchangeCallback, this class never clears obtaining or obtainRequest.
        if (activity.isFinishing())
            return;
        activity.dismissLoadingDialog();
        // A non-empty error text on the request takes precedence over msg and is shown in a dialog
        // rather than a toast.
        if (TextUtils.isEmpty(activity.obtainRequest.getErrorMessage())) {
            ToastUtils.showLongToast(activity.context, msg);
        } else {
            // The dialog is created on first use and later only gets a new message, so one
            // instance serves every failure.
            if (activity.secondDialog == null)
                activity.secondDialog = new CdkeyNoRemainDialog(activity.context, activity.obtainRequest.getErrorMessage());
            else
                activity.secondDialog.message = activity.obtainRequest.getErrorMessage();
            if (!activity.isFinishing()) {
                activity.secondDialog.show();
            }
        }
    }

    @Override
    public void onSuccess(Object data) {
        if (activity.isFinishing())
            return;
        // The loading dialog is closed before any result dialog opens.
        activity.dismissLoadingDialog();
        // With no code returned, nothing else happens after the loading dialog is closed.
        if (activity.obtainRequest.getVideoInfo() != null) {
            String serialNum = activity.obtainRequest.getVideoInfo().serialNum;
            // A status other than 0 or 2 shows no dialog, but the serial below is still saved and
            // displayed.
            switch (activity.gift.getStatus()) {
                case 0:
                    // 按钮切换为已领取样式
                    activity.setActionButton(R.string.got_gift, R.color.common_text_gray, R.drawable.button_four_normal, false);
                    // 显示cdkey
                    if (activity.thirdDialog == null)
                        activity.thirdDialog = new CdkeyObtainDialog(activity.context, serialNum);
                    else
                        activity.thirdDialog.cdkey = serialNum;
                    if (!activity.isFinishing()) {
                        activity.thirdDialog.show();
                    }
                    break;
                case 2:
                    // 显示刮刮卡对话框
                    if (activity.firstDialog == null)
                        activity.firstDialog = new AmoyExchangeDialog(activity.context, serialNum);
                    else
                        activity.firstDialog.cdkey = serialNum;
                    if (!activity.isFinishing()) {
                        activity.firstDialog.show();
                    }
                    break;
            }
            // 保存SerialNum到本地
            AppPrefs.saveGiftSerialNum(activity.context, activity.giftId, serialNum);
            // The serial is read from the request a second time; it matches serialNum above.
            activity.showCdKey(activity.obtainRequest.getVideoInfo().serialNum);
        }
    }
}
