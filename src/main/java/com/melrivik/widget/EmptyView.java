/*
 * Placeholder for an empty list, whose single text view shows either a string resource or a
 * literal message. The text view is found in onFinishInflate and released in cleanup(), so
 * setEmptyContent works only between those two calls.
 */
package com.melrivik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;

public class EmptyView extends FrameLayout implements ContextCleanable {
	
	private TextView noticeText;
	
	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ContextCleanupRegistry.getInstance().registerCleanable(context, this);
	}
	
	@Override
	public void cleanup() {
		this.noticeText = null;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		noticeText = (TextView) findViewById(R.id.layout_listview_empty_notice);
	}
	
	/**
	 * rstr is a string resource id, resolved through TextView.setText(int).
	 */
	public void setEmptyContent(int rstr) {
		this.noticeText.setText(rstr);
	}
	
	public void setEmptyContent(String content) {
		this.noticeText.setText(content);
	}
}
