/*
 * Shows a post's detail header, an embedded video with danmaku controls, and a paged comment list
 * with a reply bar. onContextReady loads the post detail. loadPosts fetches 10 comments at a time
 * from the current list size, in the chosen sort order. Going full screen, through orientation or
 * the player, hides the title and reply bar and moves comments into pendingPosts, so only the
 * video header remains; the scroll position is saved first. Leaving full screen restores both.
 * Praise, reply sending and each load report back through small callback classes that hold this
 * activity.
 */
package com.melrivik.activities.video;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleLoadingActivity;
import com.melrivik.adapter.PostCommentAdapter;
import com.melrivik.data.remote.model.BookInfoLoader;
import com.melrivik.data.remote.model.FetchTextWithItems;
import com.melrivik.data.remote.model.FetchTextWithToken;
import com.melrivik.data.remote.model.TwoStringListLoader;
import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.AppPrefs;
import com.melrivik.utils.DensityUtils;
import com.melrivik.utils.KeyboardUtils;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.ToastUtils;
import com.melrivik.utils.ViewUtils;
import com.melrivik.utils.push.PushNotificationHelper;
import com.melrivik.widget.FooterView;
import com.melrivik.widget.mediaplay.LandscapeChangeListener;
import com.melrivik.widget.mediaplay.VideoViewEx;
import com.melrivik.widget.post.DanmakuStateListener;
import com.melrivik.widget.post.PostDetailHeaderCallback;
import com.melrivik.widget.post.PostDetailHeaderLayout;
import com.melrivik.widget.post.PostDetailHeaderVideoLayout;
import com.melrivik.widget.post.PostDetailListView;
import com.melrivik.widget.post.SortOrder;
import com.melrivik.widget.reply.ReplyLayout;

import java.util.ArrayList;
import java.util.List;

public class PostDetailActivity extends TitleLoadingActivity implements OnScrollListener,LandscapeChangeListener,PostDetailHeaderCallback,DanmakuStateListener{
	private String postId;
	private String authorId;
	
	PostDetailListView listView;
	
	/**
	 * These hold the first visible row and its top offset, saved on entering full screen and
	 * restored when the title comes back.
	 */
	private int savedPosition;
	private int savedOffset;
	
	PostCommentAdapter adapter;
	
	/**
	 * posts backs the adapter. While in full screen the comments sit in pendingPosts, so the list
	 * shows only the header.
	 */
	List posts;
	private List pendingPosts;
	
	FooterView footerView;
	ReplyLayout replyLayout;
	//Header
	PostDetailHeaderVideoLayout videoHeaderLayout;
	PostDetailHeaderLayout headerLayout;
	VideoViewEx videoView;
	
	BookInfoLoader detailTask;
	FetchTextWithToken praiseTask;
	FetchTextWithItems replyTask;
	TwoStringListLoader postsTask;
	
	/**
	 * The sort order is sent with each comment request. "time_asc" is the default, and
	 * onSortChanged switches it to "time_desc".
	 */
	String sortOrder = "time_asc";
	
	public View.OnClickListener itemClickListener = new PostDetailReplyClickListener(this);
	
	private View.OnClickListener replySendListener = new PostDetailCommentClickListener(this);
	
	@Override
	public int initStatusBar() {
		return R.id.activity_post_layout_content;
	}

	@Override
	public void onContextReady(Context context) {
		detailTask = new BookInfoLoader(this.context,postId,authorId,new PostDetailCallback(this));
		detailTask.execute();
	}
	
	@Override
	public void onItemSelected(TextView view, String itemId, int praiseNumber) {
		// Checks run in order: login, then a praise already recorded in AppPrefs, then the request
		// itself. A user who is not logged in is sent to the login screen.
		if(!SessionManager.getInstance(context).isLoggedIn()){
			ToastUtils.showLongToast(context, R.string.toast_fail_login_to_action);
			AppNavigator.openLogin(context);
		}else if(AppPrefs.isVideoPraised(context, itemId)){
			ToastUtils.showToast(context, R.string.toast_video_praise_already);
		}else{
			praiseTask = new FetchTextWithToken(context, itemId, new PostPraiseCallback(this,itemId,view,praiseNumber));
			praiseTask.execute();
		}
	}
	
