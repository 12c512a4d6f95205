/*
 * Stacks its children vertically and lets a drag scroll the first child out of view, keeping the
 * offset between 0 and that child's height. While the first child is partly visible, it takes any
 * clearly vertical drag. Once the first child is fully hidden, it takes only a downward drag made
 * while the listener reports the list at its top, and leaves other touches to the children.
 * onTouchEvent follows the finger, and a fast vertical fling snaps the first child fully shown or
 * fully hidden.
 */
package com.melrivik.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class VideoDetailLayout extends ViewGroup {

	private int touchSlop;
	private int minFlingVelocity;
	private int maxFlingVelocity;
	private VelocityTracker velocityTracker;
	private int scrollOffset;
	private int contentHeight;
	/**
	 * True while the first child is fully scrolled away. The lists read it through isAtTop to
	 * decide whether to intercept touches.
	 */
	private boolean atEnd;
	private boolean dragging;
	private float lastTouchX;
	private float lastTouchY;
	/**
	 * Reports whether the list on the current page is at its top.
	 */
	private VideoDetailListener action;

	public VideoDetailLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		final ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		minFlingVelocity = config.getScaledMinimumFlingVelocity();
		maxFlingVelocity = config.getScaledMaximumFlingVelocity();

		resetState();
	}

	/**
	 * A downward fling (positive velocity) scrolls to offset 0, and any other fling scrolls to the
	 * full height. Example: at offset 120 of 300, the fling goes to 0 or to 300.
	 */
	private void onFling(float velocityX, float velocityY) {
		if (velocityY > 0) {
			scrollContent(0, -scrollOffset);
		} else {
			scrollContent(0, contentHeight);
		}
	}

	// Scrolls vertically, keeping the offset between 0 and the height of the first child.
	private void scrollContent(int dx, int dy) {
		// dx is not used. Example: with a height of 300, offset 280 plus dy 50 clamps to 300, and
		// offset 10 plus dy -30 clamps to 0.
		if (dy > 0) {
			if (scrollOffset == contentHeight) {
				return;
			} else {
				if (scrollOffset + dy >= contentHeight) {
					scrollOffset = contentHeight;
				} else {
					scrollOffset += dy;
				}
			}
		} else if (dy < 0) {
			dy = Math.abs(dy);
			if (scrollOffset > 0) {
				if (scrollOffset - dy <= 0) {
					scrollOffset = 0;
				} else {
					scrollOffset -= dy;
				}
			}
		}

		atEnd = (scrollOffset == contentHeight);
		scrollTo(0, scrollOffset);
	}

	private void trackVelocity(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
	}

	private void releaseVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
		// Ending a gesture also ends the drag state that onInterceptTouchEvent set.
		dragging = false;
	}

	private void resetState() {
		atEnd = false;
	}

	public boolean isChildListAtTop() {
		return action != null && action.canScrollUp();
	}

	/**
	 * True once the first child is fully scrolled away, so the lists may scroll themselves.
	 */
	public boolean isAtTop() {
		return atEnd;
	}

	public void setVideoDetailLayoutAction(VideoDetailListener action) {
		this.action = action;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		resetState();
		action = null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		boolean result = true;

		// A move during a drag that is already intercepted returns true without further checks.
		if (action != MotionEvent.ACTION_MOVE || !dragging) {
			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				lastTouchX = event.getX();
				lastTouchY = event.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				final float x = event.getX();
				final float y = event.getY();
				final int dX = (int) Math.abs(x - lastTouchX);
				final int dY = (int) Math.abs(y - lastTouchY);
				// With the first child fully hidden, a move is intercepted only if it passes the
				// touch slop, is more vertical than horizontal, goes downward, and the listener
				// says the list is at its top.
				if (scrollOffset == contentHeight) {
					if (dY > touchSlop && dY > dX && y > lastTouchY) {
						if (isChildListAtTop()) {
							dragging = true;
							lastTouchY = y;
						}
					}
					return dragging;
				} else {
					// With the first child partly visible, a vertical move beyond twice the slop
					// is enough, including ties with dX. Example: a slop of 8 needs more than 16
					// pixels.
					if (dY > touchSlop * 2 && dY >= dX) {
						dragging = true;
						lastTouchY = y;
					}
				}
				break;
			}
			result = dragging;
		}

		return result;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int top = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(0, top, getWidth(), top + child.getMeasuredHeight());
			top += child.getMeasuredHeight();
			if (i == 0) {
				// The scroll range is the first child's height, taken again on each layout.
				contentHeight = child.getMeasuredHeight();
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int measuredHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			measuredHeight += child.getMeasuredHeight();
		}

		int specWidthSize = width;
		// The height is the sum of the children's heights, so the content can be taller than the
		// parent and scrolling reveals the rest.
		int specHeightSize = measuredHeight;
		setMeasuredDimension(specWidthSize, specHeightSize);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		trackVelocity(event);
		final int action = event.getAction();
		final float y = event.getY();
		final float x = event.getX();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			int dX = (int) (lastTouchX - x);
			// Moving the finger up gives a positive dY, which grows the offset and scrolls the
			// first child away.
			int dY = (int) (lastTouchY - y);
			scrollContent(dX, dY);
			lastTouchX = x;
			lastTouchY = y;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
			final float velocityX = velocityTracker.getXVelocity();
			final float velocityY = velocityTracker.getYVelocity();
			// The velocity is in pixels per second, capped at the maximum. It must exceed three
			// times the minimum fling velocity and be greater than the horizontal speed.
			if (Math.abs(velocityY) > minFlingVelocity * 3 && Math.abs(velocityY) > Math.abs(velocityX)) {
				onFling(velocityX, velocityY);
			}
			releaseVelocityTracker();
			break;
		default:
			break;
		}

		return true;
	}

}
