package com.melrivik.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture logic for the home scroll view: only mostly vertical gestures count.
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {

	final HomeScrollView scrollView;

	GestureListener(HomeScrollView scrollView) {
		super();
		this.scrollView = scrollView;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return Math.abs(velocityX) < Math.abs(velocityY);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return Math.abs(distanceY) > Math.abs(distanceX);
	}
}
