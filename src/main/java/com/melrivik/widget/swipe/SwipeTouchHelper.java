/*
 * Tracks horizontal drag gestures for a host view, scrolls a content view with the finger, and
 * reports where it should settle. The host first sends events to onInterceptTouchEvent. That
 * method takes over only for touches that start in the left half of the screen, move more
 * horizontally than vertically beyond touch slop, and are not claimed by a registered scrollable
 * view under the finger. onTouchEvent then scrolls contentView by each move delta. On release it
 * chooses open or closed from fling velocity or drag distance and passes the result to
 * SwipeListener.onSettle. setContentView must be called before events arrive, and the Scroller is
 * only checked and aborted here.
 */
package com.melrivik.widget.swipe;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.Scroller;

import com.melrivik.R;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;
import com.melrivik.utils.StatusBarUtils;
import com.melrivik.widget.reply.ReplyEmojiLayout;
import com.melrivik.widget.reply.ReplyLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeTouchHelper implements ContextCleanable {
    /**
     * Id of the pointer driving the gesture, or -1 after a gesture ends.
     */
    private int activePointerId;
    private boolean dragging;
    private boolean offsetEnabled;
    private int statusBarHeight;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int screenWidth;
    private View contentView;
    private int touchSlop;
    private int downY;
    /**
     * Anchor X for direction and distance checks, set on down, on drag start and whenever the
     * active pointer changes.
     */
    private int lastTouchX;
    /**
     * Previous X of the active pointer, used to compute each move's scroll delta.
     */
    private int lastX;
    private int maxFlingVelocity;
    private int minFlingVelocity;

    private SwipeListener listener;
    private List<View> views;
    /**
     * Registered view found under the last down, or null, which canSwipe consults before a drag
     * may start.
     */
    private View targetView;

    /**
     * True when the current gesture began in the left half of the screen; only such gestures can
     * start a drag while intercepting.
     */
    private boolean swipeFromEdge = false;

    /**
     * Reads screen width, touch slop, fling velocity limits and status bar height from context,
     * and registers with the cleanup registry for that context so cleanup can be invoked later.
     */
    public SwipeTouchHelper(Context context, Scroller scroller) {
        this.scroller = scroller;
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        views = new ArrayList<>();
        ContextCleanupRegistry.getInstance().registerCleanable(context, this);
        statusBarHeight = StatusBarUtils.getStatusBarHeight(context);
    }

    // Adds the status bar height to y unless offsetEnabled is set.
    private int applyOffset(int y) {
        return offsetEnabled ? y : y + statusBarHeight;
    }

    /**
     * Starts each gesture with an empty tracker, reusing an existing one rather than obtaining
     * another.
     */
    private void resetVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    /**
     * Scans registered views from last to first, so later-added views win where they overlap, and
     * keeps the first visible one whose on-screen rectangle contains the point. For a ReplyLayout,
     * the first child of its action container is tested instead when one exists, so the target may
     * be an emoji panel.
     */
    private void findTouchTarget(int x, int y) {
        y = applyOffset(y);
        targetView = null;
        for (int i = views.size() - 1; i >= 0; i--) {
            View view = views.get(i);
            if (view instanceof ReplyLayout) {
                ViewGroup actionLayout = (ViewGroup) view.findViewById(R.id.layout_reply_action);
                if (actionLayout.getChildCount() > 0) {
                    view = actionLayout.getChildAt(0);
                }
            }
            if (view == null || view.getVisibility() != View.VISIBLE) {
                continue;
            }
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            if (rect.contains(x, y)) {
                targetView = view;
                break;
            }
        }
    }

    private void dispatchSettle(int from, int to, boolean willOpen) {
        if (listener != null) {
            listener.onSettle(from, to, willOpen);
        }
    }

    /**
     * True only when the pager shows its first page and the finger is at or to the right of the
     * anchor; for example, lastTouchX 100 and x 130 give 30 >= 0.
     */
    private boolean canScrollViewPager(View view, int x) {
        ViewPager pager = (ViewPager) view;
        return pager.getCurrentItem() == 0 && x - lastTouchX >= 0;
    }

    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * With no target, a drag is allowed. A pager or emoji panel allows it only on its first page
     * while moving right. A horizontal scroll view allows it only when scrolled fully left while
     * moving right. A reply layout defers to its action child, and any other registered view
     * blocks the drag.
     */
    private boolean canSwipe(int x, int y) {
        y = applyOffset(y);
        boolean can = true;
        if (targetView != null) {
            View view = targetView;
            if (view == null) {
                can = true;
            } else if (view instanceof ViewPager) {
                can = canScrollViewPager(view, x);
            } else if (view instanceof HorizontalScrollView) {
                if (((HorizontalScrollView) view).getScrollX() != 0 || x - lastTouchX < 0) {
                    can = false;
                }
            } else if (view instanceof ReplyLayout) {
                ViewGroup actionLayout = (ViewGroup) view.findViewById(R.id.layout_reply_action);
                can = actionLayout.getChildCount() > 0 ? canEmojiPagerScroll(actionLayout.getChildAt(0), x) : true;
            } else if (view instanceof ReplyEmojiLayout) {
                can = canEmojiPagerScroll(view, x);
            } else {
                can = false;
            }
        }
        return can;
    }

    /**
     * Views other than ReplyEmojiLayout don't block the swipe, and an emoji panel defers to its
     * inner pager.
     */
    private boolean canEmojiPagerScroll(View v, int x) {
        return v instanceof ReplyEmojiLayout ? canScrollViewPager((ViewPager) v.findViewById(R.id.layout_reply_emoji_viewpager), x) : true;
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * When the lifted pointer was the active one, tracking moves to the other of the first two
     * pointers. The velocity tracker is cleared so samples from both pointers aren't mixed.
     */
    private void onPointerUp(MotionEvent event) {
        // Extracts the lifted pointer's index from the action bits; for example, an action of
        // 0x0106 gives (0x0106 & 0xff00) >> 8 = 1.
        int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        if (event.getPointerId(pointerIndex) == activePointerId) {
            int newIndex;
            if (pointerIndex == 0) {
                newIndex = 1;
            } else {
                newIndex = 0;
            }
            lastTouchX = (int) event.getX(newIndex);
            activePointerId = event.getPointerId(newIndex);
            if (velocityTracker != null) {
                velocityTracker.clear();
            }
        }
    }

    public void setContentView(View view) {
        contentView = view;
    }

    public void setListener(SwipeListener listener) {
        this.listener = listener;
    }

    public void setOffsetEnabled(boolean enabled) {
        offsetEnabled = enabled;
    }

    /**
     * Returns true only while dragging, so the host takes over the gesture once a swipe is
     * recognised.
     */
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = true;
        int action = event.getAction();
        // Already dragging: keep intercepting moves.
        if (action == MotionEvent.ACTION_MOVE && this.dragging) {
            return intercepted;
        }
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getX();
                lastTouchX = lastX;
                downY = (int) event.getY();
                activePointerId = event.getPointerId(0);
                resetVelocityTracker();
                velocityTracker.addMovement(event);
                // A settle animation still running means the new touch grabs the content, so
                // interception starts on the down itself.
                this.dragging = !scroller.isFinished();
                findTouchTarget(lastX, downY);
                // onSwipeStart fires on every down that doesn't catch a running animation, even if
                // no drag follows.
                if (listener != null && !this.dragging) {
                    listener.onSwipeStart();
                }
                // For example, on a screen 1080 px wide, only downs at x <= 540 can start a swipe.
                this.swipeFromEdge = lastTouchX <= screenWidth / 2;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                activePointerId = -1;
                releaseVelocityTracker();
                swipeFromEdge = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are ignored for gestures that started in the right half or after the
                // pointer was cleared.
                if (this.swipeFromEdge && this.activePointerId != -1) {
                    int index = event.findPointerIndex(this.activePointerId);
                    if (index != -1) {
                        int x = (int) event.getX(index);
                        int y = (int) event.getY(index);
                        int dx = Math.abs(x - lastTouchX);
                        int dy = Math.abs(y - downY);
                        boolean canSwipe = canSwipe(x, y);
                        // For example, with touchSlop 16, a move from (100,200) to (140,210) gives
                        // dx 40, which beats both dy 10 and the slop, so a drag starts if canSwipe
                        // allows it.
                        if (dx > dy && dx > this.touchSlop && canSwipe) {
                            this.dragging = true;
                            // Re-anchors at the drag start, so onTouchEvent scrolls from here
                            // without a jump and measures release distance from here.
                            this.lastTouchX = x;
                            this.lastX = this.lastTouchX;
                            ensureVelocityTracker();
                            this.velocityTracker.addMovement(event);
                            ViewParent parent = this.contentView.getParent();
                            if (parent != null) {
                                // Stops ancestors from taking the rest of the gesture.
                                parent.requestDisallowInterceptTouchEvent(true);
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(event);
                break;
            default:
                break;
        }
        if (!this.dragging) {
            intercepted = false;
        }
        return intercepted;
    }

    /**
     * Views added here are hit-tested on each down and may veto a swipe through canSwipe.
     */
    public void addScrollableView(View view) {
        views.add(view);
    }

    /**
     * Returns true after handling every event, except for a down when contentView is a view group
     * with no children.
     */
    public boolean onTouchEvent(MotionEvent event) {
        ensureVelocityTracker();
        boolean consumed = false;
        // A copy of the event is fed to the velocity tracker after the switch and recycled at the
        // end.
        MotionEvent vtev = MotionEvent.obtain(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // An empty content group has nothing to drag, so the down is left unconsumed.
                if (!(this.contentView instanceof ViewGroup) || ((ViewGroup) this.contentView).getChildCount() != 0) {
                    this.dragging = !this.scroller.isFinished();
                    if (this.dragging) {
                        ViewParent parent = this.contentView.getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    // Touching during a settle animation stops it, and dragging continues from the
                    // current scroll position.
                    if (!this.scroller.isFinished()) {
                        this.scroller.abortAnimation();
                    }
                    this.lastTouchX = (int) event.getX();
                    this.lastX = this.lastTouchX;
                    this.activePointerId = event.getPointerId(0);
                    break;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.dragging) {
                    // Velocity is in pixels per second and capped at the system's maximum fling
                    // velocity.
                    this.velocityTracker.computeCurrentVelocity(1000, (float) this.maxFlingVelocity);
                    int xv = (int) this.velocityTracker.getXVelocity(this.activePointerId);
                    int scrollX = this.contentView.getScrollX();
                    int dstX = Math.abs(scrollX);
                    boolean isOpenDirection = false;
                    // A slow release opens only if the finger moved more than half the content
                    // width from the anchor. A fast release opens when moving right (xv > 0) and
                    // closes when moving left.
                    if (Math.abs(xv) <= this.minFlingVelocity) {
                        if (Math.abs(this.lastTouchX - event.getX()) > ((float) (this.contentView.getWidth() / 2))) {
                            isOpenDirection = true;
                            // For example, width 1080 and scrollX -300 give dstX -(1080 - 300) =
                            // -780 on open; on close, dstX stays |scrollX| = 300.
                            dstX = -(this.contentView.getWidth() - dstX);
                        }
                    } else if (xv > 0) {
                        isOpenDirection = true;
                        dstX = -(this.contentView.getWidth() - dstX);
                    }
                    // The listener gets the current scrollX as the start, and this helper performs
                    // no settle scroll itself.
                    dispatchSettle(scrollX, dstX, isOpenDirection);
                    this.activePointerId = -1;
                }
                this.swipeFromEdge = false;
                // Called once, when the gesture ends.
                if (listener != null) {
                    listener.onSwipeEnd();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int activePointerIndex = event.findPointerIndex(this.activePointerId);
                if (activePointerIndex != -1) {
                    int x = (int) event.getX(activePointerIndex);
                    // Positive when the finger moves left; scrollBy with a negative delta moves
                    // the content right.
                    int deltaX = this.lastX - x;
                    if (!this.dragging && Math.abs(deltaX) > this.touchSlop) {
                        ViewParent parent = this.contentView.getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                        this.dragging = true;
                        // Removes the slop from the first delta so the content doesn't jump by it;
                        // for example, deltaX -40 with slop 16 becomes -24.
                        if (deltaX > 0) {
                            deltaX -= this.touchSlop;
                        } else {
                            deltaX += this.touchSlop;
                        }
                    }
                    if (this.dragging) {
                        // Clamps scrollX to at most 0, so the content never moves left of its
                        // resting position; for example, scrollX -50 and deltaX 80 yield deltaX 50
                        // and a final scrollX of 0.
                        if (this.contentView.getScrollX() + deltaX >= 0) {
                            deltaX = -this.contentView.getScrollX();
                        }
                        this.contentView.scrollBy(deltaX, 0);
                    }
                    this.lastX = x;
                    break;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A new finger becomes the active pointer and re-anchors both X positions.
                int index = event.getActionIndex();
                this.lastTouchX = (int) event.getX(index);
                this.lastX = this.lastTouchX;
                this.activePointerId = event.getPointerId(index);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(event);
                // Re-reads X for whichever pointer is now active, so the next move delta starts
                // from its position.
                this.lastTouchX = (int) event.getX(event.findPointerIndex(this.activePointerId));
                this.lastX = this.lastTouchX;
                break;
        }
        if (this.velocityTracker != null) {
            this.velocityTracker.addMovement(vtev);
        }
        vtev.recycle();
        consumed = true;
        return consumed;
    }

    @Override
    public void cleanup() {
        releaseVelocityTracker();
        if (views != null) {
            views.clear();
            views = null;
        }
        listener = null;
        scroller = null;
        contentView = null;
        targetView = null;
        dragging = false;
        touchSlop = 0;
        activePointerId = 0;
        lastTouchX = 0;
        downY = 0;
        lastX = 0;
        maxFlingVelocity = 0;
        minFlingVelocity = 0;
    }
}
