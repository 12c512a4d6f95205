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
 * Handles the exchange request. Both paths clear exchanging and exchangeRequest so another
 * exchange can start.
 */
class GiftExchangeCallback implements ApiCallback {

    final GiftInfoActivity activity;

    GiftExchangeCallback(final GiftInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg) {
        if (!activity.isFinishing()) {
            activity.dismissLoadingDialog();
            // A server error message shows the no-remain dialog; if there is none, the generic msg
            // is shown as a toast.
            if (TextUtils.isEmpty(activity.exchangeRequest.getErrorMessage())) {
                ToastUtils.showLongToast(activity.context, msg);
            } else {
                // The dialog is reused and only its message is replaced, so repeated failures
                // never stack dialogs.
                if (activity.cdkeyNoRemainDialog == null)
                    activity.cdkeyNoRemainDialog = new CdkeyNoRemainDialog(activity.context, activity.exchangeRequest.getErrorMessage());
                else
                    activity.cdkeyNoRemainDialog.message = activity.exchangeRequest.getErrorMessage();
                if (!activity.isFinishing()) {
                    activity.cdkeyNoRemainDialog.show();
                }
            }
        }
        // Runs even when the activity is finishing, so the flags never stay set.
        activity.exchanging = false;
        activity.exchangeRequest = null;
    }

    @Override
    public void onSuccess(Object data) {
        // This early return skips the flag reset at the end of the method, so exchanging stays
        // true here.
        if (activity.isFinishing())
            return;
        activity.dismissLoadingDialog();
        final RedeemCode code = activity.exchangeRequest.getResult();
        if (code != null) {
            // A needVerify of 1 opens the verify dialog. The serial is not saved on this path.
            if (code.needVerify == 1) {
                activity.verifyDialog = new VerifyDialog(activity, new ExchangeDialogCallback(this));
                activity.verifyDialog.start();
            } else {
                String serialNum = activity.exchangeRequest.getResult().serialNum;
                // Only statuses 0 and 2 show a dialog. Any other status still saves the serial
                // below.
                switch (activity.giftInfo.getStatus()) {
                    case 0:
                        // 按钮切换为已领取样式
                        activity.setExchangeButton(R.string.got_gift, R.color.common_text_gray, R.drawable.button_four_normal, false);
                        // 显示cdkey
                        if (activity.cdkeyObtainDialog == null)
                            activity.cdkeyObtainDialog = new CdkeyObtainDialog(activity.context, serialNum);
                        else
                            activity.cdkeyObtainDialog.cdkey = serialNum;
                        if (!activity.isFinishing()) {
                            activity.cdkeyObtainDialog.show();
                        }
                        break;
                    case 2:
                        // 显示刮刮卡对话框
                        if (activity.amoyDialog == null)
                            activity.amoyDialog = new AmoyExchangeDialog(activity.context, serialNum);
                        else
                            activity.amoyDialog.cdkey = serialNum;
                        if (!activity.isFinishing()) {
                            activity.amoyDialog.show();
                        }
                        break;
                }
                // 保存SerialNum到本地
                AppPrefs.saveGiftSerialNum(activity.context, activity.giftId, serialNum);
                // Called after the save to prefs, so the stored value and the shown value are the
                // same serial.
                activity.setSerialNum(activity.exchangeRequest.getResult().serialNum);
            }
        }
        activity.exchanging = false;
        activity.exchangeRequest = null;
    }
}
