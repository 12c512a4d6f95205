/*
 * Scroll view that only intercepts touch gestures that move more vertically than horizontally, so
 * horizontal swipes reach its children. A gesture detector with ScrollGestureListener judges each
 * event, and its result is combined with the normal ScrollView decision.
 */
package com.melrivik.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;

/**
 * Scroll view for app main page.
 * 
 * Only vertical scrolling gesture is allowed.
 */
public class HomeScrollView extends ScrollView implements ContextCleanable {

	/**
	 * Built with no context, using the listener below.
	 */
	private GestureDetector gestureDetector = new GestureDetector(
			new ScrollGestureListener(this));

	public HomeScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A zero length turns off the fading edge at the top and bottom.
		setFadingEdgeLength(0);
		ContextCleanupRegistry.getInstance().registerCleanable(context, this);
	}

	@Override
	public void cleanup() {
		// After cleanup the detector is gone, so interception needs it to run before cleanup.
		gestureDetector = null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The detector is fed first and on its own line, so it sees every event; inside the && it
		// would be skipped whenever super returned false.
		boolean shouldDeliverToSelf = gestureDetector.onTouchEvent(ev);
		// Intercepts only when ScrollView would intercept and the detector reported a mainly
		// vertical scroll or fling.
		return super.onInterceptTouchEvent(ev) && shouldDeliverToSelf;
	}
}
