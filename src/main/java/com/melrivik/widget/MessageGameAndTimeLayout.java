/*
 * Row layout whose height is forced to that of its tallest child. When its children together are
 * wider than the row, it re-measures them so the first child gives up the excess width.
 */
package com.melrivik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class MessageGameAndTimeLayout extends LinearLayout{

	public MessageGameAndTimeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The first pass measures each child with the parent's specs, summing widths and keeping
		// the largest height.
		int count = getChildCount();
        int measuredHeight = 0;
        int childrenWidth = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            childrenWidth += child.getMeasuredWidth();
             if(measuredHeight<=child.getMeasuredHeight()){
            	measuredHeight = child.getMeasuredHeight();
             }
        }
        super.onMeasure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
        
        int selfWidth = getMeasuredWidth();
        //额外的测量，如果调用 onMeasure 的时候，孩子的总得宽度大于了自身的宽度，需要进行调整
        if(childrenWidth>selfWidth){
	        for (int i = 0; i < count; i++) {
	            View child = getChildAt(i);	
	            if(i==0){
	            	// Example: children of 300 and 200 px in a 400 px row give an excess of 100,
	            	// so the first child is re-measured at exactly 200 px.
	            	measureChild(child, MeasureSpec.makeMeasureSpec(child.getMeasuredWidth()-(childrenWidth-selfWidth), MeasureSpec.EXACTLY), heightMeasureSpec);
	            }else{
	            	measureChild(child, MeasureSpec.makeMeasureSpec(child.getMeasuredWidth()+(childrenWidth-selfWidth), MeasureSpec.EXACTLY), heightMeasureSpec);
	            }
	        }
        }
	}
}
