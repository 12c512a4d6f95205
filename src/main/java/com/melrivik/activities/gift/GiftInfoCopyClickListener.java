package com.melrivik.activities.gift;

import android.view.View;

import com.melrivik.R;
import com.melrivik.utils.ClipboardHelper;
import com.melrivik.utils.ToastUtils;

class GiftInfoCopyClickListener implements View.OnClickListener {
	final GiftInfoActivity activity;

	GiftInfoCopyClickListener(GiftInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * Copies the cdKey last stored by showCdKey, then confirms with a toast.
	 */
	@Override
	public void onClick(View v) {
		//复制兑换码
		ClipboardHelper.copyText(this.activity.context,
				this.activity.cdKey);
		ToastUtils.showLongToast(this.activity.context,
				R.string.toast_gift_copy_success);
	}
}
