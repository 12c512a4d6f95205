package com.melrivik.widget.video;

import android.view.View;

/**
 * Makes the whole attention row act like a tap on its attention button.
 */
class AttentionClickListener implements View.OnClickListener {

	final VideoDetailHeader header;

	AttentionClickListener(VideoDetailHeader header) {
		this.header = header;
	}

	@Override
	public void onClick(View v) {
		// performClick runs the button's own listener, so the row and the button act the same.
		header.attentionGameView.performClick();
	}
}
