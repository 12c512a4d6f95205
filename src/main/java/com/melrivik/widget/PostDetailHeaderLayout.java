/*
 * Fills the header of a post detail screen. Child views are found once after inflation;
 * setGameInfoBean fills the game section and the download button. setPostHeaderBean fills author,
 * title, time, content, praise and view counts from the text or video part of the bean, then saves
 * them through PostDbHelper. Each attach sends message 1 to a HeaderRefreshHandler one second
 * later, and refreshHeader updates the download button and queues the next message. Detaching
 * cancels pending messages and clears the view references, listeners and context, so the setters
 * work only while attached; re-attaching binds the views again.
 */
package com.melrivik.widget;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrivik.R;
import com.melrivik.bean.GameInfoBean;
import com.melrivik.bean.PostHeaderBean;
import com.melrivik.bean.TextPostBean;
import com.melrivik.bean.VideoPostBean;
import com.melrivik.db.PostDbHelper;
import com.melrivik.utils.ImageUtils;
import com.melrivik.utils.AppUtils;

public class PostDetailHeaderLayout extends LinearLayout{
	SortType sortMode = SortType.SORT_NORMAL;

	String gameId;
	String authorId;
	String postId;
	String postTag;
	Context context;
	int praiseNum;
	View gameLayout;
	TextView sortView;
	TextView praiseCount;
	OnPostHeaderActionListener actionListener;
	private ImageView gameIcon;
	private TextView gameName;
	private TextView gameInfo;
	private DownloadView downloadButton;
	private PostDetailHeaderVideoLayout videoLayout;
	private TextView postTitle;
	private TextView authorName;
	private TextView postGameName;
	private TextView uploadTime;
	private ImageView authorIcon;
	private GradeTextView authorGrade;
	private TextView lookupTimes;
	private PostItemTypeTxtLayout typeLayout;
	private TextView emptyNotice;
	/**
	 * Created in the constructor, cleared and dropped on detach, and created again on attach.
	 */
	private HeaderRefreshHandler handler;

