/*
 * Handles the server's reply to a gift obtain request from GiftInfoActivity, reading the outcome
 * from the activity's obtainRequest field rather than from the data argument. On error it shows
 * the server msg as a toast, or the request's own error text in a no-remain dialog. On success, a
 * code with needVerify 1 opens a VerifyDialog whose submit calls requestObtain again with the
 * serial and verify code. Otherwise the gift status picks the result dialog, and the serial is
 * saved under giftId and shown on the page. The result dialogs are kept on the activity and reused
 * by replacing their text.
 */
package com.melrivik.activities.gift;

import android.text.TextUtils;

import com.melrivik.R;
import com.melrivik.bean.RedeemCode;
import com.melrivik.dialog.AmoyExchangeDialog;
import com.melrivik.dialog.CdkeyNoRemainDialog;
import com.melrivik.dialog.CdkeyObtainDialog;
import com.melrivik.dialog.VerifyDialog;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.AppPrefs;
import com.melrivik.utils.ToastUtils;

/**
 * Handles the exchange request. Both paths clear obtaining and obtainRequest so another
 * exchange can start.
 */
class GiftExchangeCallback implements ApiCallback {

    final GiftInfoActivity activity;

    GiftExchangeCallback(final GiftInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg) {
        // Views are touched only while the activity is alive, but the flag reset below runs in
        // every case.
        if (!activity.isFinishing()) {
            activity.dismissLoadingDialog();
            // A non-empty error text from the request is preferred over msg and goes into a dialog
            // instead of a toast.
            if (TextUtils.isEmpty(activity.obtainRequest.getErrorMessage())) {
                ToastUtils.showLongToast(activity.context, msg);
            } else {
                // The dialog is built once and then reused with only its message replaced, so
                // repeated failures don't create new instances.
                if (activity.secondDialog == null)
                    activity.secondDialog = new CdkeyNoRemainDialog(activity.context, activity.obtainRequest.getErrorMessage());
                else
                    activity.secondDialog.message = activity.obtainRequest.getErrorMessage();
                if (!activity.isFinishing()) {
                    activity.secondDialog.show();
                }
            }
        }
        activity.obtaining = false;
        activity.obtainRequest = null;
    }

    @Override
    public void onSuccess(Object data) {
        // This early return skips the flag reset at the end of the method, so obtaining stays
        // true here.
        if (activity.isFinishing())
            return;
        activity.dismissLoadingDialog();
        // A null redeem code shows nothing, but the flags are still cleared at the end.
        final RedeemCode code = activity.obtainRequest.getVideoInfo();
        if (code != null) {
            if (code.needVerify == 1) {
                // A new VerifyDialog is built on each call. Because the flags are cleared below,
                // the later requestObtain from the dialog's submit finds no exchange running.
                activity.giftDialog = new VerifyDialog(activity, new ExchangeDialogCallback(this));
                activity.giftDialog.showDialog();
            } else {
                String serialNum = activity.obtainRequest.getVideoInfo().serialNum;
                // Status 0 marks the button as received and shows the cdkey dialog, and status 2
                // shows the scratch-card dialog. Any other status shows no dialog, but the serial
                // is still saved and shown.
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
                // The serial is read from the request again here; it is the same value as
                // serialNum.
                activity.showCdKey(activity.obtainRequest.getVideoInfo().serialNum);
            }
        }
        activity.obtaining = false;
        activity.obtainRequest = null;
    }
}
