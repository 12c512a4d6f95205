/*
 * Text view that, while selected, draws a white bar 40 pixels wide and 5 pixels high centred along
 * its bottom edge below the normal text.
 */
package com.melrivik.widget.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melrivik.R;

public class HomeItemTextView extends TextView{

	private Paint indicatorPaint;
	private int indicatorHalfWidth;

	public HomeItemTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Starts unselected, so no bar is drawn until setSelected(true) is called.
		setSelected(false);
		
		indicatorPaint = new Paint();
		indicatorPaint.setAntiAlias(true);
		indicatorPaint.setColor(getResources().getColor(R.color.white));
		// Half the bar's width, in raw pixels.
		indicatorHalfWidth = 20;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (isSelected()) {
			// For a 200x50 view the bar covers x 80 to 120 and y 45 to 50; it is drawn after the
			// text, so it lies on top.
			canvas.drawRect(getWidth() / 2 - indicatorHalfWidth, getHeight() - 5, 
					getWidth() / 2 + indicatorHalfWidth, getHeight(), indicatorPaint);
		}
	}
}
