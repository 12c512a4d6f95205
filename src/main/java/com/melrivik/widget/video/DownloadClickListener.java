package com.melrivik.widget.video;

import android.view.View;

/**
 * Makes the whole download row act like a tap on its download button.
 */
class DownloadClickListener implements View.OnClickListener {

	final VideoDetailHeader header;

	DownloadClickListener(VideoDetailHeader header) {
		this.header = header;
	}

	@Override
	public void onClick(View v) {
		// performClick runs the button's own listener, so the row and the button act the same.
		header.downloadView.performClick();
	}
}
