/*
 * Linear layout that paints a fixed background drawable stretched over its full area and lets go
 * of it when its context is cleaned up.
 */
package com.melrivik.widget.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.melrivik.R;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;

public class HomePersonTopView extends LinearLayout implements
		ContextCleanable {

	private Drawable backgroundDrawable;

	public HomePersonTopView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// LinearLayout skips onDraw by default; this turns it back on so the drawable is painted.
		setWillNotDraw(false);

		backgroundDrawable = getResources().getDrawable(R.drawable.person_top_bg);

		ContextCleanupRegistry.getInstance().registerCleanable(context, this);
	}

	@Override
	public void cleanup() {
		// Once cleared, onDraw paints nothing extra, thanks to the null check below.
		backgroundDrawable = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (backgroundDrawable != null) {
			// Bounds are reset on each draw so the drawable tracks size changes; children are
			// painted afterwards and appear above it.
			backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
			backgroundDrawable.draw(canvas);
		}
	}
}
