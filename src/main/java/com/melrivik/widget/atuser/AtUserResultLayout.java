/*
 * Shows picked users as tappable name items, sized so that three fit across a row. Tapping an item
 * removes it from the layout and then passes the click on to the caller's listener. Items are
 * added one at a time by addItem, and cleanup empties the layout.
 */
package com.melrivik.widget.atuser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;
import com.melrivik.utils.DensityUtils;
import com.melrivik.utils.ViewUtils;

public class AtUserResultLayout extends LinearLayout implements ContextCleanable {
    public AtUserResultLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers this view with ContextCleanupRegistry under its context, pairing it with the
        // cleanup() hook below.
        ContextCleanupRegistry.getInstance().registerCleanable(context, this);
    }

    public void addItem(AtUserSpanBean item, OnClickListener listener) {
        ViewGroup view;
        TextView nameView;

        view = (ViewGroup) ViewUtils.inflateView(getContext(), R.layout.activity_at_user_result_item);
        nameView = (TextView) view.findViewById(R.id.activity_at_user_result_item_name);
        nameView.setText(item.userName);
        // The wrapper removes this exact item view before calling listener, so the caller sees the
        // layout without it; listener may be null.
        view.setOnClickListener(new ResultItemClickListener(this, view, listener));
        addView(view);
    }

    @Override
    public void cleanup() {
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int count;
        int width;

        // Three items per row, with two 15dp gaps between them
        count = getChildCount();
        width = getMeasuredWidth();
        width -= getPaddingLeft();
        width -= getPaddingRight();
        // Example: a measured width of 720 px, no padding and 15dp = 30 px at density 2 give 720 -
        // 60 = 660, and 660 / 3 = 220 px per item.
        width -= DensityUtils.dpToPx(getContext(), 15.0F) * 2;
        width /= 3;

        for (int i = 0; i < count; i++) {
            View view;

            view = getChildAt(i);
            // Each child keeps the height it got from super.onMeasure and is forced to the
            // computed width.
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }
}
