/*
 * Applies a choice from the hardware-acceleration dialog: it stores a recording mode under
 * "video_rec_way" and updates the settings label. Which mode an index means depends on whether the
 * dialog shows three or four items.
 */
package com.melrivik.activities.settings;

import android.content.DialogInterface;

import com.melrivik.R;

class HardwareAccelerationDialogListener implements DialogInterface.OnClickListener {
	final HardwareAccelerationListener parent;
	private final int itemCount;

	HardwareAccelerationDialogListener(HardwareAccelerationListener parent, int itemCount) {
		this.parent = parent;
		this.itemCount = itemCount;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String tag;
		// With 4 items: 0 is video_gpu, 1 is video_gpu_2, 2 is video_cpu and 3 is video_cpu2. With
		// 3 items: 0 is video_gpu, 1 is video_cpu and 2 is video_cpu2.
		if (which == 0) {
			tag = "video_gpu";
			parent.activity.prefs.putString("video_rec_way", tag);
			// Index 0 uses a different label text when there are exactly three items. Any other
			// count uses the _1 text.
			if (itemCount == 3) {
				parent.activity.videoMethodText
						.setText(R.string.text_video_record_gpu);
			} else {
				parent.activity.videoMethodText
						.setText(R.string.text_video_record_gpu_1);
			}
		} else if ((itemCount == 4 && which == 1)) {
			tag = "video_gpu_2";
			parent.activity.prefs.putString("video_rec_way", tag);
			parent.activity.videoMethodText
					.setText(R.string.text_video_record_gpu_2);
		} else if ((itemCount == 3 && which == 1)
				|| (itemCount == 4 && which == 2)) {
			tag = "video_cpu";
			parent.activity.prefs.putString("video_rec_way", tag);
			parent.activity.videoMethodText
					.setText(R.string.text_video_record_cpu);
		} else {
			// Any index not matched above, including every index other than 0 for an item count
			// that is neither 3 nor 4, stores video_cpu2.
			tag = "video_cpu2";
			parent.activity.prefs.putString("video_rec_way", tag);
			parent.activity.videoMethodText
					.setText(R.string.text_video_record_cpu2);
		}
	}
}
