package com.melrivik.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Stacks a game area's children vertically. The first child, the header, scrolls away up to its
 * own height before the lists below get vertical drags. scrollOffset stays within
 * 0..contentHeight.
 */
public class HomeGameAreaLayout extends ViewGroup {

	private int touchSlop;
	private int minFlingVelocity;
	private int maxFlingVelocity;
	private VelocityTracker velocityTracker;
	private int scrollOffset;
	private int contentHeight;
	private boolean dragging;
	private float lastTouchX;
	private float lastTouchY;

	/**
	 * Reports whether the visible list is scrolled to its top.
	 */
	private ToggleStateSource action;

	public HomeGameAreaLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		final ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		minFlingVelocity = config.getScaledMinimumFlingVelocity();
		maxFlingVelocity = config.getScaledMaximumFlingVelocity();
	}

	/**
	 * True once the header is fully collapsed; only then may the lists scroll themselves.
	 */
	public boolean isContentScrollable() {
		// contentHeight is 0 before the first layout and when there are no children, and that
		// counts as not scrollable.
		return contentHeight > 0 && scrollOffset == contentHeight;
	}

	public void setHomeGameAreaLayoutAction(ToggleStateSource action) {
		this.action = action;
	}

	private boolean isChildListAtTop() {
		return action != null && action.isToggled();
	}

	// A downward fling shows the header again, any other fling collapses it.
	private void onFling(float velocityY) {
		if (velocityY > 0) {
			// scrollContent(-scrollOffset) lands exactly on 0, and scrollContent(contentHeight)
			// clamps to contentHeight from any offset.
			scrollContent(-scrollOffset);
		} else {
			scrollContent(contentHeight);
		}
	}

	// Scrolls vertically, keeping the offset between 0 and the height of the header.
	private void scrollContent(int dy) {
		// For example, with a 300 px header, offset 250 and dy 100 give 300, not 350.
		scrollOffset = Math.max(0, Math.min(contentHeight, scrollOffset + dy));
		scrollTo(0, scrollOffset);
	}

	private void releaseVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
		dragging = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		// Once dragging, later moves are intercepted without re-running the checks.
		if (action == MotionEvent.ACTION_MOVE && dragging) {
			return true;
		}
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
			if (isContentScrollable()) {
				// With the header collapsed, moves go to the list, except a mostly vertical
				// downward drag while the list is at its top, which pulls the header back.
				if (dY > touchSlop && dY > dX && y > lastTouchY && isChildListAtTop()) {
					dragging = true;
					// Resetting to the point where the drag is taken lets onTouchEvent scroll from
					// here, with no jump of the slop distance.
					lastTouchY = y;
				}
				return dragging;
			}
			// Before the header collapses, the slop is doubled so only a clear vertical drag is
			// taken from the children; an equal horizontal and vertical distance counts as
			// vertical.
			if (dY > touchSlop * 2 && dY >= dX) {
				dragging = true;
				lastTouchY = y;
			}
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The tracker is obtained on the first touch event of a gesture and released on up or
		// cancel.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		final float x = event.getX();
		final float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Moving the finger up (y decreasing) gives a positive dy and collapses the header.
			scrollContent((int) (lastTouchY - y));
			lastTouchX = x;
			lastTouchY = y;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// The velocity is in pixels per second, capped at maxFlingVelocity.
			velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
			final float velocityX = velocityTracker.getXVelocity();
			final float velocityY = velocityTracker.getYVelocity();
			// A fling needs more than three times the system minimum and must be more vertical
			// than horizontal; a slower release leaves the header where it stopped.
			if (Math.abs(velocityY) > minFlingVelocity * 3
					&& Math.abs(velocityY) > Math.abs(velocityX)) {
				onFling(velocityY);
			}
			releaseVelocityTracker();
			break;
		default:
			break;
		}
		// Always consumes the event, so the rest of a taken gesture stays with this layout.
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int top = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Children stack from top to bottom at full width, and the layout's own height does
			// not limit them.
			child.layout(0, top, getWidth(), top + child.getMeasuredHeight());
			top += child.getMeasuredHeight();
			if (i == 0) {
				contentHeight = child.getMeasuredHeight();
				// The header shrinks when its banner is closed.
				if (scrollOffset > contentHeight) {
					// scrollContent(0) reclamps the offset to the smaller header height.
					scrollContent(0);
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measuredHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Children get the parent's height spec, so the sum can exceed it; that is the room
			// the header scrolls away in.
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			measuredHeight += child.getMeasuredHeight();
		}
		// resolveSize keeps the sum under an AT_MOST height and uses an EXACTLY height as given;
		// the rest is reached by scrolling.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				resolveSize(measuredHeight, heightMeasureSpec));
	}
}
