/*
 * Copies a gift code's serial number to the clipboard when its view is tapped, then confirms with
 * a toast; both steps use the owning gift adapter's context.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.R;
import com.melrivik.bean.GiftCodeBean;
import com.melrivik.utils.ClipboardHelper;
import com.melrivik.utils.ToastUtils;

class CopyGiftClickListener implements View.OnClickListener {

	private final GiftCodeBean bean;
	final ObtainedGiftAdapter owner;

	CopyGiftClickListener(ObtainedGiftAdapter owner, GiftCodeBean bean) {
		this.owner = owner;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		ClipboardHelper.copyText(owner.context, bean.serialNum);
		ToastUtils.showToast(owner.context,
				R.string.toast_gift_copy_success);
	}

}
