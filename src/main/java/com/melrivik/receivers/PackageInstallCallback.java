/*
 * On success, shows the text fetched by PackageInstalledReceiver's installTask as a long toast.
 * Errors are ignored, and the task field is never cleared.
 */
package com.melrivik.receivers;

import android.content.Context;

import com.melrivik.net.ApiCallback;
import com.melrivik.utils.ToastUtils;

class PackageInstallCallback implements ApiCallback {
	final PackageInstalledReceiver receiver;
	private final Context context;

	PackageInstallCallback(PackageInstalledReceiver receiver, Context context) {
		this.receiver = receiver;
		this.context = context;
	}

	@Override
	public void onError(int code, String error) {
	}

	@Override
	public void onSuccess(Object object) {
		ToastUtils.showLongToast(context, receiver.installTask.getText());
	}
}
