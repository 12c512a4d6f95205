package com.melrivik.widget.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Switches the more-info title between "文章" and "视频", showing the matching arrow.
 */
class MoreInfoClickListener implements View.OnClickListener {

	final HomeHeaderLayout headerLayout;
	private final TextView moreInfoText;
	private final ImageView arrowTwo;
	private final ImageView arrowThree;

	MoreInfoClickListener(HomeHeaderLayout layout, TextView text, ImageView two, ImageView three) {
		headerLayout = layout;
		moreInfoText = text;
		arrowTwo = two;
		arrowThree = three;
	}

	@Override
	public void onClick(View v) {
		// The shown text is the only state. Any text other than "文章", even an empty one, switches
		// to "文章".
		if ("文章".equals(moreInfoText.getText().toString())) {
			moreInfoText.setText("视频");
			// arrowTwo belongs with "视频" and arrowThree with "文章"; exactly one of them is visible
			// after each tap.
			arrowTwo.setVisibility(View.VISIBLE);
			arrowThree.setVisibility(View.GONE);
		} else {
			moreInfoText.setText("文章");
			arrowTwo.setVisibility(View.GONE);
			arrowThree.setVisibility(View.VISIBLE);
		}
	}
}