	@Override
	public void onLandscapeChanged(boolean value) {
		// The player's readiness is the default. The requested orientation value replaces it only
		// when landscape is allowed. For example, with landscape not allowed and the video ready,
		// res is true even when value is false.
		boolean res = videoView.isReady();
		// the requested orientation only applies when the player allows landscape
		if(videoView.isLandscapeAllowed()){
			res = value;
		}
		
		// When res is true, setTitleVisibility below takes its GONE branch.
		setFullScreen(res);
		videoView.setVideoHeight(res);
		if(res){
			setTitleVisibility(View.GONE);
		}else{
			setTitleVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onSortChanged(SortOrder order){
		// Any other order keeps the current sortOrder, but the list is still cleared and reloaded.
		switch(order){
		case SORT_LASTTEST:
			sortOrder = "time_desc";
			break;
		case SORT_NORMAL:
			sortOrder = "time_asc";
			break;
		default:
			break;
		}
		// The list is cleared first so loadPosts requests from offset 0.
		posts.clear();
		adapter.notifyDataSetChanged();
		loadPosts();
	}

	@Override
	protected void initSwipeLayout() {
		setTitle(getIntent().getStringExtra("title"));
	}

	@Override
	protected void setTitleVisibility(int visible) {
		super.setTitleVisibility(visible);
		// The keyboard is hidden on every toggle, in either direction.
		KeyboardUtils.hideKeyboard(this);
		replyLayout.setVisibility(visible);
		// The comment list only scrolls while the title is shown.
		listView.setScrollable(visible == View.VISIBLE);
		if(visible == View.VISIBLE){
			listView.setDividerHeight(DensityUtils.dpToPx(context, 0.5f));
			videoHeaderLayout.setVisibleState(false);
			WindowManager.LayoutParams params = getWindow().getAttributes();
			// Clears only the full-screen window flag and leaves the other window flags unchanged.
			params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN); 
			getWindow().setAttributes(params);
			// Comments held during full screen return to the adapter before the saved scroll
			// position is restored. Restoring first would target rows that do not exist yet.
			posts.addAll(pendingPosts);
			pendingPosts.clear();
			adapter.notifyDataSetChanged();
			listView.setSelectionFromTop(savedPosition, savedOffset);
		}else{
			videoHeaderLayout.setVisibleState(true);
			listView.setDividerHeight(0);
			// This needs at least one laid-out child, since getChildAt(0) supplies the row's top
			// offset.
			savedPosition = listView.getFirstVisiblePosition();
			savedOffset = listView.getChildAt(0).getTop();
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// Comments move to pendingPosts so only the header stays in the list.
			pendingPosts.addAll(posts);
			posts.clear();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void initViews() {
		listView = (PostDetailListView)findViewById(R.id.activity_post_layout_listview);
		headerLayout = (PostDetailHeaderLayout)ViewUtils.inflateView(context, R.layout.activity_post_header_layout);
		listView.addHeaderView(headerLayout);
		headerLayout.setOnPostHeaderAction(this);
		videoHeaderLayout = (PostDetailHeaderVideoLayout)headerLayout.findViewById(R.id.activity_post_video_header_layout);
		videoHeaderLayout.setPostDetailHeaderVideoLayoutAction(this);
		videoView = (VideoViewEx)videoHeaderLayout.findViewById(R.id.layout_media_videoview);
		videoView.setVideoViewExAction(this);
		footerView = (FooterView)ViewUtils.inflateView(context, R.layout.layout_footerview);
		listView.addFooterView(footerView);
		replyLayout = (ReplyLayout)findViewById(R.id.layout_reply);
		replyLayout.setSendBtnClick(replySendListener);
	}
	
	@Override
	public void onRetry() {
		showContent();
		onContextReady(context);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_post_layout;
	}
	
	final void loadPosts(){
		// Hides the empty notice and shows the footer spinner. It then requests 10 comments
		// starting at the current count.
		headerLayout.setEmptyNoticeVisible(false);
		footerView.setContentVisible(true);
		postsTask = new TwoStringListLoader(context,postId,sortOrder,posts.size(),10,new PostDetailLoadMoreCallback(this));
		postsTask.execute();
	}
	
	@Override
	protected void removeContentViews() {
		// Pending handler messages are dropped so none run after teardown.
		if(handler != null){
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		if(videoHeaderLayout != null){
			listView.removeHeaderView(headerLayout);
			videoHeaderLayout.onReset();
			videoHeaderLayout.removeAllViews();
			videoHeaderLayout = null;
		}
		if(footerView != null){
			listView.removeFooterView(footerView);
			footerView.removeAllViews();
			footerView = null;
		}
		if(listView != null){
			listView.setAdapter(null);
			listView = null;
		}
		if(adapter != null){
			adapter.release();
			adapter = null;
		}
		if(posts != null){
			posts.clear();
			posts = null;
		}
		if(pendingPosts != null){
			pendingPosts.clear();
			pendingPosts = null;
		}
		if(replyLayout != null){
			replyLayout.setSendBtnClick(null);
			replyLayout.removeAllViews();
			replyLayout = null;
		}
		if(headerLayout != null){
			headerLayout.removeAllViews();
			headerLayout = null;
		}
		if(videoHeaderLayout != null){
			videoHeaderLayout.removeAllViews();
			videoHeaderLayout = null;
		}
		
		detailTask = null;
		praiseTask = null;
		replyTask = null;
		postsTask = null;
		
		itemClickListener = null;
		replySendListener = null;
		
		super.removeContentViews();
	}

	@Override
	public void onDanmakuVisibleChanged(boolean visible) {
		if(headerLayout != null){
			headerLayout.setContentVisible(visible);
		}
	}

	@Override
	public void onDanmakuToggled(boolean open) {
		if(videoView != null){
			videoView.setDanmakuVisible(open);
		}
	}

	@Override
	protected void onLoadingShown() {
		// Builds the reply from the reply bar's message id and its at-user spans. When there is no
		// reply bar, replyId stays empty.
		String replyId = "";
		List replyDeleteId = new ArrayList();
		if(replyLayout != null){
			replyId = replyLayout.getMsgId();
			replyDeleteId.addAll(replyLayout.getAtUserSpanBeans());
		}
		replyTask = new FetchTextWithItems(context, postId, replyLayout.getContent(), replyId,"", replyDeleteId,new PostDetailDeleteCallback(this));
		replyTask.execute();
	}
	
	@Override
	protected void initData() {
		Intent intent = getIntent();
		postId = intent.getStringExtra("post_id");
		videoView.setPostId(postId);
		pendingPosts = new ArrayList();
		posts = new ArrayList();
		adapter = new PostCommentAdapter(context, posts,itemClickListener);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		footerView.setContentVisible(false);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(replyLayout != null){
			replyLayout.handleAtUserResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back first leaves video full screen, then closes the emoji panel. Only when neither
		// applies does it finish the activity.
		if(videoView == null || !videoView.exitFullScreenIfNeeded()){
			if(replyLayout != null && replyLayout.isEmojiShown()){
				replyLayout.hideEmojiPanel();
			}else{
				finish();
			}
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(!isFinishing()){
            // The current resource configuration decides landscape, and the value goes to the same
            // full-screen handling the player triggers.
            onLandscapeChanged(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		videoView.pause();
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Registers the video and reply bar with addHorizeScrollviews once the views exist, after
		// onCreate.
		addHorizeScrollviews(videoView);
		addHorizeScrollviews(replyLayout);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		videoView.start();
		// Cancels three push notifications by id when the post screen comes to the front.
		PushNotificationHelper.cancelNotification(this,160);
		PushNotificationHelper.cancelNotification(this,140);
		PushNotificationHelper.cancelNotification(this,147);
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// More comments load only when the list bottom is visible, some comments are already
		// shown, the video is not ready and no comment request is pending.
		if(firstVisibleItem+visibleItemCount ==totalItemCount){
			if(!posts.isEmpty() && videoView.isReady() == false && postsTask == null){
				loadPosts();
			}
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}
}
