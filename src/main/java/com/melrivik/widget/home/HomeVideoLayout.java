/*
 * Entry in the video list: after inflation it binds an image, title, game name, view count and
 * author name, and routes clicks on the whole entry to VideoLayoutClickListener.
 * setSimpleVideoItemBean stores the bean for that listener and fills the views, choosing a badge
 * by the bean's videoType. cleanup clears the references and the click listener.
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
import com.melrivik.bean.VideoSummaryBean2;
import com.melrivik.utils.ImageUtils;

/**
 * A simple video layout in video list in XML.
 */
public class HomeVideoLayout extends LinearLayout implements ContextCleanable {

	/**
	 * A HomeImageView, so it can draw the hot or new badge.
	 */
	private HomeImageView iconView;
	private TextView titleView;
	private TextView gameNameView;
	private TextView viewCountView;
	private TextView authorView;

	public HomeVideoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		ContextCleanupRegistry.getInstance().registerCleanable(context, this);
	}

	private void bindViews(View v) {
		iconView = (HomeImageView) v
				.findViewById(R.id.fragment_home_type_content_post_icon);
		titleView = (TextView) v
				.findViewById(R.id.fragment_home_type_content_post_title);
		gameNameView = (TextView) v
				.findViewById(R.id.fragment_home_type_content_game_name);
		viewCountView = (TextView) v
				.findViewById(R.id.fragment_home_type_content_view_count);
		authorView = (TextView) v
				.findViewById(R.id.fragment_home_type_content_auth_name);

		// Each inflation attaches a new listener that reads this layout's bean at click time.
		this.setOnClickListener(new VideoLayoutClickListener(this));
	}

	@Override
	public void cleanup() {
		iconView = null;
		titleView = null;
		gameNameView = null;
		viewCountView = null;
		iconView = null;
		// Clearing the bean means the click listener must not run after cleanup.
		bean = null;
		setOnClickListener(null);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		bindViews(this);
	}

	/**
	 * Package-visible so VideoLayoutClickListener can read the title, post id and videoType.
	 */
	VideoSummaryBean2 bean;

	/**
	 * Set video summary info to the layout.
	 */
	public void setSimpleVideoItemBean(VideoSummaryBean2 bean) {
		// Stored first so a click can use it, even while the image is still loading.
		this.bean = bean;
		ImageUtils.displayImage(bean.imageUrl, iconView, ImageUtils.getBasicOptions());
		// videoType 2 shows the hot badge, 1 the new badge
		if (bean.videoType == 2) {
			iconView.setHotRes(R.drawable.home_icon_hot);
		} else if (bean.videoType == 1) {
			iconView.setHotRes(R.drawable.home_icon_new);
		} else {
			// Any other videoType clears the badge, so a reused entry does not keep a previous
			// badge.
			iconView.setHotRes(0);
		}
		authorView.setText(bean.userName);
		titleView.setText(bean.videoTitle);
		gameNameView.setText(bean.gameTitle);
		// The count is converted to a string so setText gets text to show.
		viewCountView.setText(String.valueOf(bean.playCount));
	}
}
