package com.melrivik.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;

/**
 * Pager that keeps a height derived from its width and schedules timed messages on
 * CarouselAutoScrollHandler. Message 0 is scheduled 3000 ms ahead on construction, on
 * startAutoScroll and whenever a touch ends or is cancelled. It is removed on a touch down and on
 * stopAutoScroll, so pending messages are dropped while a finger is down. cleanup removes all
 * pending messages.
 */
public class ViewPagerToImageCarousel extends ViewPager implements ContextCleanable {
  private CarouselAutoScrollHandler handler=new CarouselAutoScrollHandler(this);

  public ViewPagerToImageCarousel(Context context, AttributeSet attrs) {
    super(context, attrs);
    handler.sendEmptyMessageDelayed(0, 3000L);
    ContextCleanupRegistry.getInstance().registerCleanable(context,this);
  }

  @Override
  public void cleanup() {
    if(handler!=null){
      handler.removeCallbacksAndMessages(null);
      handler=null;
    }
  }

  public void startAutoScroll() {
    handler.sendEmptyMessageDelayed(0, 3000L);
  }

  public void stopAutoScroll() {
    handler.removeMessages(0);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    switch(ev.getAction()){
      case MotionEvent.ACTION_DOWN:
        handler.removeMessages(0);
        break;
      case MotionEvent.ACTION_MOVE:
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        handler.sendEmptyMessageDelayed(0, 3000L);
        break;
    }
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int mode = MeasureSpec.getMode(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    if (mode == MeasureSpec.EXACTLY){
      // Example: an exact width of 900 px gives a height of 400 px; for other width modes the
      // incoming height spec is used unchanged.
      height = 4 * width / 9;
      heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Asks the parent not to intercept the rest of this gesture, so a scrolling parent doesn't
    // take over while the pager is being touched.
    getParent().requestDisallowInterceptTouchEvent(true);
    switch(event.getAction()){
      case MotionEvent.ACTION_DOWN:
        handler.removeMessages(0);
        break;
      case MotionEvent.ACTION_MOVE:
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        handler.sendEmptyMessageDelayed(0, 3000L);
        break;
    }
    return super.onTouchEvent(event);
  }

}
