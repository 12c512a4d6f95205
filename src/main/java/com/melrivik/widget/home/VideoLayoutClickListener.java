/*
 * Click listener for a video entry: it reports an analytics event chosen by the entry's videoType,
 * then opens the post detail for that video.
 */
package com.melrivik.widget.home;

import android.view.View;

import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.UmengEvents;

class VideoLayoutClickListener implements View.OnClickListener {

	final HomeVideoLayout videoLayout;

	VideoLayoutClickListener(HomeVideoLayout layout) {
		videoLayout = layout;
	}

	@Override
	public void onClick(View v) {
		// Reads the layout's bean at click time, so setSimpleVideoItemBean must have been called
		// first.
		if (videoLayout.bean.videoType == 2) {
			// Type 2 (hot badge) and type 1 (new badge) each report their own event; other types
			// report none.
			UmengEvents.reportHomePeakVideo(videoLayout
					.getContext());
		} else if (videoLayout.bean.videoType == 1) {
			UmengEvents.reportNewGameToTry(videoLayout
					.getContext());
		}

		// Navigation happens for every type, after any event is reported.
		AppNavigator.openPostDetailDefault(videoLayout.getContext(),
				videoLayout.bean.videoTitle,
				videoLayout.bean.postId);
	}
}
