package com.melrivik.adapter;

import android.view.View;
import android.widget.ImageView;

import com.melrivik.R;

/**
 * Flips a top notice's expanded state and arrow icon on tap; without an expand listener a tap
 * changes nothing.
 */
class NoticeToggleListener implements View.OnClickListener {

	final TopNoticeView owner;
	private final ImageView arrowView;

	NoticeToggleListener(TopNoticeView owner, ImageView arrowView) {
		this.owner = owner;
		this.arrowView = arrowView;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			// Reported before the flip, so an expanded notice sends true, meaning collapse.
			owner.listener.onExpandChanged(owner.expanded);
			owner.expanded = !owner.expanded;

			if (owner.expanded)
				arrowView.setImageResource(R.drawable.game_xiala);
			else
				arrowView.setImageResource(R.drawable.game_shangla);
		}
	}

}
