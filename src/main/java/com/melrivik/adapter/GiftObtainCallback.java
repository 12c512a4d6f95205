/*
 * Handles the reply to the first obtain request, which GiftAdapter.setGift starts. On error it
 * reports the message and clears the in-flight flag. On success, the result either asks for
 * verification or carries the serial. For verification, a VerifyDialog wired through
 * CdkeyCallbackProxy sends a second request via requestExchange. Otherwise the serial is shown in
 * a dialog chosen by status, saved, and the list redraws.
 */
package com.melrivik.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.melrivik.bean.RedeemCode;
import com.melrivik.dialog.AmoyExchangeDialog;
import com.melrivik.dialog.CdkeyNoRemainDialog;
import com.melrivik.dialog.CdkeyObtainDialog;
import com.melrivik.dialog.VerifyDialog;
import com.melrivik.net.ApiCallback;
import com.melrivik.utils.AppPrefs;
import com.melrivik.utils.ToastUtils;

class GiftObtainCallback implements ApiCallback {
    final GiftAdapter adapter;

    GiftObtainCallback(GiftAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Messages appear only while the Activity is not finishing. The flag and the request are
        // cleared in every case.
        if (adapter.context != null
                && adapter.context instanceof Activity
                && !((Activity) adapter.context).isFinishing()) {
            adapter.dismissLoading();
            if (TextUtils.isEmpty(adapter.giftRequest.getErrorMessage())) {
                ToastUtils.showLongToast(adapter.context, errorMsg);
            } else {
                adapter.errorDialog = new CdkeyNoRemainDialog(adapter.context, adapter.giftRequest.getErrorMessage()).showDialog();
            }
        }
        // Lets the next button tap start a new request.
        adapter.requesting = false;
        adapter.giftRequest = null;
    }

    @Override
    public void onSuccess(Object result) {
        if (adapter.context != null
                && adapter.context instanceof Activity) {
            if (!((Activity) adapter.context).isFinishing()) {
                RedeemCode info = adapter.giftRequest.getVideoInfo();
                // With a null result, nothing is shown; only the flag and the request are reset
                // below.
                if (info != null) {
                    // When needVerify is 1, the loading dialog is not closed here, and the claim
                    // waits for the verify dialog's submit.
                    if (info.needVerify == 1) {
                        adapter.verifyDialog = new VerifyDialog(adapter.context, new CdkeyCallbackProxy(this));
                        adapter.verifyDialog.showDialog();
                    } else {
                        adapter.dismissLoading();
                        // Uses the same status handling as the exchange callback: 0 shows the
                        // cdkey dialog, 2 the amoy dialog, and other statuses only save the
                        // serial.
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
                        // The saved serial changes this row's view type to 1 on the refresh that
                        // follows.
                        AppPrefs.saveGiftSerialNum(adapter.context, adapter.gift.giftId, adapter.gift.serialNum);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // Runs only when the context is an Activity. The flag is cleared even after the verify
            // dialog opens, so the exchange then runs under GiftExchangeCallback with the flag
            // off.
            adapter.requesting = false;
            adapter.giftRequest = null;
        }
    }
}
