/*
 * Horizontal strip of tag items held in an inner container. Subclasses append item views and
 * record each item's left offset in positions. setSelection scrolls to one of those offsets and
 * then marks that item's text view selected. Touch interception starts a drag only for a mostly
 * horizontal move past the touch slop that the edge rule in canScroll allows; otherwise it hands
 * the gesture back to the parent. cleanup empties the offsets and container and drops the action.
 */
package com.melrivik.widget.horizontalscrollview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页标签水平滑动组件
 */
public abstract class HomeGameAreaBaseScrollView extends HorizontalScrollView
		implements ContextCleanable {

	/**
	 * Found in onFinishInflate; child i is item i, whose offset is positions entry i.
	 */
	private ViewGroup container;
	// 记录选中的标签
	private int selectedIndex;
	// 纪录各个标签的位置
	private List positions;
	// 手指最新触摸点的Y坐标
	private float lastTouchY;
	// 手指最新触摸点的X坐标
	private float lastTouchX;

	private float touchSlop;

	protected ScrollViewAction action;

	// 是否正在拖动
	private boolean isBeingDragged;

	public HomeGameAreaBaseScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		selectedIndex = 0;
		positions = new ArrayList();
		ContextCleanupRegistry.getInstance().registerCleanable(context, this);
	}


	private void initContainer(View layout) {
		container = (ViewGroup) layout.findViewById(getChildLayoutId());
		if (container != null) {
			container.setOnClickListener(new BaseScrollViewClickListener(this));
		}
	}

	private void setHomeTabSelect(boolean selected) {
		if (selectedIndex >= 0 && container != null
				&& container.getChildCount() > selectedIndex) {
			((TextView) container.getChildAt(selectedIndex).findViewById(
					getChildId())).setSelected(selected);
		}
	}

	/**
	 * Leading 0 entry for the first item's left edge; subclasses call it once before the per-item
	 * entries, so n items give n+1 entries.
	 */
	public void addPositionSlot() {
		positions.add(0);
	}

	protected void addPosition(int position) {
		if (positions != null) {
			positions.add(position);
		}
	}

	protected void setPosition(int location, int position) {
		if (positions != null) {
			positions.set(location, position);
		}
	}

	protected void addItemView(View view) {
		if (container != null) {
			container.addView(view);
		}
	}

	protected abstract int getChildId();

	protected abstract int getChildLayoutId();

	protected int getPosition(int location) {
		if (positions != null && positions.size() > location) {
			return (Integer) positions.get(location);
		}
		return 0;
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		if (!isShown()) {
			return false;
		}

		if (getWidth() < container.getWidth()) {

			Log.i("HomeGameAreaBaseScrollView",
					"canScrollHorizontally-----------------------------------------------------");
			Log.i("HomeGameAreaBaseScrollView", "direction:" + direction
					+ ",canScroll:" + canScroll(0, (float) direction));

			// With 0 as x1 and direction as x2, the left edge allows only direction > 0 and the
			// right edge only direction < 0.
			if (!canScroll(0, (float) direction)) { // 不能滑动
				return false;
			}
		}

		return super.canScrollHorizontally(direction);
	}

	@Override
	public void cleanup() {
		if (positions != null) {
			positions.clear();
			positions = null;
		}
		if (container != null) {
			container.removeAllViews();
			container = null;
		}
		// -1 makes setHomeTabSelect a no-op.
		selectedIndex = -1;
		action = null;
	}

	/**
	 * Edge rule: x1 and x2 are compared only when an end item is fully visible at its padded edge.
	 * At the first item x1 < x2 is required, and at the last item x1 > x2. Otherwise it returns
	 * true, or false when the content is not wider than this view.
	 */
	private boolean canScroll(float x1, float x2) {
		boolean canScroll = true;
		if (container != null && getWidth() < container.getWidth()) {
			for (int i = 0; i < container.getChildCount(); i++) {
				View child = container.getChildAt(i);
				Rect rect = new Rect();
				child.getGlobalVisibleRect(rect);
				if (i == 0) {
					if (getScrollX() < container.getPaddingLeft() &&
							rect.left == container.getPaddingLeft()
							&& rect.right - rect.left == child.getWidth()) {
						Log.i("HomeGameAreaBaseScrollView", "canScroll:" + i
								+ ",x1 < x2:" + (x1 < x2));
						canScroll = x1 < x2;
						break;
					}
				} else if (i == container.getChildCount() - 1) {
					if (rect.right == getWidth() - container.getPaddingRight()
							&& rect.right - rect.left == child.getWidth()) {
						Log.i("HomeGameAreaBaseScrollView", "canScroll:" + i
								+ ",x1 > x2:" + (x1 < x2));
						canScroll = x1 > x2;
						break;
					}
				}
			}
		} else {
			canScroll = false;
		}
		return canScroll;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Child views exist only after inflation, so the container lookup runs here and searches
		// this view itself.
		initContainer(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		Log.i("HomeGameAreaBaseScrollView",
				"onInterceptTouchEvent-----------------------------------------------------");
		// Called first on every event so the superclass keeps its own drag state current.
		boolean isInterceptTouchEvent = super.onInterceptTouchEvent(ev);
		int action = ev.getAction();
		if (action != MotionEvent.ACTION_MOVE || !isBeingDragged) {
			switch (action & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					// Raw screen coordinates do not shift as this view scrolls.
					lastTouchX = ev.getRawX();
					lastTouchY = ev.getRawY();
					isBeingDragged = false;
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					isBeingDragged = false;
					break;
				case MotionEvent.ACTION_MOVE:

					float currentX = ev.getRawX();
					float currentY = ev.getRawY();
					// E.g. with touchSlop 8, moving 12 px right and 5 px down starts a drag, while
					// moving 6 px right does not.
					int xDiff = (int) Math.abs(currentX - lastTouchX);
					int yDiff = (int) Math.abs(currentY - lastTouchY);

					if (canScroll(currentX, lastTouchX)) { // 可滑动
						if (xDiff > yDiff && Math.abs(xDiff) > touchSlop) {
							isBeingDragged = true;
							lastTouchX = currentX;
						}
					} else {
						//不能滑动
						isBeingDragged = false;
						if (getParent() != null) {
							// Lets the parent intercept a gesture this strip cannot scroll.
							getParent().requestDisallowInterceptTouchEvent(false);
						}
					}
					break;
			}

			Log.i("HomeGameAreaBaseScrollView", "mIsBeingDragged:" + isBeingDragged);
			return isBeingDragged;
		}

		return isInterceptTouchEvent;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		Log.i("HomeGameAreaBaseScrollView", "onTouchEvent----mIsBeingDragged:" + isBeingDragged);

		boolean isTouchEvent = super.onTouchEvent(event);
		// A tap without a drag is reported as unhandled.
		return isTouchEvent && isBeingDragged;
	}

	public void setHomeGameAreaBaseScrollViewAction(ScrollViewAction action) {
		this.action = action;
	}

	/**
	 * Requires i to be below the positions size; any i of 0 or less scrolls to the start. E.g.
	 * with offsets [0, 80, 200], setSelection(2) scrolls to 200.
	 */
	public void setSelection(int i) {
		setHomeTabSelect(false);
		if (i > 0) {
			scrollTo((Integer) positions.get(i), 0);
		} else {
			scrollTo(0, 0);
		}
		selectedIndex = i;
		setHomeTabSelect(true);
	}

}
