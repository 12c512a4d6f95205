/*
 * A ListView whose scrolling can be switched off. When it is off, the list stops intercepting
 * touch events, so drags that start on a child stay with that child, and its bottom padding is
 * removed until scrolling is turned back on.
 */
package com.melrivik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class PostDetailListView extends ListView {
	private boolean scrollable;
	private int savedPaddingBottom;
	public PostDetailListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scrollable = true;
	}
	public void removeBottomPadding(){
		// Calling this twice in a row saves 0 the second time, and restore then puts back 0.
		savedPaddingBottom=getPaddingBottom();
		setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), 0);
	}
	public void restoreBottomPadding(){
		setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), savedPaddingBottom);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return scrollable?super.onInterceptTouchEvent(ev):false;
	}
	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
		if(scrollable){
			restoreBottomPadding();
		}else{
			removeBottomPadding();
		}
	}
}
