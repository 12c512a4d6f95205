/*
 * Runs on the UI handler after a finished mix: stops dubbing in the bottom layout if it still
 * exists, then shows the mix-success toast.
 */
package com.melrivik.activities.video;

import com.melrivik.R;
import com.melrivik.utils.ToastUtils;

class MixSuccessRunnable implements Runnable {

	final VideoDubProgressRunnable parent;

	MixSuccessRunnable(VideoDubProgressRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		if(parent.activity.bottomLayout!=null){
			parent.activity.bottomLayout.stopDub();
		}
		ToastUtils.showLongToast(parent.activity.context,parent.activity.getString(R.string.toast_mix_sucess));
	}
}
