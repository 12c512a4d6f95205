package com.melrivik.activities.video;

import android.view.View;

/**
 * Marks the dub as confirmed before starting, so startDubbing sees the flag.
 */
class DubClickListener implements View.OnClickListener{

	final VideoDubActivity activity;

	DubClickListener(VideoDubActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dubConfirmed = true;
		activity.startDubbing();
	}

}
