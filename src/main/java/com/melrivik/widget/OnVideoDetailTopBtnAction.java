package com.melrivik.widget;

/**
 * Tab clicks of VideoDetailTopLayout: 0 all videos, 1 latest test videos, 2 essence videos.
 */
public interface OnVideoDetailTopBtnAction {
	/**
	 * Called with the clicked tab's index, numbered as listed above.
	 */
	void swapList(int index);
}
