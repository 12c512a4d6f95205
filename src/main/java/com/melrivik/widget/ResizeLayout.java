/*
 * Row that sizes itself to the width it is offered and the height of its tallest child, and
 * shrinks the first child when the children plus their margins are wider than that.
 */
package com.melrivik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ResizeLayout extends LinearLayout {

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int wm, int hm) {
		int totalWidth = MeasureSpec.getSize(wm);
		int height = 0;
		int width = 0;
		//重新测量孩子
		for(int i=0;i<getChildCount();i++){
			View child = getChildAt(i);
			measureChild(child,wm,hm);
			
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
			width += child.getMeasuredWidth() + params.leftMargin;
			width += params.rightMargin;
			if(height <= child.getMeasuredHeight()){
        height = child.getMeasuredHeight();
      }
			
		}
		
		// Example: with 400 px offered, a 250 px child with 10 px left and right margins plus a
		// 200 px child gives 470, so the first child is re-measured at 250 - 70 = 180 px.
		if(width > totalWidth) {
			int oldWidth = width-totalWidth;
			for(int i=0;i<getChildCount();i++){
				View child = getChildAt(i);
				int shouldW = child.getMeasuredWidth();
				if(i==0) {
					shouldW = child.getMeasuredWidth()-oldWidth;
				}
				measureChild(child,MeasureSpec.makeMeasureSpec(shouldW, MeasureSpec.EXACTLY),hm);
			}
		}
		setMeasuredDimension(totalWidth, height);
	}

}
