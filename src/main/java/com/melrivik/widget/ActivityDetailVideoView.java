/*
 * Shows a referenced video post as a cover image and a title, and makes the whole row clickable.
 * Child views are found in onFinishInflate. setVideoBean fills them and installs a
 * ShareClickListener built on this view. cleanup() removes that listener and drops the child
 * references when the registry cleans up the context.
 */
package com.melrivik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.VideoPostRefBean;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;
import com.melrivik.utils.ImageUtils;
import com.melrivik.widget.video.VideoCoverImageView;

public class ActivityDetailVideoView extends LinearLayout implements ContextCleanable {

	private TextView titleView;
	private VideoCoverImageView coverView;
	/**
	 * Last bean passed to setVideoBean, kept package-visible for code in this package that holds
	 * this view.
	 */
	VideoPostRefBean bean;
	
	public ActivityDetailVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		ContextCleanupRegistry.getInstance().registerCleanable(context, this);
	}
	
	@Override
	public void cleanup() {
		this.setOnClickListener(null);
		this.coverView = null;
		this.titleView = null;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		this.coverView = (VideoCoverImageView) this.findViewById(R.id.activity_detail_post_icon);
		this.titleView = (TextView) this.findViewById(R.id.activity_detail_post_title);
	}
	
	public void setVideoBean(VideoPostRefBean bean) {
		this.bean = bean;
		
		ImageUtils.displayImage(bean.videoPost, coverView, ImageUtils.getBasicOptions());
		titleView.setText(bean.videoTitle);
		
		// A new listener replaces any earlier one on each bind, so rebinding the same view does
		// not stack handlers.
		this.setOnClickListener(new ShareClickListener(this));
	}
	
}
