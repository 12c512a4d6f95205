/*
 * Section title row that binds a title and a "more" text view after inflation, lets callers set
 * the title and attach a listener to "more", and drops both views on cleanup.
 */
package com.melrivik.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;

public class HomeTitleLayout extends LinearLayout implements ContextCleanable {

	/**
	 * May be null before inflation, after cleanup, or if the id is absent; each setter checks
	 * this.
	 */
	private TextView titleView;
	private TextView moreView;

	public HomeTitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		ContextCleanupRegistry.getInstance().registerCleanable(context, this);
	}

	private void bindViews(View v){
		// Views are found by id within this layout.
		titleView = (TextView) v.findViewById(R.id.fragment_home_type_title_title);
		moreView = (TextView) v.findViewById(R.id.fragment_home_type_title_more);
	}

	@Override
	public void cleanup() {
		titleView = null;
		// The listener is removed before the reference is dropped.
		if(moreView != null){
			moreView.setOnClickListener(null);
			moreView = null;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews(this);
	}

	/**
	 * Any call makes the "more" view visible, even with a null listener.
	 */
	public void setMoreOnClickListener(OnClickListener l){
		if(moreView != null){
			moreView.setVisibility(View.VISIBLE);
			moreView.setOnClickListener(l);
		}
	}

	public void setTitle(String text){
		// Once cleaned up, the title stays as it was instead of throwing.
		if(titleView != null){
			titleView.setText(text);
		}
	}

}
