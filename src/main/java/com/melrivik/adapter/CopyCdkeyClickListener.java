/*
 * Copies the gift's serialNum field to the clipboard and confirms the copy with a toast.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.R;
import com.melrivik.bean.GiftBean;
import com.melrivik.utils.ClipboardHelper;
import com.melrivik.utils.ToastUtils;

class CopyCdkeyClickListener implements View.OnClickListener {
    final GiftAdapter adapter;
    private final GiftBean gift;

    CopyCdkeyClickListener(GiftAdapter adapter, GiftBean gift) {
        this.adapter = adapter;
        this.gift = gift;
    }

    @Override
    public void onClick(View v) {
        // Reads the bean's field, while bindCdkey displays the serial saved in preferences when
        // one exists.
        ClipboardHelper.copyText(adapter.context, gift.serialNum);
        ToastUtils.showToast(adapter.context, R.string.toast_gift_copy_success);
    }
}
