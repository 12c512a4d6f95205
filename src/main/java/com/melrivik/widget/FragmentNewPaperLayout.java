/*
 * A RelativeLayout whose height is forced to the sum of its children's measured heights, with the
 * second child counted at half its height.
 */
package com.melrivik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 新闻布局
 */
public class FragmentNewPaperLayout extends RelativeLayout {

    public FragmentNewPaperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: children measuring 100, 80 and 50 give 100 + 40 + 50 = 190. That total is
        // passed as an EXACTLY height, so the incoming height spec does not limit the final
        // height. Each child is first measured against the original specs.
        int h = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            if (i == 1) {
                h += (childView.getMeasuredHeight() / 2);
            } else {
                h += childView.getMeasuredHeight();
            }
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h,
                MeasureSpec.EXACTLY));
    }

}