	public PostDetailHeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.handler = new HeaderRefreshHandler(this);
	}

	/**
	 * Child click listeners receive this layout, and they are removed again on detach.
	 */
	private void bindViews(View rootView) {
		gameLayout = rootView.findViewById(R.id.activity_post_header_game_layout);
		gameIcon = (ImageView) rootView.findViewById(R.id.activity_post_header_game_icon);
		gameName = (TextView) rootView.findViewById(R.id.activity_post_header_game_name);
		gameInfo = (TextView) rootView.findViewById(R.id.activity_post_header_game_info);
		downloadButton = (DownloadView) rootView.findViewById(R.id.layout_game_btn);
		videoLayout = (PostDetailHeaderVideoLayout) rootView.findViewById(R.id.activity_post_video_header_layout);
		if (videoLayout != null) {
			videoLayout.setVideoAction(new HeaderVideoAction(this));
		}
		authorIcon = (ImageView) rootView.findViewById(R.id.activity_post_header_layout_author_icon);
		if (authorIcon != null) {
			authorIcon.setOnClickListener(new AuthorIconClickListener(this));
		}
		authorGrade = (GradeTextView) rootView.findViewById(R.id.activity_post_header_layout_author_tip);
		authorName = (TextView) rootView.findViewById(R.id.activity_post_header_layout_author_name);
		uploadTime = (TextView) rootView.findViewById(R.id.activity_post_header_layout_upload_time);
		postGameName = (TextView) rootView.findViewById(R.id.activity_post_header_layout_game_name);
		postTitle = (TextView)  rootView.findViewById(R.id.activity_post_header_layout_post_title);
		praiseCount = (TextView) rootView.findViewById(R.id.activity_post_header_layout_praise); 
		if (praiseCount != null) {
			praiseCount.setOnClickListener(new PraiseClickListener(this));
		}
		lookupTimes = (TextView) rootView.findViewById(R.id.activity_post_header_layout_lookup_times);
		sortView = (TextView) rootView.findViewById(R.id.activity_post_header_layout_sort);
		if (sortView != null) {
			sortView.setOnClickListener(new SortClickListener(this));
		}
		typeLayout = (PostItemTypeTxtLayout) rootView.findViewById(R.id.post_item_type_txt_layout);
		emptyNotice =(TextView)  findViewById(R.id.activity_post_header_layout_empty_notice);
	}

	/**
	 * Updates the download button, then queues message 1 again for one second later; after detach
	 * the handler is null, so nothing is queued.
	 */
	public void refreshHeader(Message message) {
		if (downloadButton != null) {
			downloadButton.refreshState();
		}
		// keep refreshing the download state every second
		if (handler != null) {
			handler.sendEmptyMessageDelayed(1, 1000);
		}
	}

	public void setEmptyNoticeVisible(boolean visiable) {
		emptyNotice.setVisibility(visiable ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// context is null only after a detach, so views are bound again on re-attach, while the
		// first attach relies on onFinishInflate.
		if (context == null) {
			context = getContext();
			bindViews(this);
		}
		if (handler == null) {
			handler = new HeaderRefreshHandler(this);
		}
		if (handler != null) {
			// Starts the one-second refresh cycle on every attach.
			handler.sendEmptyMessageDelayed(1, 1000);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (handler != null) {
			// Removes every pending message, so no refresh runs on a detached view.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		// Views and listeners are dropped here; setters that use them fail until the view is
		// attached again and rebinds.
		gameLayout = null;
		gameIcon = null;
		gameName= null;
		gameInfo= null;
		downloadButton= null;

		if (videoLayout != null) {
			videoLayout.removeAllViews();
			videoLayout= null;
		}
		if (authorIcon != null) {
			authorIcon.setOnClickListener(null);
			authorIcon= null;
		}
		authorGrade= null;
		authorName= null;
		uploadTime= null;
		postTitle= null;
		postGameName= null;
		if (praiseCount != null) {
			praiseCount.setOnClickListener(null);
			praiseCount= null;
		}
		lookupTimes= null;

		if (typeLayout != null) {
			typeLayout.setOnClickListener(null);
			typeLayout.removeAllViews();
			typeLayout= null;
		}
		if (sortView != null) {
			sortView.setOnClickListener(null);
			sortView= null;
		}
		emptyNotice= null;
		actionListener = null;
		context = null;

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews(this);
	}

	public void setContentClick(OnClickListener listener) {
		// Needs typeLayout to be bound, so it must be called while attached.
		typeLayout.setOnClickListener(listener);
	}

	public void setGameInfoBean(GameInfoBean bean) {
		gameId = bean.gameId;
		// An empty gameId hides the game section, yet its fields are still filled; a non-empty
		// gameId does not make the section visible again.
		if (TextUtils.isEmpty(gameId)) {
			gameLayout.setVisibility(View.GONE);
		}
		ImageLoader.getInstance().displayImage(bean.iconUrl, gameIcon, ImageUtils.getSquareCornerOptions());
		gameName.setText(bean.name);
		gameInfo.setText(bean.info);
		downloadButton.setGameInfo(bean.downloadUrl, bean.packageName, bean.fileSize, bean.gameId, bean.iconUrl, bean.name);
	}

	public void setOnPostHeaderAction(OnPostHeaderActionListener listener) {
		this.actionListener = listener;
	}

	public void setPostHeaderBean(PostHeaderBean bean) {
		// Reset before each bind; both branches then overwrite it.
		praiseNum = 0;
		this.postId = bean.postId;
		this.authorId = bean.authorId;
		this.postTag = bean.tag;
		String icon = "";
		String authorNameStr = "";
		String uploadTimeStr = "";
		String postTitleStr = "";
		String postGameNameStr = "";
		String lookupTimesStr = "";
		String gradeStr ="";
		String textContent = "";
		StringBuffer imageUrlBuffer = new StringBuffer();
		// Any type other than "video", including null, is read as a text post from bean.textPost.
		if (!"video".equals(bean.type)) {
			TextPostBean detail = bean.textPost;
			icon = detail.authorIcon;
			authorNameStr = detail.authorName;
			// createTime is in seconds; the 1000L factor keeps the product a long, because in int
			// any value above 2,147,483 seconds would overflow.
			uploadTimeStr = AppUtils.formatRelativeTime(detail.createTime * 1000L);
			postTitleStr = detail.title;
			textContent = detail.content;
			postGameNameStr = detail.gameName;
			praiseNum = detail.praiseCount;
			typeLayout.setImages(detail.imageUrls, ImageUtils.getBasicOptions());
			int imageSize =detail.imageUrls.size();
			// Joins the image URLs with commas and no trailing comma: a, b and c give "a,b,c".
			for (int i = 0; i < imageSize; i++) {
				String imageUrl = (String) detail.imageUrls.get(i);
				imageUrlBuffer.append(imageUrl);
				if (i < imageSize - 1) {
					imageUrlBuffer.append(",");
				}
			}
		} else {
			VideoPostBean params = bean.videoPost;
			icon = params.authorIcon;
			authorNameStr = params.authorName;
			uploadTimeStr = AppUtils.formatRelativeTime(params.createTime * 1000L);
			postTitleStr = params.title;
			textContent = params.content;
			postGameNameStr = params.gameName;
			praiseNum = params.praiseCount;
			lookupTimesStr = String.valueOf(params.viewCount);
			// Only the video branch makes the view count visible; a text post leaves its
			// visibility as is and sets empty text.
			lookupTimes.setVisibility(View.VISIBLE);
			imageUrlBuffer.append(params.coverUrl);
			gradeStr = params.gradeName;
		}
		ImageLoader.getInstance().displayImage(icon, authorIcon, ImageUtils.getAvatarOptions());
		authorName.setText(authorNameStr);
		uploadTime.setText(uploadTimeStr);
		postTitle.setText(postTitleStr);
		postGameName.setText(postGameNameStr);
		typeLayout.setContent(textContent, null, false);
		praiseCount.setText(String.valueOf(praiseNum));
		lookupTimes.setText(lookupTimesStr);
		
		// gradeStr is set only in the video branch, so bean.videoPost is read here only for video
		// posts; a grade of 0 or less keeps the text but skips setGrade.
		if (!TextUtils.isEmpty(gradeStr)) {
			authorGrade.setVisibility(View.VISIBLE);
			authorGrade.setText(gradeStr);
			int grade = bean.videoPost.grade;
			if (grade > 0) {
				authorGrade.setGrade(grade);
			}
		} else {
			authorGrade.setVisibility(View.GONE);
		}
		// Stores the shown fields through PostDbHelper; the image argument holds the comma list
		// for a text post or the cover URL for a video post.
		PostDbHelper.savePost(context, postId, postTitleStr, authorId, authorNameStr, icon, textContent, bean.type, "", imageUrlBuffer.toString(), "");
	}
}
