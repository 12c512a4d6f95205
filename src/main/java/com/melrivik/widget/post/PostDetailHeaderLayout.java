/*
 * Header of a post detail screen, filled from a PostInfoBean. It shows the author, title, relative
 * time, praise count, content text with images, and for video posts a play count and a graded
 * author tip. Views are found once in onFinishInflate. Several fields are package-visible so the
 * click listeners in this package can read postId and authorId and hold the report dialog and its
 * request. setGameInfoBean enables or disables the game section, and setContentVisible honours
 * that choice when showing content again.
 */
package com.melrivik.widget.post;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;
import com.melrivik.bean.GameSummary;
import com.melrivik.bean.PostDetailBean;
import com.melrivik.bean.PostInfoBean;
import com.melrivik.bean.VideoDetailBean;
import com.melrivik.data.remote.model.FetchTextResult;
import com.melrivik.db.PostHistoryDao;
import com.melrivik.dialog.ReportVideoDialog;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.ImageUtils;
import com.melrivik.view.AttentionView;
import com.melrivik.view.DownloadView;
import com.melrivik.view.GradeTextView;

public class PostDetailHeaderLayout extends LinearLayout implements ContextCleanable {

	/**
	 * Package-visible sort state, starting at SORT_NORMAL.
	 */
	SortOrder sortType = SortOrder.SORT_NORMAL;

	private ImageView authorIcon;
	private View authorIconLayout;
	private GradeTextView authorTip;
	private TextView authorName;
	private TextView postTitle;
	private TextView gameName;
	private TextView gameInfo;
	private TextView uploadTime;
	private TextView lookupTimes;
	TextView praise;
	TextView sortButton;
	private TextView reportVideo;
	private TextView emptyNotice;

	private AttentionView attentionView;
	private ImageView gameIcon;
	private DownloadView downloadView;
	private View authorLayout;
	private View gameLayout;
	private View sortLayout;
	/**
	 * Set by setPostHeaderBean. PostAuthorClickListener reads authorId and ReportDialogCallback
	 * reads postId.
	 */
	String postId;
	String authorId;

	/**
	 * Reset to 0 on each setPostHeaderBean, then taken from the bean's ups.
	 */
	int praiseCount = 0;

	private PostItemTypeTxtLayout typeTxtLayout;
	
	PostDetailHeaderCallback needRefreshListCallBack;
	/**
	 * Set from outside this class: dialog by PostReportClickListener and voteAsyncTask by
	 * ReportDialogCallback. cleanup dismisses an open dialog.
	 */
	ReportVideoDialog dialog;
	FetchTextResult voteAsyncTask;

