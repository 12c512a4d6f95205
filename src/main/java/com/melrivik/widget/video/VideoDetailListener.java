package com.melrivik.widget.video;

import android.content.Context;

/**
 * The game video screen as seen by its VideoDetailLayout.
 */
public interface VideoDetailListener {
	/**
	 * True while the list on the current page is at its top, so a downward drag may pull the
	 * header back.
	 */
	boolean canScrollUp();

	void loadTags(Context context);
}
