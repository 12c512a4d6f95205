/*
 * Binds a mixed feed of video and article posts to two row layouts, picked by getItemViewType from
 * each item's type string. bindView fills type-specific parts through bindVideo or bindImages,
 * then fields all posts share, and attaches listeners that carry this adapter and the row's post.
 * Praise taps return to onPraiseClick, which keeps its FetchTextWithToken task in praiseTask so
 * PraiseCallback can read its text on failure.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.FeedItemBean;
import com.melrivik.bean.ImagePostBean;
import com.melrivik.bean.PostBean;
import com.melrivik.bean.VideoPostBean;
import com.melrivik.data.remote.model.FetchTextWithToken;
import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.AppPrefs;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.ImageUtils;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.ToastUtils;
import com.melrivik.utils.ViewUtils;
import com.melrivik.view.PostContentView;
import com.melrivik.widget.tags.HomeTagsGridView;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailAdapter extends BaseListAdapter {

	/**
	 * When false, the essence badge stays hidden even on essence posts.
	 */
	private boolean essenceShown = true;
	/**
	 * Switches the time line between creation time, as last upload, and last update time.
	 */
	private boolean uploadMode = false;
	private boolean showGame;

	public VideoDetailAdapter(Context context, List<?> items, boolean showGame) {
		super(context, items);
		this.showGame = showGame;
	}

	/**
	 * Ignores the passed view; type 0 gets the video layout and every other type the normal
	 * layout.
	 */
	@Override
	public View createView(Context context, int index, View view) {
		View viewItem;

		switch (getItemViewType(index)) {
		case 0:
			viewItem = ViewUtils.inflateView(context,
					R.layout.activity_video_detail_content_video);
			break;
		default:
			viewItem = ViewUtils.inflateView(context,
					R.layout.activity_video_detail_content_normal);
		}

		return viewItem;
	}

	@Override
	public void bindView(Context context, int index, View view) {
		FeedItemBean item = (FeedItemBean) items.get(index);
		PostBean bean = null;

		// The view type chooses which post of the FeedItemBean is used: videoPost for 0,
		// articlePost for 1.
		switch (getItemViewType(index)) {
		case 0:
			bean = item.videoPost;
			this.bindVideo(context, index, view, item.videoPost);
			break;
		case 1:
			bean = item.articlePost;
			this.bindImages(context, index, view, item.articlePost);
			break;
		default:
			return;
		}

		ImageView imageViewEssence = (ImageView) view
				.findViewById(R.id.activity_video_detail_content_item_essence);

		// INVISIBLE rather than GONE keeps the badge's space, so rows line up whether or not a
		// post is essence.
		if (bean.essence && this.essenceShown) {
			imageViewEssence.setVisibility(View.VISIBLE);
		} else {
			imageViewEssence.setVisibility(View.INVISIBLE);
		}

		ImageView authorIcon = (ImageView) view
				.findViewById(R.id.activity_video_detail_content_item_author_icon);

		ImageUtils.displayImage(bean.authorIcon, authorIcon,
				ImageUtils.getAvatarOptions());

		authorIcon.setOnClickListener(new AuthorClickListener(
				this, bean));

		TextView videoTitle = (TextView) view
				.findViewById(R.id.activity_video_detail_content_item_video_title);
		videoTitle.setText(bean.title);

		TextView authorName = (TextView) view
				.findViewById(R.id.activity_video_detail_content_item_author_name);
		authorName.setText(bean.authorName);

		TextView textView = (TextView) view
				.findViewById(R.id.activity_video_detail_content_item_video_update_time);
		// Times are in seconds; the long literal makes the millisecond product long-valued, so
		// large values do not overflow int arithmetic.
		if (uploadMode) {
			textView.setText(this.context.getString(
					R.string.text_video_last_upload, AppUtils
							.formatRelativeTime(bean.createTime * 1000L)));
		} else {
			textView.setText(this.context.getString(
					R.string.text_video_last_update, AppUtils
							.formatRelativeTime(bean.lastUpdate * 1000L)));
		}

		boolean showGame = this.showGame;

		textView = (TextView) view
				.findViewById(R.id.activity_video_detail_content_item_game_name);
		textView.setText(bean.gameName);

		// The game name is always set but shown only when the adapter was built with showGame.
		if (showGame) {
			textView.setVisibility(View.VISIBLE);
		} else {
			textView.setVisibility(View.GONE);
		}

		TextView textViewPraise = (TextView) view
				.findViewById(R.id.activity_video_detail_content_item_video_praise);
		textViewPraise.setText(String.valueOf(bean.ups));

		// Listeners are recreated on each bind because rows are recycled, so each captures the
		// post bound now.
		textViewPraise.setOnClickListener(new PraiseClickListener(
				this, bean));

		TextView textViewReply = (TextView) view
				.findViewById(R.id.activity_video_detail_content_item_video_reply);
		textViewReply.setText(String.valueOf(bean.commentCount));

		PostContentView contentView = (PostContentView) view
				.findViewById(R.id.activity_post_comment_item_content);
		contentView.setRichText(bean.content, false);

		contentView.setOnClickListener(new ContentClickListener(
				this, bean));

		view.setOnClickListener(new ItemClickListener(this,
				bean));

	}

	/**
	 * Order matters: a user not logged in is sent to login, an already praised post only gets a
	 * toast, and only then does a request start.
	 */
	final void onPraiseClick(View v, PostBean post) {
		if (!SessionManager.getInstance(context).isAutoLogin()) {
			ToastUtils.showLongToast(context,
					R.string.toast_fail_login_to_action);
			AppNavigator.openLogin(context);
			return;
		}

		if (AppPrefs.isVideoPraised(context, post.postId)) {
			ToastUtils.showToast(context,
					R.string.toast_video_praise_already);
			return;
		}

		// Kept in a field so PraiseCallback can read the task's text on failure; each new click
		// replaces it.
		praiseTask = new FetchTextWithToken(context,
				post.postId, new PraiseCallback(this, post, v));

		praiseTask.execute();
	}

	FetchTextWithToken praiseTask;

	@Override
	public int getItemViewType(int position) {
		FeedItemBean item = (FeedItemBean) items.get(position);
		// Only a type equal to "video" gives 0; every other value gives 1, matching the two types
		// getViewTypeCount declares.
		return item.type.equals("video") ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Fills the layout's fixed image slots in order; URLs past the slot count are not shown. With
	 * 2 URLs and 3 slots, slots 0 and 1 load images and slot 2 turns INVISIBLE, keeping its space.
	 */
	private void bindImages(Context context, int index, View view,
			ImagePostBean bean) {
		ViewGroup imageLayout = (ViewGroup) view
				.findViewById(R.id.activity_video_detail_content_item_imgs);

		List<String> imageUrls = new ArrayList<String>();
		imageUrls.addAll(bean.images);

		if (imageUrls.isEmpty()) {
			imageLayout.setVisibility(View.GONE);
		} else {
			imageLayout.setVisibility(View.VISIBLE);
		}

		for (int i = 0; i < imageLayout.getChildCount(); i++) {
			ImageView imageView = (ImageView) imageLayout.getChildAt(i);

			if (imageUrls.size() <= i) {
				imageView.setVisibility(View.INVISIBLE);
				continue;
			}

			imageView.setVisibility(View.VISIBLE);

			String imageUrl = imageUrls.get(i);
			ImageUtils.displayImage(imageUrl, imageView,
					ImageUtils.getBasicOptions());
		}
	}

	private void bindVideo(Context context, int index, View view,
			VideoPostBean bean) {
		TextView videoPlaytimes = (TextView) view
				.findViewById(R.id.activity_video_detail_content_item_video_playtimes);
		videoPlaytimes.setText(String.valueOf(bean.playCount));

		ImageView imageViewVideo = (ImageView) view
				.findViewById(R.id.activity_video_detail_content_item_video_img);
		ImageUtils.displayImage(bean.imageUrl, imageViewVideo,
				ImageUtils.getBasicOptions());

		HomeTagsGridView gridView = (HomeTagsGridView) view
				.findViewById(R.id.HomeTagsGridView);

		if (bean.tags.size() == 0) {
			gridView.setVisibility(View.GONE);
		} else {
			// Old tag views are removed first because a recycled row still holds the previous
			// post's tags.
			gridView.removeAllViews();
			gridView.setVisibility(View.VISIBLE);
			gridView.addTagViews(bean.tags,
					this.context.getResources().getColor(R.color.common_text_gray));
			gridView.setTagsGridViewAction(new TagsActionListener(
					this, bean));
		}
	}

	public void setEssenceShown(boolean yes) {
		essenceShown = yes;
	}

	public void setUploadMode(boolean mode) {
		uploadMode = mode;
	}

	public void release() {
		praiseTask = null;
	}
}
