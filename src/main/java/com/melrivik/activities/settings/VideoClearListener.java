package com.melrivik.activities.settings;

import android.content.DialogInterface;

import com.melrivik.R;

/**
 * Saves the picked sharpness under "video_clear_level" and updates the label: 0 = "high" (any
 * value other than "clear" and "normal" records at full size), 1 = "clear", 2 = "normal".
 */
class VideoClearListener implements DialogInterface.OnClickListener {
	/**
	 * The dialog's activity is reached through parent.activity on every click.
	 */
	final SharpnessListener parent;

	VideoClearListener(SharpnessListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Index 0 falls to the else branch, as does any index past 2, so both save "high".
		if (which == 1) {
			parent.activity.prefs.putString("video_clear_level", "clear");
			parent.activity.videoLevelText.setText(R.string.text_choice_video_level_clear);
		} else if (which == 2) {
			parent.activity.prefs.putString("video_clear_level", "normal");
			parent.activity.videoLevelText.setText(R.string.text_choice_video_level_normal);
		} else {
			parent.activity.prefs.putString("video_clear_level", "high");
			parent.activity.videoLevelText.setText(R.string.text_choice_hd);
		}
	}
}
