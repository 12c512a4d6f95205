/*
 * Draws comments that scroll from the right edge to the left, driven by a handler message loop.
 * New items wait in waitingItems. Each tick in the prepare or resume state moves the head of that
 * queue into showingItems once it no longer overlaps the last shown item, then reschedules itself
 * every 10 ms while items are showing and invalidates. onDraw shifts each shown item left and
 * drops it once it is fully off screen. The lifecycle methods change state only by scheduling a
 * message.
 */
package com.melrivik.widget.danmaku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;
import com.melrivik.utils.RandomUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DanmakuView extends View implements ContextCleanable {
    private List<DanmakuItem> showingItems;
    private boolean paused;
    private List<DanmakuItem> waitingItems;
    private ViewHandler handler;
    /**
     * One of the STATE_ values; it is also the what of the message last scheduled by
     * scheduleMessage.
     */
    private int state = STATE_READY;
    private int delay = DELAY;

    private static final int STATE_READY = 0;
    private static final int STATE_PREPARE = 1;
    private static final int STATE_PAUSE = 2;
    private static final int STATE_CLEAR = 3;
    private static final int STATE_RESUME = 4;
    private static final int STATE_FINISH = 5;
    private static final int DELAY = 10;
    /**
     * Pixels each shown item moves left per draw outside the pause state.
     */
    private static final int MOVE_DISTANCE = 4;

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.waitingItems = new ArrayList();
        this.showingItems = new LinkedList();
        this.handler = new ViewHandler(this);
        ContextCleanupRegistry.getInstance().registerCleanable(context, this);
    }

    private void scheduleMessage(int state) {
        if (this.handler != null) {
            // Removes the message queued for the old state before switching, so each call replaces
            // the pending message from the previous one.
            this.handler.removeMessages(this.state);
            this.state = state;
            this.handler.sendEmptyMessageDelayed(state, (long) this.delay);
        }
    }

    private TextPaint createPaint(DanmakuItem item) {
        TextPaint textPaint;

        textPaint = new TextPaint();
        textPaint.setColor(item.textColor);
        textPaint.setShadowLayer(0.7f, 0.7f, 0.7f, item.shadowColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(item.textSize);
        return textPaint;
    }

    private void prepareItem(DanmakuItem item) {
        TextPaint paint;
        int layoutWidth;
        int remain;

        paint = createPaint(item);
        if (item.layout == null) {
            // The layout is built once per item at the text's single-line width and then kept, so
            // a held-back item is not laid out again.
            layoutWidth = (int) StaticLayout.getDesiredWidth(item.text, paint);
            item.layout = new StaticLayout(item.text, paint, layoutWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
            item.layoutWidth = (float) layoutWidth;
        }
        // Start at the right edge, at a random height that keeps the text inside the view
        item.x = (float) getWidth();
        remain = getHeight() - item.layout.getHeight();
        if (remain < 0) {
            remain = 0;
        }
        // Example: a view 300 px tall and a 40 px layout pass 260 to RandomUtils.nextRandomInt; a
        // layout taller than the view passes 0.
        item.y = (float) RandomUtils.nextRandomInt(remain);
        item.viewWidth = getWidth();
        item.viewHeight = getHeight();
    }

    public void start() {
        this.paused = false;
        scheduleMessage(STATE_PREPARE);
    }

    public synchronized void handleTick(Message message) {
        DanmakuItem current;
        DanmakuItem last;
        RectF lastRect;
        RectF currentRect;
        boolean intersects;

        intersects = false;
        // Only the prepare state, and the resume state when not paused, move items; any other
        // state just redraws and ends the loop without rescheduling.
        switch (this.state) {
            case STATE_PREPARE:
                break;
            case STATE_RESUME:
                if (!this.paused) {
                    break;
                }
                invalidate();
                return;
            default:
                invalidate();
                return;
        }
        if (!this.waitingItems.isEmpty()) {
            current = (DanmakuItem) this.waitingItems.get(0);
            // prepareItem resets x and picks a new y on every tick, so a held-back item gets a
            // fresh height on each attempt.
            prepareItem(current);

            currentRect = new RectF(
                    current.x,
                    current.y,
                    current.x + current.layoutWidth,
                    current.y + (float) current.layout.getHeight()
            );

            intersects = false;
            if (!this.showingItems.isEmpty()) {
                last = (DanmakuItem) this.showingItems.get(this.showingItems.size() - 1);
                // Rescales the last item to the current size: x = 300 in a 600 px wide view
                // becomes 600 once the view is 1200 px wide.
                last.x = (last.x * ((float) getWidth())) / ((float) last.viewWidth);
                last.y = (last.y * ((float) getHeight())) / ((float) last.viewHeight);
                last.viewWidth = getWidth();
                last.viewHeight = getHeight();

                lastRect = new RectF(
                        last.x,
                        last.y,
                        last.x + last.layoutWidth,
                        last.y + (float) last.layout.getHeight()
                );

                // Hold the next item back while it would overlap the last one or the last one is still in the right half
                intersects = lastRect.contains(currentRect.left, currentRect.top)
                        || lastRect.contains(currentRect.right, currentRect.top)
                        || lastRect.contains(currentRect.left, currentRect.bottom)
                        || lastRect.contains(currentRect.right, currentRect.bottom)
                        || lastRect.right > ((float) (getWidth() / 2));

            }
            // When held back, the item stays first in waitingItems and is tried again on the next
            // tick.
            if (!intersects) {
                this.waitingItems.remove(0);
                this.showingItems.add(current);
            }
        }

        if (!this.showingItems.isEmpty()) {
            // The loop ends once nothing is waiting or showing; addDanmaku restarts it when an
            // item arrives in an empty queue.
            scheduleMessage(this.state);
        }
        invalidate();
    }

    public void addDanmaku(DanmakuItem item) {
        if (this.waitingItems != null && this.waitingItems.isEmpty()) {
            // Schedules a tick in the current state when the queue was empty, restarting a loop
            // that may have stopped.
            scheduleMessage(this.state);
        }
        this.waitingItems.add(item);
    }

    public void release() {
        if (this.handler != null) {
            // pause() has to run before handler is nulled, since scheduleMessage does nothing
            // without a handler.
            pause();
            this.handler = null;
        }

        if (this.waitingItems != null) {
            this.waitingItems.clear();
            this.waitingItems = null;
        }
        if (this.showingItems != null) {
            this.showingItems.clear();
            this.showingItems = null;
        }
        this.state = STATE_READY;
    }

    public void pause() {
        this.paused = true;
        // A finished view stays in the finish state when paused, so onDraw keeps drawing nothing.
        if (this.state != STATE_FINISH) {
            scheduleMessage(STATE_PAUSE);
        } else {
            scheduleMessage(STATE_FINISH);
        }
    }

    @Override
    public void cleanup() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }

        if (this.waitingItems != null) {
            this.waitingItems.clear();
            this.waitingItems = null;
        }
        if (this.showingItems != null) {
            this.showingItems.clear();
            this.showingItems = null;
        }
    }

    public void finish() {
        scheduleMessage(STATE_FINISH);
    }

    public void resume() {
        scheduleMessage(STATE_RESUME);
    }

    public boolean isIdle() {
        // DanmakuController uses this to hand over a new comment only while this view is advancing
        // items.
        return this.state == STATE_RESUME || this.state == STATE_PREPARE;
    }

    public void clearItems() {
        // Switching to the clear state makes onDraw draw nothing, and both queues are emptied.
        scheduleMessage(STATE_CLEAR);
        this.waitingItems.clear();
        this.showingItems.clear();
    }

    public boolean isPaused() {
        return this.paused;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recreates the queues and the handler if cleanup dropped them earlier, so a reattached
        // view can run again.
        if (this.showingItems == null) {
            this.showingItems = new LinkedList<>();
        }
        if (this.waitingItems == null) {
            this.waitingItems = new LinkedList<>();
        }
        if (this.handler == null) {
            this.handler = new ViewHandler(this);
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Nothing is drawn in the finish, clear or ready states; in the pause state items are
        // drawn but not moved.
        if (this.state != STATE_FINISH && this.state != STATE_CLEAR && this.state != STATE_READY) {
            for (int i = 0; i < this.showingItems.size(); i++) {
                DanmakuItem item = (DanmakuItem) this.showingItems.get(i);
                canvas.save();
                // Rescaling keeps the item's relative position when the view size changes between
                // draws.
                item.x = (item.x * ((float) getWidth())) / ((float) item.viewWidth);
                item.y = (item.y * ((float) getHeight())) / ((float) item.viewHeight);
                item.viewWidth = getWidth();
                item.viewHeight = getHeight();
                canvas.translate(item.x, item.y);
                item.layout.draw(canvas);
                if (this.state != STATE_PAUSE) {
                    item.x -= (float) MOVE_DISTANCE;
                    if (item.x + item.layoutWidth <= 0.0f) {
                        // i-- keeps the index on the element that slid into the removed slot.
                        this.showingItems.remove(i);
                        i--;
                    }
                }
                canvas.restore();
            }
        }
    }
}
