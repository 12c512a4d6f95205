/*
 * Gesture listener that classifies scrolls and flings as mainly vertical or not; its return values
 * drive whether the scroll view intercepts touches.
 */
package com.melrivik.widget.home;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Gesture logic for home scroll view.
 */
public class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

	/**
	 * Stored but not read by either callback.
	 */
	final ScrollView scrollView;

	public ScrollGestureListener(ScrollView homescrollview) {
		super();
		scrollView = homescrollview;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// True only when vertical speed is strictly greater, e.g. vx 100 and vy 500 gives true;
		// equal speeds give false.
		return Math.abs(velocityX) < Math.abs(velocityY);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// A step of dx 3 and dy 10 counts as vertical; equal distances, including a zero move,
		// return false.
		return Math.abs(distanceY) > Math.abs(distanceX);
	}
}