	public PostDetailHeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Registers this view, as a ContextCleanable, with the cleanup registry under its context.
		ContextCleanupRegistry.getInstance().registerCleanable(context, this);
	}

	/**
	 * Called from onFinishInflate with this view as root, so every lookup searches this header's
	 * own tree. Listeners are attached only to views that were found, but the later setters assume
	 * their views exist.
	 */
	private void bindViews(View rootView) {
		attentionView = (AttentionView) rootView.findViewById(R.id.activity_post_header_layout_attention);
		authorLayout = rootView.findViewById(R.id.activity_post_header_layout_author_layout);
		authorIconLayout = rootView.findViewById(R.id.activity_post_header_layout_author_icon_layout);
		sortLayout = rootView.findViewById(R.id.activity_post_header_layout_sort_layout);

		gameLayout = rootView.findViewById(R.id.activity_post_header_game_layout);
		gameIcon = (ImageView) rootView.findViewById(R.id.activity_post_header_game_icon);
		gameName = (TextView) rootView.findViewById(R.id.activity_post_header_game_name);
		gameInfo = (TextView) rootView.findViewById(R.id.activity_post_header_game_info);
		downloadView = (DownloadView) rootView.findViewById(R.id.layout_game_btn);

		authorIcon = (ImageView) rootView.findViewById(R.id.activity_post_header_layout_author_icon);
		if (authorIconLayout != null) {
			authorIconLayout.setOnClickListener(new PostAuthorClickListener(this));
		}

		authorTip = (GradeTextView) rootView.findViewById(R.id.activity_post_header_layout_author_tip);
		authorName = (TextView) rootView.findViewById(R.id.activity_post_header_layout_author_name);
		uploadTime = (TextView) rootView.findViewById(R.id.activity_post_header_layout_upload_time);
		reportVideo = (TextView) rootView.findViewById(R.id.activity_post_header_layout_report_video);
		if (reportVideo != null) {
			reportVideo.setOnClickListener(new PostReportClickListener(this));
		}

		postTitle = (TextView) rootView.findViewById(R.id.activity_post_header_layout_post_title);
		praise = (TextView) rootView.findViewById(R.id.activity_post_header_layout_praise);
		if (praise != null) {
			praise.setOnClickListener(new HeaderItemClickListener(this));
		}

		lookupTimes = (TextView) rootView.findViewById(R.id.activity_post_header_layout_lookup_times);
		sortButton = (TextView) rootView.findViewById(R.id.activity_post_header_layout_sort);
		if (sortButton != null) {
			sortButton.setOnClickListener(new SortToggleClickListener(this));

		}
		typeTxtLayout = (PostItemTypeTxtLayout) rootView
				.findViewById(R.id.post_item_type_txt_layout);
		emptyNotice = (TextView) findViewById(R.id.activity_post_header_layout_empty_notice);
	}

	public void setAttention(String gameId, boolean isAttention) {
		if (attentionView != null) {
			attentionView.bind(gameId, isAttention);
		}
	}

	/**
	 * Passing true hides the game, author and sort sections. Passing false shows author and sort,
	 * and shows the game section only if setGameInfoBean left it enabled, so a game whose
	 * downloadStatus is not 1 stays hidden.
	 */
	public void setContentVisible(boolean hide) {

		if (hide) {
			gameLayout.setVisibility(View.GONE);
			authorLayout.setVisibility(View.GONE);
			sortLayout.setVisibility(View.GONE);
		} else {
			if (gameLayout.isEnabled()) {
				gameLayout.setVisibility(View.VISIBLE);
			}
			authorLayout.setVisibility(View.VISIBLE);
			sortLayout.setVisibility(View.VISIBLE);
		}
	}

	public void setEmptyNoticeVisible(boolean show) {
		emptyNotice.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Dismisses any open report dialog before dropping it, detaches the click listeners it
	 * reaches, and clears views, ids and the header callback.
	 */
	@Override
	public void cleanup() {
		authorLayout = null;
		authorIconLayout = null;
		sortLayout = null;
		gameIcon = null;
		if (gameLayout != null) {
			gameLayout.setOnClickListener(null);
			gameLayout = null;
		}
		gameName = null;
		gameInfo = null;
		downloadView = null;
		attentionView = null;
		if (authorIcon != null) {
			authorIcon.setOnClickListener(null);
			authorIcon = null;
		}
		authorTip = null;
		authorName = null;
		uploadTime = null;
		postTitle = null;
		reportVideo = null;
		praise = null;
		lookupTimes = null;
		needRefreshListCallBack = null;
		postId = null;
		authorId = null;
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		reportVideo = null;
		voteAsyncTask = null;
		reportVideo = null;
		if (praise != null) {
			praise.setOnClickListener(null);
			praise = null;
		}
		lookupTimes = null;
		if (typeTxtLayout != null) {
			typeTxtLayout.setOnClickListener(null);
			typeTxtLayout.removeAllViews();
			typeTxtLayout = null;
		}
		if (sortButton != null) {
			sortButton.setOnClickListener(null);
			sortButton = null;
		}
		emptyNotice = null;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Child views exist only once inflation finishes, so lookups happen here rather than in
		// the constructor.
		bindViews(this);
	}

	public void setContentClick(OnClickListener ocl) {
		// Needs onFinishInflate to have run, since typeTxtLayout is null before it.
		typeTxtLayout.setOnClickListener(ocl);
	}

	public void setGameInfoBean(GameSummary gameInfoBean) {
		// Only downloadStatus 1 fills the game section and makes it clickable. Any other value
		// hides and disables it, and setContentVisible(false) checks that disabled flag before
		// showing it again.
		if (gameInfoBean.downloadStatus == 1) {
			ImageUtils.displayImage(gameInfoBean.gameIcon, gameIcon,
					ImageUtils.getSquareCornerOptions());
			gameName.setText(gameInfoBean.gameTitle);
			gameInfo.setText(gameInfoBean.gameDesc);
			downloadView.setDownloadInfo(gameInfoBean);
			gameLayout.setOnClickListener(new VideoLinkClickListener(this, gameInfoBean));
		} else {
			gameLayout.setVisibility(View.GONE);
			gameLayout.setEnabled(false);
		}

	}

	public void setOnPostHeaderAction(PostDetailHeaderCallback needRefreshListCallBack) {
		this.needRefreshListCallBack = needRefreshListCallBack;

	}

	public void setPostHeaderBean(PostInfoBean postHeaderBean) {
		praiseCount = 0;

		postId = postHeaderBean.postId;
		authorId = postHeaderBean.userId;
		StringBuffer imageUrlBuffer = new StringBuffer();
		String authorIconImage = null;
		String authorUserName = null;
		String uploadTimeString = null;
		String title = null;
		String content = null;
		String lookTimesString = null;

		String tipName = null;

		// Any type other than "video", null included, takes the image-post branch and reads
		// postDetail; "video" reads videoInfo.
		if (!"video".equals(postHeaderBean.type)) {

			PostDetailBean imageHeaderBean = postHeaderBean.postDetail;
			authorIconImage = imageHeaderBean.authorIcon;
			authorUserName = imageHeaderBean.authorName;
			// The time value is multiplied by 1000L before formatting, so 90 becomes 90000, and
			// the product is a long rather than an int.
			uploadTimeString = AppUtils.formatRelativeTime(imageHeaderBean.createTime * 1000L);

			title = imageHeaderBean.title;
			content = imageHeaderBean.content;
			praiseCount = imageHeaderBean.ups;
			// The empty tip hides authorTip below. The empty look-times text blanks the play count
			// but leaves its visibility as it was.
			tipName = "";
			lookTimesString = "";
			// Images are set only in this branch; a video bind leaves the image slots as they
			// were.
			typeTxtLayout.setImages(imageHeaderBean.images, ImageUtils.getBasicOptions());

			// Joins the urls with commas and no trailing comma: [a, b, c] gives "a,b,c", and an
			// empty list gives "".
			int size = imageHeaderBean.images.size();
			for (int i = 0; i < size; i++) {
				imageUrlBuffer.append((String) imageHeaderBean.images.get(i));
				if (i < size - 1) {
					imageUrlBuffer.append(",");
				}
			}

		} else {
			VideoDetailBean videoHeaderBean = postHeaderBean.videoInfo;
			authorIconImage = videoHeaderBean.authorIcon;
			authorUserName = videoHeaderBean.authorName;
			uploadTimeString = AppUtils.formatRelativeTime(videoHeaderBean.createTime2 * 1000L);

			title = videoHeaderBean.title;
			content = videoHeaderBean.content;

			praiseCount = videoHeaderBean.ups;
			lookTimesString = String.valueOf(videoHeaderBean.playCount);
			// Only the video branch makes the play count visible.
			lookupTimes.setVisibility(View.VISIBLE);
			// A video contributes its single cover url to the history record.
			imageUrlBuffer.append(videoHeaderBean.imageUrl);
			tipName = videoHeaderBean.userTip;
		}

		ImageUtils.displayImage(authorIconImage, authorIcon,
				ImageUtils.getAvatarOptions());
		authorName.setText(authorUserName);
		postTitle.setText(title);
		uploadTime.setText(uploadTimeString);
		// No listener and no delete icon, so the content text renders in black.
		typeTxtLayout.setContent(content, null, false);
		praise.setText(String.valueOf(praiseCount));
		lookupTimes.setText(lookTimesString);

		// tipName is non-empty only after the video branch, so the videoInfo ranking read below is
		// reached only for video posts.
		if (!TextUtils.isEmpty(tipName)) {
			authorTip.setVisibility(View.VISIBLE);
			authorTip.setText(tipName);
			authorTip.setGrade(postHeaderBean.videoInfo.ranking,false);
		} else {
			authorTip.setVisibility(View.GONE);
		}

		// Each bind records the post in local history, with the comma-joined image urls or the
		// video cover url.
		PostHistoryDao.insertPost(getContext(), postId, title, authorId,
				authorUserName, authorIconImage, content, postHeaderBean.type, "",
				imageUrlBuffer.toString(), "");
	}

}
