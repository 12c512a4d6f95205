/*
 * Shows up to four of a user's recent videos in rows counted as pairs, each cell with cover image,
 * essence badge, title, game name and view count. setVideos computes the row count, inflates rows
 * and lets bindVideoRow fill their cells; it also stores the owner id and name in package-visible
 * fields, while the more button and each cell get listeners holding this layout.
 */
package com.melrivik.widget.myzone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;
import com.melrivik.bean.SearchPostBean;
import com.melrivik.utils.ImageUtils;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.home.HomeImageView;

import java.util.List;

/**
 * The layout that holds recent videos of user zone.
 * 
 * 
 */
public class MyZoneVideoLayout extends LinearLayout implements ContextCleanable  {

	private ViewGroup container;// container for recent video boards
	private View noticeView;
	private View moreButton;

	private void bindViews(View v) {
		container = (ViewGroup) v
				.findViewById(R.id.activity_my_zone_layout_video_layout);
		noticeView = v.findViewById(R.id.activity_my_zone_layout_video_notice);
		moreButton = v.findViewById(R.id.activity_my_zone_layout_video_more);
		moreButton.setOnClickListener(new VideoShareClickListener(this));
	}

	/**
	 * Maps a row's children to list positions as index * childCount + i, so with two cells row 1
	 * covers positions 2 and 3.
	 */
	private void bindVideoRow(View row, List videos, int index) {
		ViewGroup p = (ViewGroup) row;
		int count = p.getChildCount();
		for (int i = 0; i < count; ++i) {
			final View child = p.getChildAt(i);
			child.setVisibility(View.VISIBLE);
			int videoIndex = index * count + i;
			// When the list ends mid-row the cell is made INVISIBLE, not GONE, so it keeps its
			// space in the row; three videos leave position 3 of row 1 blank.
			if (videos.size() == videoIndex) {
				child.setVisibility(View.INVISIBLE);
				break;
			}
			final SearchPostBean video = (SearchPostBean) videos.get(videoIndex);
			HomeImageView homeImageView = (HomeImageView) child
					.findViewById(R.id.activity_my_zone_layout_video_item_icon);
			ImageUtils.displayImage(video.imageUrl, homeImageView,
					ImageUtils.getBasicOptions());
			ImageView essence = (ImageView) child
					.findViewById(R.id.activity_my_zone_layout_video_item_essence);
			// The badge is hidden with INVISIBLE, which keeps its space in the layout.
			if (video.essence) {
				essence.setVisibility(View.VISIBLE);
			} else {
				essence.setVisibility(View.INVISIBLE);
			}

			((TextView) child
					.findViewById(R.id.activity_my_zone_layout_video_item_title))
					.setText(video.postTitle);
			((TextView) child
					.findViewById(R.id.activity_my_zone_layout_video_item_game_name))
					.setText(video.gameTitle);
			((TextView) child
					.findViewById(R.id.activity_my_zone_layout_video_item_view_counts))
					.setText(String.valueOf(video.viewCount));

			// Each cell gets its own listener holding the video it shows.
			child.setOnClickListener(new VideoItemClickListener(this,video));
		}
	}

	String ownerId;
	String ownerName;

	public void setVideos(List videos, String userId, String userName,
			boolean hasMoreData) {
		setVisibility(View.VISIBLE);
		if (videos.isEmpty()) {
			noticeView.setVisibility(View.VISIBLE);
			container.setVisibility(View.GONE);
		} else {
			// Old rows are removed only on the non-empty path; an empty list hides the container
			// instead.
			container.removeAllViews();
			noticeView.setVisibility(View.GONE);
			container.setVisibility(View.VISIBLE);

			int count = videos.size();
			// Caps at four, then rounds up to whole rows: 3 videos give 3 / 2 + 1 = 2 rows, 4 give
			// 2.
			count = count > 4 ? 4 : count;
			int rowCount = count % 2 == 0 ? count / 2 : count / 2 + 1;

			for (int index = 0; index < rowCount; ++index) {
				View row = ViewUtils.inflateView(getContext(),
						R.layout.activity_my_zone_layout_video);
				bindVideoRow(row, videos, index);
				container.addView(row);
			}
		}
		moreButton.setVisibility(hasMoreData ? View.VISIBLE : View.GONE);

		// Owner fields are updated even for an empty list.
		ownerId = userId;
		ownerName = userName;

	}

	@Override
	public void cleanup() {
		if (container != null) {
			container.removeAllViews();
			container = null;
		}
		noticeView = null;
		if (moreButton != null) {
			moreButton.setOnClickListener(null);
			moreButton = null;
		}
		ownerId = null;
		ownerName = null;
	}

	public MyZoneVideoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		ContextCleanupRegistry.getInstance().registerCleanable(context,this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews(this);
	}

}
