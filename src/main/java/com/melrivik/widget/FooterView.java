/*
 * Footer row whose content can be shown or collapsed; unlike the other widgets here, it does not
 * register with the cleanup registry.
 */
package com.melrivik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivik.R;

public class FooterView extends LinearLayout {

	TextView footerText;
	
	public FooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Acts on the first child only, which must exist; GONE frees that child's space, so the footer
	 * collapses when its content is hidden.
	 */
	public void setContentVisible(boolean visible) {
        getChildAt(0).setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.footerText = (TextView) this.findViewById(R.id.layout_footerview);
	}
	
}
