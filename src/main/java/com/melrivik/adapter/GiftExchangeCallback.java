/*
 * Handles the reply to the exchange request sent after verification. Both paths act only while the
 * adapter's context is an Activity that is not finishing, and each starts by closing the loading
 * dialog. Both always clear the adapter's request reference at the end.
 */
package com.melrivik.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.melrivik.dialog.AmoyExchangeDialog;
import com.melrivik.dialog.CdkeyNoRemainDialog;
import com.melrivik.dialog.CdkeyObtainDialog;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.AppPrefs;
import com.melrivik.utils.ToastUtils;

class GiftExchangeCallback implements ApiCallback {
    final GiftAdapter adapter;

    GiftExchangeCallback(GiftAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (adapter.context != null
                && adapter.context instanceof Activity
                && !((Activity) adapter.context).isFinishing()) {
            adapter.dismissLoading();
            // When the loader has its own error message, it is shown in a dialog stored in
            // errorDialog. Otherwise the errorMsg passed in goes to a long toast.
            if (TextUtils.isEmpty(adapter.giftRequest.getErrorMessage())) {
                ToastUtils.showLongToast(adapter.context, errorMsg);
            } else {
                adapter.errorDialog = new CdkeyNoRemainDialog(adapter.context, adapter.giftRequest.getErrorMessage()).showDialog();
            }
        }
        adapter.giftRequest = null;
    }

    @Override
    public void onSuccess(Object result) {
        if (adapter.context != null
                && adapter.context instanceof Activity
                && !((Activity) adapter.context).isFinishing()) {
            adapter.dismissLoading();
            // Status 0 shows the cdkey dialog and status 2 the amoy dialog. Any other status shows
            // no dialog, but the serial is still saved below.
            switch (adapter.gift.getStatus()) {
                case 0:
                    adapter.gift.serialNum = adapter.giftRequest.getVideoInfo().serialNum;
                    if (adapter.context instanceof Activity
                            && !((Activity) adapter.context).isFinishing()) {
                        adapter.cdkeyDialog = new CdkeyObtainDialog(adapter.context, adapter.gift.serialNum).showDialog();
                    }
                    break;
                case 2:
                    adapter.gift.serialNum = adapter.giftRequest.getVideoInfo().serialNum;
                    if (!((Activity) adapter.context).isFinishing()) {
                        adapter.amoyDialog = new AmoyExchangeDialog(adapter.context, adapter.gift.serialNum).showDialog();
                    }
                    break;
            }
            // Saving under the gift id makes getItemViewType return 1 for this gift, so the
            // refresh redraws its row in the obtained layout.
            AppPrefs.saveGiftSerialNum(adapter.context, adapter.gift.giftId, adapter.gift.serialNum);
            adapter.notifyDataSetChanged();
        }
        adapter.giftRequest = null;
    }
}
