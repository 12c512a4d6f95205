package com.melrivik.widget.video;

/**
 * Asked by VideoDetailListView before it takes over its own scroll gestures.
 */
public interface VideoDetailListViewAction {
	/**
	 * True once the header above the lists is fully scrolled away.
	 */
	boolean isAtTop();
}
