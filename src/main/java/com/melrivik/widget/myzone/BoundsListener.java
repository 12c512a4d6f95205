/*
 * Callback that receives four edge coordinates: left, top, right and bottom.
 */
package com.melrivik.widget.myzone;

public interface BoundsListener {
	void onBoundsChanged(int left, int top, int right, int bottom);
}
