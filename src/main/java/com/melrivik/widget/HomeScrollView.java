package com.melrivik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.melrivik.widget.home.ScrollGestureListener;

public class HomeScrollView extends ScrollView {
	public HomeScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setFadingEdgeLength(0);
	}

	private GestureDetector gestureDetector;

	{
		gestureDetector = new GestureDetector(new ScrollGestureListener(this));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean doIt = gestureDetector.onTouchEvent(event);
		// Every event is fed to the gesture detector first. The scroll is intercepted only when
		// both the detector and ScrollView agree.
		return super.onInterceptTouchEvent(event) && doIt;
	}
}
