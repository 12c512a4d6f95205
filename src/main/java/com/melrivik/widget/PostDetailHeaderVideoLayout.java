/*
 * Plays a post's video in the detail header and layers scrolling barrage comments over it. Views
 * are bound in onFinishInflate. setPostHeaderBean loads the video and may schedule auto-play, and
 * setPostId requests the first barrage page. A weakly held handler runs a 500 ms loop on message
 * 1. Once playback passes 3 s, that loop shows the next loaded comment at most every 2.5 s and
 * asks for another page of 20 when it runs out. Messages 2 and 3 only show toasts. Video-view and
 * display-layout callbacks start, pause and stop the loop, and attach and detach bracket the
 * download listener and teardown.
 */
package com.melrivik.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.melrivik.R;
import com.melrivik.dialog.CoinSendDialog;
import com.melrivik.dialog.BaseDialog;
import com.melrivik.dialog.ShareVideoDialog;
import com.melrivik.bean.BarrageItem;
import com.melrivik.bean.ExtraItem;
import com.melrivik.bean.PostHeaderBean;
import com.melrivik.bean.UserInfoBean2;
import com.melrivik.download.manager.DownloadManager;
import com.melrivik.net.request.BarrageRequest;
import com.melrivik.net.request.GetPostDetailsProtocol;
import com.melrivik.db.VideoDbHelper;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.text.EmojiParser;
import com.melrivik.utils.LoginHelper;
import com.melrivik.utils.PlaybackSettings;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.DensityUtils;
import com.melrivik.utils.ToastUtils;
import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.media.DragListener;
import com.melrivik.utils.media.VideoViewEx;
import com.melrivik.videoplay.MediaController;
import com.melrivik.videoplay.MediaControllerDisplayLayout;
import com.melrivik.videoplay.OnScreenControlListener;
import com.melrivik.videoplay.UnlinkListener;
import com.melrivik.widget.danmaku.DanmakuItem;
import com.melrivik.widget.danmaku.DanmakuView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PostDetailHeaderVideoLayout extends LinearLayout implements View.OnClickListener,  DragListener, UnlinkListener{
	private View videoContainer;
	private VideoViewEx videoView;
	private MediaController mediaController;
	private MediaControllerDisplayLayout displayLayout;
	private DanmakuView danmakuView;
	private View headerItem;
	
	private View sendCoinView;
	private View offlineDownloadView;
	private View shareView;
	private View barrageView;
	private CheckBox barrageSwitch;
	private VideoAction videoAction;
	PostHeaderBean postHeaderBean;
	BarrageRequest barrageLoader;
	/**
	 * Loaded barrage items, read in order as BarrageItem; its size is also the offset for the next
	 * page request.
	 */
	List barrageList;
	/**
	 * Index into barrageList of the next item to show; it advances only when an item is actually
	 * added.
	 */
	private int barrageIndex;
	/**
	 * Wall-clock time of the last emission slot; it is updated even when the switch is off.
	 */
	private long lastBarrageTime;
	GetPostDetailsProtocol detailLoader; 
	CoinSendDialog sendCoinDialog;
	BaseDialog pendingDialog;
	BaseDialog shareDialog;
	String postId;
	String defaultText ="";
	Context context;
	
	private DownloadReceiver receiver;
	
	ProgressHandler handler;
	/**
	 * Holds the layout through a WeakReference so queued delayed messages do not keep it
	 * reachable; once it is collected, messages are dropped.
	 */
	private static class ProgressHandler extends Handler{
		private WeakReference<PostDetailHeaderVideoLayout> mLayout;
		ProgressHandler(PostDetailHeaderVideoLayout layout){
			mLayout = new WeakReference<PostDetailHeaderVideoLayout>(layout);
		}
		@Override
		public void handleMessage(Message msg) {
			if(mLayout!=null&&mLayout.get()!=null){
				mLayout.get().handleMessage(msg);
			}
		}
	}
	// 1: 定时发送下一条弹幕；2: 显示消息提示；3: 视频下载完成
	private void handleMessage(Message msg){
		if(msg.what==1){
			// Example: with the switch on and a tick at 3.5 s that comes 2.6 s after the last
			// slot, item barrageIndex is shown and the index moves on; a tick 1 s later only
			// reschedules.
			if(videoView.getCurrentPosition()>3000){
				if(danmakuView!=null){
					if(danmakuView.isPrepared()){
						if(barrageIndex<barrageList.size()){
							if(System.currentTimeMillis()-lastBarrageTime>2500){
								// The slot is used up even when the switch is off, but addBarrage
								// is skipped and the index stays, so switching back on resumes at
								// the same item.
								lastBarrageTime = System.currentTimeMillis();
								if(barrageSwitch!=null){
									if(barrageSwitch.isChecked()){
										addBarrage(((BarrageItem)barrageList.get(barrageIndex)).content);
									}
								}
							}
						}else{
							// getBarrage leaves barrageLoader set, so this branch requests again
							// only after something resets it to null.
							if(barrageLoader==null){
								getBarrage();
							}
						}
					}
				}
			}
			// Rescheduling keeps the loop alive; it ends when message 1 is removed or the handler
			// is nulled on detach.
			if(handler!=null){
				handler.sendEmptyMessageDelayed(1, 500);
			}
		}else if(msg.what==2){
			ToastUtils.showToast(context, msg.obj.toString());
		}else if(msg.what==3){
			ToastUtils.showToast(context, context.getResources().getString(R.string.toast_video_download_success));
		}
	}
	
	
	public PostDetailHeaderVideoLayout(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context =context;
		handler = new ProgressHandler(this);
	}
	
	/**
	 * Called with this from onFinishInflate, so lookups on v and on the layout itself find the
	 * same views; barrageList is created here, and setPostId and the loop rely on it.
	 */
	private void initViews(View v){
		videoContainer = findViewById(R.id.activity_post_layout_videoView);
		mediaController = (MediaController) v.findViewById(R.id.media_controller);
		videoView=(VideoViewEx) v.findViewById(R.id.videoView);
		if(videoView!=null){
			videoView.setMediaController(mediaController);
			videoView.setDanmakuAction(this);
		}
		
		displayLayout=(MediaControllerDisplayLayout) v.findViewById(R.id.mediacontroller_display_layout);
		if(mediaController!=null){
			displayLayout.setPlayBtnClick(playBtnListener);
			displayLayout.setUnlinkAction(this);
			mediaController.setMediaControllerDisplayLayout(displayLayout);
		}
		headerItem = findViewById(R.id.activity_post_video_header_item);
		
		sendCoinView = v.findViewById(R.id.video_send_coin);
		
		offlineDownloadView = v.findViewById(R.id.video_offline_download);
		shareView = v.findViewById(R.id.video_share_video);
		barrageView = v.findViewById(R.id.video_barrage);
		barrageSwitch = (CheckBox) v.findViewById(R.id.barrage_switch);
		barrageSwitch.setOnCheckedChangeListener(new BarrageSwitchListener(this));
		
		sendCoinView.setOnClickListener(this);
		offlineDownloadView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		barrageView.setOnClickListener(this);
		
		danmakuView = (DanmakuView)v.findViewById(R.id.DanmakuView);
		barrageList = new ArrayList();
	}
	
	/**
	 * Builds one white 14 dp item with a black shadow and emoji-parsed text, and counts it as
	 * shown by advancing barrageIndex; nothing happens without a danmaku view.
	 */
	private void addBarrage(String s){
		if(danmakuView!=null){
			DanmakuItem m = new DanmakuItem();
			m.text = EmojiParser.parse(context, s);
			m.type = 5;
			m.textSize = DensityUtils.dpToPx(context, 14.0F);
			m.textColor = 0xffffffff;
			m.shadowColor = 0xff000000;
			danmakuView.addDanmaku(m);
			barrageIndex++;
		}
	}
	
	private void getBarrage(){
		// Requests only when the list is empty or a whole multiple of 20, taken as a full last
		// page. Example: 40 items asks for 20 more from offset 40, while 35 items makes no
		// request.
		if(barrageList!=null&&barrageList.size()%20==0){
			 barrageLoader = new BarrageRequest(context, postId, barrageList.size(), 20, new BarrageLoadListener(this));
			barrageLoader.execute();
		}
	}
	
	private OnClickListener playBtnListener  = new PlayBtnClickListener(this);
	
	final void resetPlayer(){
		displayLayout.hidePlayButton();
		if(videoView!=null){
			videoView.setPlayer(true);
			videoView.pauseMusicPlayer();
		}		
	}
	
	
	/**
	 * Paired with unregisterReceiver through attach and detach, so the download manager holds the
	 * listener only while the view is attached.
	 */
	private void registerReceiver(){
		receiver = new DownloadReceiver(this);
		DownloadManager.getInstance(context).addVideoListener(receiver);
	}

	
	private void unregisterReceiver(){
		DownloadManager.getInstance(context).removeVideoListener(receiver);
		receiver = null;
	}


	
	@Override
	public void startDanmaku() {
		if(danmakuView!=null){
			danmakuView.start();
			if(handler!=null){
				// The first tick waits 1000 ms; later ticks come every 500 ms from handleMessage.
				handler.sendEmptyMessageDelayed(1, 1000);
			}
		}
	}


	public void seekTo(int pos) {
		if(videoView!=null){
			videoView.updateNetState(pos);
		}
	}


	public void setFullScreen(boolean isFull) {
		// Only a video the controller reports as landscape changes layout; otherwise the call does
		// nothing.
		if(mediaController.getVideoLandscape()){
			setFullscreenLayout(isFull);
			mediaController.setLayoutChange(isFull);
		}
	}


	@Override
	public void pauseDanmaku() {
		if(danmakuView!=null){
			danmakuView.pause();
			if(handler!=null){
				handler.removeMessages(1);
			}
		}
	}


	public void setFullscreenLayout(boolean isFullscreen){
		if(videoAction!=null){
			videoAction.onFullScreenChanged(isFullscreen);
		}
		
		if(isFullscreen){
			headerItem.setVisibility(View.GONE);
			// The pre-fullscreen height is kept in the container's tag and parsed back on exit, so
			// leaving full screen needs a prior entry to have stored it.
			videoContainer.setTag(videoContainer.getHeight());
			videoContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,context.getResources().getDisplayMetrics().heightPixels));
		}else{
			headerItem.setVisibility(View.VISIBLE);
			videoContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Integer.parseInt(videoContainer.getTag().toString())));
		}
	}
	
	
	
	@Override
	public void hideDanmaku() {
		if(danmakuView!=null){
			danmakuView.stop();
		}		
	}


	@Override
	public void resumeDanmaku() {
		// Only a prepared, paused view is resumed; pending ticks are removed first so that a
		// single loop runs.
		if(danmakuView!=null&&danmakuView.isPrepared()&&danmakuView.isPaused()){
			danmakuView.resume();
			if(handler!=null){
				handler.removeMessages(1);
				handler.sendEmptyMessageDelayed(1, 500);
			}
		}		
	}
	
	@Override
	public void onVideoComplete() {
		// Resetting the index makes a replay show the comments again from the first one; clear
		// removes those already on screen.
		barrageIndex = 0;
		if(danmakuView!=null){
			danmakuView.pause();
			danmakuView.hide();
			danmakuView.clear();
			barrageIndex = 0;
			if(handler!=null){
				handler.removeMessages(1);
			}
		}
	}


	@Override
	public void onPlaybackStopped() {
		// Unlike completion, stopping keeps barrageIndex, so a restart continues with the next
		// comment.
		if(danmakuView!=null){
			danmakuView.pause();
			danmakuView.hide();
			if(handler!=null){
				handler.removeMessages(1);
			}
		}
	}


	@Override
	public void onPlayerAction() {
		AppNavigator.startPlayerActivity(context);
	}
	
	public MediaController getMediaController(){
		return mediaController;
	}
	

	/**
	 * After the fields are nulled, the null-checked barrage methods do nothing.
	 */
	public void release(){
		if(videoView!=null){
			videoView.release();
			videoView = null;
		}
		if(danmakuView!=null){
			danmakuView.stop();
			danmakuView =null;
		}
	}
	
	public void pauseVideo(){
		videoView.pauseVideo();
	}
	
	public void resumeVideo(){
		videoView.resumeVideo();
	}
	
	/**
	 * Only hides the overlay; the polling loop keeps running and keeps advancing barrageIndex
	 * while the switch is on.
	 */
	public void pauseBarrage(){
		if(danmakuView!=null){
			danmakuView.hide();
		}
	}
	
	public void showBarrage(){
		if(danmakuView!=null){
			danmakuView.show();
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		registerReceiver();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.video_send_coin:
			UserInfoBean2 mp = SessionManager.getInstance(context).getUser();
			// Sending coins needs a logged-in user with a nonzero score who is not the post's
			// author; each failed check shows a toast and stops. postHeaderBean must already be
			// set.
			if (!SessionManager.getInstance(context).isLoggedIn() || mp == null) {
				LoginHelper.startLogin(context);
				ToastUtils.showToast(context, R.string.toast_unlogin);
				return;
			}
			if(mp.score==0){
				ToastUtils.showToast(context, context.getResources().getString(R.string.toast_no_score));
				return ;
			}
			if(mp.userId.equals(postHeaderBean.authorId)){
				ToastUtils.showToast(context, context.getResources().getString(R.string.toast_cannot_send_to_yourself));
				return;
			}
			sendCoinDialog = new CoinSendDialog(context,new CoinSendListener(this));
			sendCoinDialog.show();
			break;
		case R.id.video_offline_download:
			String videoDir = AppUtils.getVideoDir(context);
			// The file name comes from the video title. isInsideDir rejects a name whose canonical
			// path leaves videoDir, such as one containing ../, and the click then does nothing.
			String mFilePath = videoDir + postHeaderBean.video.title + ".mp4";
			File file = new File(mFilePath);
			if(!isInsideDir(new File(videoDir), file)){
				break;
			}
			// With no file on disk, any database row for the video is deleted before a fresh task
			// is queued with this handler.
			if(!file.exists()){
				VideoDbHelper.deleteVideo(context.getContentResolver(), postHeaderBean.video.videoId);
				DownloadManager.getInstance(context).addVideoTask(context, handler, postHeaderBean.video.title, postHeaderBean.video.videoUrl, postHeaderBean.video.videoId, postHeaderBean.video.iconUrl, mFilePath, postHeaderBean.video.fileSize);
				ToastUtils.showToast(context, context.getResources().getString(R.string.toast_video_has_been_added));
			}else{
				ExtraItem task = DownloadManager.getInstance(context).queryVideoInfo(postHeaderBean.video.videoId);
				if(task!=null){
					// For an existing file the stored task state decides: 3 reports that the video
					// exists, 4, 5 or 6 queue the task again, and any other state only shows a
					// toast.
					if(task.state==3){
						ToastUtils.showToast(context, context.getResources().getString(R.string.toast_video_has_exist));
					}else if(task.state==4||
							task.state==6||
							task.state==5){
						DownloadManager.getInstance(context).addVideoTask(context, handler, postHeaderBean.video.title, postHeaderBean.video.videoUrl, postHeaderBean.video.videoId, postHeaderBean.video.iconUrl, mFilePath, postHeaderBean.video.fileSize);
						ToastUtils.showToast(context, context.getResources().getString(R.string.toast_download_has_continued));
					}else{
						ToastUtils.showToast(context, context.getResources().getString(R.string.toast_network_task_has_exit));
					}
				}else{
					// A file with no task record is deleted and downloaded again; any exception
					// here is ignored.
					try {
						file.delete();
						file = new File(mFilePath);
						DownloadManager.getInstance(context).addVideoTask(context, handler, postHeaderBean.video.title, postHeaderBean.video.videoUrl, postHeaderBean.video.videoId, postHeaderBean.video.iconUrl, mFilePath, postHeaderBean.video.fileSize);
						ToastUtils.showToast(context, context.getResources().getString(R.string.toast_video_has_been_added));
					} catch (Exception e) {
						
					}
				}
			}
			break;
		case R.id.video_share_video:
			// A previous share dialog is dismissed first so that only one is open.
			if(shareDialog!=null){
				shareDialog.dismiss();
				shareDialog = null;
			}
			shareDialog = new ShareVideoDialog(context, context.getResources().getString(R.string.dialog_share_video_title), "亲，视频精彩不~快来分享个视频吧~", 
					postHeaderBean.video.title, postHeaderBean.video.description, postHeaderBean.video.iconUrl,postHeaderBean.video.shareUrl).showDialog();
			break;
		case R.id.video_barrage:
			// Toggling the checkbox fires its change listener, the same as tapping the switch
			// itself.
			barrageSwitch.setChecked(!barrageSwitch.isChecked());
			break;
		default:
			break;
		}
	}

	private static boolean isInsideDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			String path = file.getCanonicalPath();
			// The trailing separator stops a sibling with a longer name from matching: base
			// /videos becomes /videos/, so /videos2/a.mp4 is rejected. An IOException counts as
			// outside.
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return path.startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		unregisterReceiver();
		if(handler!=null){
			// Passing null removes every pending message and posted task, including the delayed
			// auto-play ones. Nulling handler then stops the loop and blocks new posts.
			handler.removeCallbacksAndMessages(null);
			handler =null;
		}
		
		if (shareDialog != null) {
			shareDialog.dismiss();
			shareDialog = null;
		}
		if (pendingDialog != null) {
			pendingDialog.dismiss();
			pendingDialog = null;
		}
		if (sendCoinDialog != null) {
			sendCoinDialog.dismiss();
			sendCoinDialog = null;
		}
		videoContainer = null;
		if(videoView!=null){
			videoView.release();
		}
		if(mediaController!=null){
			mediaController.removeAllViews();
			mediaController = null;
		}
		if(displayLayout!=null){
			displayLayout.removeAllViews();
			displayLayout = null;
		}
		if(displayLayout!=null){
			displayLayout.removeAllViews();
			displayLayout = null;
		}
		if(danmakuView!=null){
			danmakuView.stop();
			danmakuView = null;
		}
		if(barrageList!=null){
			barrageList.clear();
			barrageList = null;
		}
		headerItem =null;
		sendCoinView =null;
		
		offlineDownloadView = null;
		shareView=null;
		barrageView = null;
		barrageSwitch = null;
		videoAction = null;
		postHeaderBean = null;
		barrageLoader = null;
		detailLoader = null;
		context =null;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews(this);
		
	}
	
	public void setOnScreenControlAction(OnScreenControlListener listener){
		mediaController.setOnScreenControlAction(listener);
	}
	
	public void setPostHeaderBean(PostHeaderBean bean){
		// Non-video headers hide the whole layout and leave postHeaderBean unset.
		if(!bean.type.equals("video")){
			setVisibility(View.GONE);
			return ;
		}
		postHeaderBean = bean;
		mediaController.setTitle(bean.video.title);
		mediaController.setVideoIcon(bean.video.iconUrl);
		videoView.setVideoPath(bean.video.videoPath);
		
		boolean b = false;
		String uid = SessionManager.getInstance(context).getUserId();
		// Auto-resume applies only when the logged-in user wrote the post. When it is scheduled,
		// auto-play is not, so at most one 3 s task is posted.
		if(!TextUtils.isEmpty(uid)
				&&uid.equals(bean.authorId)){
			b = PlaybackSettings.shouldAutoResume(context, uid, bean.postId);
			if(b&&handler!=null){
				handler.postDelayed(new AutoResumeTask(this), 3000);
			}
		}
		if(!b&&PlaybackSettings.isAutoPlay(context)){
			if(handler!=null){
				handler.postDelayed(new AutoPlayTask(this), 3000);
			}
		}
	}
	
	public void setPostId(String postId){
		this.postId = postId;
		// An empty id makes no request. The first call asks for offset 0, since an empty list
		// passes getBarrage's multiple-of-20 check; barrageList must exist, so call this after
		// inflation.
		if(!TextUtils.isEmpty(this.postId)){
			getBarrage();
		}
	}

	public void setVideoAction(VideoAction videoAction) {
		this.videoAction = videoAction;
	}

}
