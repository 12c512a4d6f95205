/*
 * Handles the update check. A returned update is stored in pendingBean and shown in one reused
 * UpdateDialog. The update task field is cleared on both outcomes.
 */
package com.melrivik.activities;

import com.melrivik.dialog.UpdateDialog;
import com.melrivik.net.ApiCallback;

class MainDialogCallback implements ApiCallback {

	final MainActivity activity;

	MainDialogCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		activity.umengUpdater = null; 
	}

	@Override
	public void onSuccess(Object responseObj) {
		activity.pendingBean = activity.umengUpdater.getUpdate();
		if (activity.pendingBean != null) {
			// The dialog is built once and afterwards only receives the new info, so repeated
			// checks never stack dialogs.
			if (activity.loadingDialog == null) {
				activity.loadingDialog = new UpdateDialog(activity, activity.pendingBean);
			} else {
				activity.loadingDialog.updateInfo = activity.pendingBean;
			}
			// pendingBean and the dialog are updated even while the activity is finishing. Only
			// show is skipped.
			if (!activity.isFinishing()) {
				activity.loadingDialog.show();
			}
		}
		activity.umengUpdater = null;
	}

}
