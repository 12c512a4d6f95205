/*
 * TextView subclass that adds no behaviour and only forwards the inflation constructor.
 */
package com.melrivik.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TabItemLayout extends TextView{

	public TabItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
}
