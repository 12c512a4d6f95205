package com.melrivik.activities.video;

import android.view.View;

/**
 * Confirms leaving an unfinished dub: marks it confirmed and stops dubbing, so the mix completes.
 */
class DubClickListener implements View.OnClickListener{

	final VideoDubActivity activity;

	DubClickListener(VideoDubActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.keepDubbingOnPause = true;
		activity.stopDub();
	}

}
