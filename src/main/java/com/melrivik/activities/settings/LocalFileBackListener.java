/*
 * Closes the local file picker when its back control is clicked.
 */
package com.melrivik.activities.settings;

import android.view.View;

class LocalFileBackListener implements View.OnClickListener {
	final LocalFileActivity activity;

	LocalFileBackListener(LocalFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		activity.closeActivity();
	}
}
