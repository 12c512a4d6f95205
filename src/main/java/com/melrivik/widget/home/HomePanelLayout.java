/*
 * Wrapper that lays the home panel over an activity's existing content, and forwards show and hide
 * requests to the inner item layout found after inflation.
 */
package com.melrivik.widget.home;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melrivik.R;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;

/**
 * Layout to show home activity panel
 */
public class HomePanelLayout extends FrameLayout implements ContextCleanable {

	/**
	 * Set in onFinishInflate and cleared in cleanup; show and hide need it set.
	 */
	private HomePanelItemLayout itemLayout;

	public HomePanelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Registered with the context so cleanup runs when that context is cleaned up.
		ContextCleanupRegistry.getInstance().registerCleanable(context, this);
	}

	/**
	 * Refresh home panel visibility
	 */
	public void show() {
		itemLayout.updateVisibility();
	}

	/**
	 * Attach home panel to a activity
	 * 
	 * @param activity
	 *            a activity to attach
	 */
	public void attachToActivity(Activity activity) {
		// The content root is the activity's android.R.id.content frame.
		ViewGroup contentRoot = (ViewGroup) activity
				.findViewById(android.R.id.content);
		View rootView = contentRoot.getChildAt(0);
		// The existing content view moves into this layout at index 0, so the panel children are
		// drawn after it and appear on top.
		if (rootView != null) {
			contentRoot.removeView(rootView);
			addView(rootView, 0);
		}
		// This layout must have no parent yet, as ViewGroup.addView rejects a view that is already
		// attached.
		contentRoot.addView(this);
	}

	/**
	 * Hide home panel
	 */
	public void hide() {
		itemLayout.hidePanel();
	}

	@Override
	public void cleanup() {
		// Children are removed and the reference dropped; after this, show and hide can no longer
		// reach the item layout.
		if(itemLayout != null){
			itemLayout.removeAllViews();
			itemLayout = null;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		this.itemLayout = (HomePanelItemLayout) this
				.findViewById(R.id.layout_home_panel_item_layout);
	}
}
