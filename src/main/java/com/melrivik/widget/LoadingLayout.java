/*
 * Overlay that switches among loading, failure, no-data and network-error status views found in
 * its inflated layout, keeping the one on screen in currentView. attachTo can wrap an activity's
 * existing content so these views stack over it. Each show method makes the layout visible, hides
 * the previous status view, shows the new one and attaches a click listener built on this layout.
 * An extra view can be added once under the fail state and once under the no-data state.
 */
package com.melrivik.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;

public class LoadingLayout extends FrameLayout implements ContextCleanable {
	private boolean failMoreAdded = false;
	private LinearLayout failMoreLayout;
	private boolean noDataMoreAdded = false;
	private LinearLayout noDataMoreLayout;
	private View currentView;
	private View failView;
	private View loadingView;
	private View networkErrorView;
	private View noDataView;
	/**
	 * Set by setOnLoadingAction and dropped by cleanup.
	 */
	RetryListener loadingAction;

	public LoadingLayout(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		ContextCleanupRegistry.getInstance().registerCleanable(context,this);
	}

	/**
	 * Starts in the loading state; currentView is seeded with loadingView so showLoading has a
	 * non-null view to compare against.
	 */
	private void bindViews(View view) {
		loadingView = view.findViewById(R.id.loading_layout_loading);
		failView = view.findViewById(R.id.loading_layout_fail);
		noDataView = view.findViewById(R.id.loading_layout_nodata);
		networkErrorView = view.findViewById(R.id.loading_layout_network_error);
		noDataMoreLayout = (LinearLayout)view.findViewById(R.id.loading_layout_nodata_more);
		failMoreLayout = (LinearLayout)view.findViewById(R.id.loading_layout_fail_more);
		currentView = loadingView;
		showLoading();
	}

	/**
	 * Only the first non-null view is added, and later calls are ignored even with a different
	 * view; the hidden container becomes visible on that first add.
	 */
	public void addFailMoreView(View view) {
		if ((view != null) && (!failMoreAdded)) {
			failMoreAdded = true;
			this.failMoreLayout.setVisibility(View.VISIBLE);
			this.failMoreLayout.addView(view);
		}
	}

	/**
	 * Same once-only rule as addFailMoreView, applied to the no-data state.
	 */
	public void addNoDataMoreView(View view) {
		if ((view != null) && (!noDataMoreAdded)) {
			noDataMoreAdded = true;
			this.noDataMoreLayout.setVisibility(View.VISIBLE);
			this.noDataMoreLayout.addView(view);
		}
	}

	/**
	 * Moves the first child of the activity's content frame into this layout at index 0, so it
	 * sits beneath the status views, then puts this layout into the content frame in its place.
	 * The content frame must already have a child, and this layout must not already have a parent.
	 */
	public void attachTo(Activity activity) {
		ViewGroup viewgroup = (ViewGroup)activity.findViewById(android.R.id.content);
		View child = viewgroup.getChildAt(0);
		viewgroup.removeView(child);
		addView(child, 0);
		viewgroup.addView(this);
	}

	@Override
	public void cleanup() {
		this.loadingAction = null;
		this.loadingView = null;
		this.failView = null;
		this.noDataView = null;
		this.networkErrorView = null;
		this.currentView = null;
	}

	/**
	 * Hides the status view on screen but keeps currentView, so the next show call still treats
	 * that view as the one to replace.
	 */
	public void hideCurrent() {
		if (this.currentView != null) {
			this.currentView.setVisibility(View.GONE);
		}
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews(this);
	}

	/**
	 * Overridden so the background goes onto each status view that was found, not onto this layout
	 * itself.
	 */
	public void setBackgroundResource(int resId) {
		if (this.loadingView != null) {
			this.loadingView.setBackgroundResource(resId);
		}
		if (this.failView != null) {
			this.failView.setBackgroundResource(resId);
		}
		if (this.noDataView != null) {
			this.noDataView.setBackgroundResource(resId);
		}
		if (this.networkErrorView != null) {
			this.networkErrorView.setBackgroundResource(resId);
		}
	}

	/**
	 * The fail view's params must be FrameLayout.LayoutParams; after the margin change the layout
	 * switches to the fail state.
	 */
	public void setFailTopMargin(int topMargin) {
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)failView.getLayoutParams();
		layoutParams.topMargin = topMargin;
		failView.setLayoutParams(layoutParams);
		showFail();
	}

	public void setLoadingTopMargin(int topMargin) {
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)loadingView.getLayoutParams();
		layoutParams.topMargin = topMargin;
		loadingView.setLayoutParams(layoutParams);
		showLoading();
	}

	public void setOnLoadingAction(RetryListener listener) {
		this.loadingAction = listener;
	}

	/**
	 * The listener is attached only when switching from another view; calling this while already
	 * in the fail state changes nothing.
	 */
	public void showFail() {
		setVisibility(View.VISIBLE);
		if (!currentView.equals(failView)) {
			currentView.setVisibility(View.GONE);
			this.failView.setVisibility(View.VISIBLE);
			currentView = failView;
			currentView.setOnClickListener(new LoadingRetryClickListener(this));
		}
	}

	/**
	 * Unlike showFail, this always re-shows the loading view and sets a fresh listener, even when
	 * loading is already current.
	 */
	public void showLoading() {
		setVisibility(View.VISIBLE);
		if (!currentView.equals(loadingView)) {
			currentView.setVisibility(View.GONE);
		}
		loadingView.setVisibility(View.VISIBLE);
		currentView = loadingView;
		loadingView.setOnClickListener(new LoadingEmptyClickListener(this));
	}

	/**
	 * The text always replaces the label. The icon is set as the label's top drawable at its
	 * intrinsic size only when iconResId is positive, so passing 0 leaves any earlier icon in
	 * place.
	 */
	public void showNoData(String text, int iconResId) {
		setVisibility(View.VISIBLE);
		if (!currentView.equals(noDataView)) {
			currentView.setVisibility(View.GONE);
		}
		noDataView.setVisibility(View.VISIBLE);
		TextView viewtext = (TextView)noDataView.findViewById(R.id.loading_layout_nodata_tv);
		viewtext.setText(text);
		if (iconResId > 0) {
			Drawable drawable = getResources().getDrawable(iconResId);
			if (drawable != null) {
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				viewtext.setCompoundDrawables(null, drawable, null, null);
			}
		}
		currentView = noDataView;
		noDataView.setOnClickListener(new LoadingNoopClickListener(this));
	}

	public void showNoDataWithMargin(int topMargin, int backgroundResId, String text, int iconResId) {
		setVisibility(View.VISIBLE);
		// This replaces any margins set in the layout XML.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		layoutParams.setMargins(0, topMargin, 0, 0);
		noDataView.setLayoutParams(layoutParams);
		// A backgroundResId of 0 or less keeps the no-data view's current background.
		if (backgroundResId > 0) {
			noDataView.setBackgroundResource(backgroundResId);
		}
		showNoData(text, iconResId);
	}

}
