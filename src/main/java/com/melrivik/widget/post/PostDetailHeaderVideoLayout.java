/*
 * Action bar shown under a video post, offering coin sending, offline download, sharing and a
 * barrage switch. All four actions go through one onClick, which branches on the view id.
 * setPostHeaderBean stores the video bean that these actions read, registers a download listener
 * and may schedule a delayed share notice on the handler. The handler is also passed to download
 * tasks; its messages reach handleMessage through deliverMessage, which turns codes 2 and 3 into
 * toasts. For non-video posts the whole bar is hidden and headerBean is not updated.
 */
package com.melrivik.widget.post;

import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.melrivik.R;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;
import com.melrivik.bean.ExtraItem;
import com.melrivik.bean.PostInfoBean;
import com.melrivik.bean.UserInfoBean2;
import com.melrivik.data.remote.model.FetchTextByName;
import com.melrivik.db.DownloadDao2;
import com.melrivik.dialog.GiftDialog;
import com.melrivik.dialog.SendCoinDialog;
import com.melrivik.dialog.ShareDialog;
import com.melrivik.download.manager.DownloadManager;
import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.AppPrefs;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.ToastUtils;

import java.io.File;

public class PostDetailHeaderVideoLayout extends LinearLayout implements View.OnClickListener, ContextCleanable {

	/**
	 * Nulled in cleanup, so code that posts to it checks for null first.
	 */
	WeakMessageHandler handler = new WeakMessageHandler(this);
	FetchTextByName messageAsyncTask;
	/**
	 * The download listener currently registered with DownloadManager, or null when none is.
	 */
	private VideoMessageListener mListener;
	PostInfoBean headerBean;
	/**
	 * Stays empty until a video bean is set; getAddr and getTitle return these values.
	 */
	String addr = "";
	DanmakuStateListener playVideoAction;
	private String title = "";
	/**
	 * Holds the open share dialog so that a new share click can dismiss it first.
	 */
	GiftDialog shareDialog;
	String postId;
	SendCoinDialog videoCoinDialog;
	private View sendCoinView;
	private View offlineDownloadView;
	private View headerItem;
	private View shareView;
	private View barrageView;
	private CheckBox barrageSwitch;
	private GiftDialog giftReportDialog;

	public PostDetailHeaderVideoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		ContextCleanupRegistry.getInstance().registerCleanable(context, this);
	}

	/**
	 * Code 2 shows msg.obj's text, so that message must carry an object. Code 3 shows the
	 * download-success string, and any other code is ignored.
	 */
	private void handleMessage(Message msg) {
		if (msg.what == 2) {
			ToastUtils.showLongToast(getContext(), msg.obj.toString());
		} else if (msg.what == 3) {
			Resources resources = getContext().getResources();
			String tip_download_success = resources.getString(R.string.toast_video_download_success);
			ToastUtils.showLongToast(getContext(), tip_download_success);
		}
	}

	// Lets the message handler reach the private handleMessage
	static void deliverMessage(PostDetailHeaderVideoLayout layout, Message msg) {
		layout.handleMessage(msg);
	}

	public void onReset() {
	}

	/**
	 * The four action views share this onClick. The switch has its own change listener, and the
	 * barrage view only flips the switch.
	 */
	private void bindViews(View rootView) {
		headerItem = findViewById(R.id.activity_post_video_header_item);
		sendCoinView = rootView.findViewById(R.id.video_send_coin);
		offlineDownloadView = rootView.findViewById(R.id.video_offline_download);
		shareView = rootView.findViewById(R.id.video_share_video);
		barrageView = rootView.findViewById(R.id.video_barrage);
		barrageSwitch = (CheckBox) rootView.findViewById(R.id.barrage_switch);
		if (barrageSwitch != null) {
			barrageSwitch.setOnCheckedChangeListener(new DanmakuSwitchListener(this));
		}
		if (sendCoinView != null) {
			sendCoinView.setOnClickListener(this);
		}
		if (offlineDownloadView != null) {
			offlineDownloadView.setOnClickListener(this);
		}
		if (shareView != null) {
			shareView.setOnClickListener(this);
		}
		if (barrageView != null) {
			barrageView.setOnClickListener(this);
		}
	}

	/**
	 * A new listener is added on each call, replacing any earlier one, and is kept for removal in
	 * unregisterListener.
	 */
	private void registerListener() {
		if (mListener != null) {
			DownloadManager.getInstance(getContext()).removeVideoListener(mListener);
		}
		mListener = new VideoMessageListener(this);
		DownloadManager.getInstance(getContext()).addVideoListener(mListener);
	}

	/**
	 * Drops the reference after removal, which lets registerListener skip removal when nothing is
	 * registered.
	 */
	private void unregisterListener() {
		DownloadManager.getInstance(getContext()).removeVideoListener(mListener);
		mListener = null;
	}

	/**
	 * Tells playVideoAction first. Then true hides the header item and false shows it again.
	 */
	public void setVisibleState(boolean isShow) {
		if (playVideoAction != null) {
			playVideoAction.onDanmakuVisibleChanged(isShow);
		}
		if (isShow) {
			headerItem.setVisibility(View.GONE);
		} else {
			headerItem.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Removes the download listener first, then clears the handler queue so a pending delayed
	 * notice is dropped.
	 */
	@Override
	public void cleanup() {
		unregisterListener();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		playVideoAction = null;
		headerBean = null;
		messageAsyncTask = null;
		postId = null;
		addr = null;
		title = null;
		mListener = null;
		if (shareDialog != null) {
			shareDialog.dismiss();
			shareDialog = null;
		}
		if (giftReportDialog != null) {
			giftReportDialog.dismiss();
			giftReportDialog = null;
		}
		if (videoCoinDialog != null) {
			videoCoinDialog.dismiss();
			videoCoinDialog = null;
		}
		headerItem = null;
		if (sendCoinView != null) {
			sendCoinView.setOnClickListener(null);
			sendCoinView = null;
		}
		if (offlineDownloadView != null) {
			offlineDownloadView.setOnClickListener(null);
			offlineDownloadView = null;
		}
		if (shareView != null) {
			shareView.setOnClickListener(null);
			shareView = null;
		}
		if (barrageView != null) {
			barrageView.setOnClickListener(null);
			barrageView = null;
		}
		if (barrageSwitch != null) {
			barrageSwitch.setOnCheckedChangeListener(null);
			barrageSwitch = null;
		}
		playVideoAction = null;
		headerBean = null;
		messageAsyncTask = null;
	}

	public String getAddr() {
		return addr;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// Needs headerBean, which only a video bean sets. Checks run in order: not logged in or no
		// user opens login with a toast, score 0 gives the no-score toast, the post's own author
		// gives the cannot-send-to-self toast, and anyone else gets the coin dialog.
		case R.id.video_send_coin: {
			UserInfoBean2 userInfo = SessionManager.getInstance(getContext()).getUser();
			if (!SessionManager.getInstance(getContext()).isLoggedIn() || userInfo == null) {
	            AppNavigator.openLogin(getContext());
				ToastUtils.showToast(getContext(), R.string.toast_unlogin);
		} else if (userInfo.score == 0) {
				Resources resources = getContext().getResources();
				String tip_no_score = resources.getString(R.string.toast_no_score);
				ToastUtils.showToast(getContext(), tip_no_score);
			}  else if (userInfo.userId.equals(headerBean.userId)) {
				Resources resources = getContext().getResources();
				String tip_no_score = resources.getString(R.string.toast_cannot_send_to_yourself);
				ToastUtils.showToast(getContext(), tip_no_score);
			}else {
			videoCoinDialog = new SendCoinDialog(getContext(), new VideoShareCallback(this));
			videoCoinDialog.show();
		}}
			break;
		case R.id.video_offline_download:{
			String videoTitle = headerBean.videoInfo.title;
			// The target path comes from the sanitized title. Two videos with the same title map
			// to the same file; the one without a record then takes a name of its own (below).
			String videoPath = AppUtils.getDownloadVideoDir(getContext())+AppUtils.sanitizeFileName(videoTitle)+".mp4";
			File file = new File(videoPath);
			// With no file at the path, any old record for this url is deleted and a fresh task is
			// queued at videoPath.
			if (!file.exists()) {
				DownloadDao2.deleteByUrl(getContext().getContentResolver(),headerBean.videoInfo.videoAddress);
			DownloadManager.getInstance(getContext()).addVideoTask(getContext(), handler,
					headerBean.videoInfo.title,headerBean.videoInfo.gameTitle, headerBean.videoInfo.videoAddress,
					headerBean.videoInfo.imageUrl, videoPath,headerBean.videoInfo.videoSize);
                ToastUtils.showLongToast(getContext(),getContext().getResources().getString(R.string.toast_video_has_been_added));
			} else {
				String videoAddr = headerBean.videoInfo.videoAddress;
				// The file exists, so its download record, looked up by url, decides the outcome.
				ExtraItem videoInfo = DownloadManager.getInstance(getContext()).queryVideoInfo(videoAddr);
                if (videoInfo != null) {
				int status = videoInfo.position;

				// The record's position holds a status code. 3 only shows a toast, 4, 5 and 6
				// queue the task again at the same path, and any other value shows
				// toast_network_task_has_exit.
				if (status == 3) {
                    ToastUtils.showLongToast(getContext(), getContext().getResources().getString(R.string.toast_video_has_exist));
				} else if (status == 4 || status == 6 || status == 5) {
					DownloadManager.getInstance(getContext()).addVideoTask(getContext(), handler,
							headerBean.videoInfo.title,headerBean.videoInfo.gameTitle, headerBean.videoInfo.videoAddress,
							headerBean.videoInfo.imageUrl, videoPath,headerBean.videoInfo.videoSize);
					ToastUtils.showToast(getContext(), getContext().getResources().getString(R.string.toast_download_has_continued));
				} else {
                    ToastUtils.showToast(getContext(), getContext().getResources().getString(R.string.toast_network_task_has_exit));
				}}
                else{
                    // A file with no download record for this url may be another video's download
                    // under the same title, so this one takes a name of its own, the post id added.
                    // Exceptions are swallowed, so failures show nothing.
                    try {
                        // For example, sanitized title T and post id 42 give T_42.mp4 in the
                        // download folder.
                        videoPath = AppUtils.getDownloadVideoDir(getContext())+AppUtils.sanitizeFileName(videoTitle)+"_"+headerBean.postId+".mp4";
                        DownloadManager.getInstance(getContext()).addVideoTask(getContext(), handler,
                                headerBean.videoInfo.title, headerBean.videoInfo.gameTitle, headerBean.videoInfo.videoAddress,
                                headerBean.videoInfo.imageUrl, videoPath, headerBean.videoInfo.videoSize);
                        ToastUtils.showLongToast(getContext(), getContext().getResources().getString(R.string.toast_video_has_been_added));
                    }catch(Exception e){}

                }
			}}
			break;
		case R.id.video_share_video: {
			if (shareDialog != null) {
				shareDialog.dismiss();
				shareDialog = null;
			}
			// Built from the share title resource, a fixed prompt text and the video's title,
			// share url, cover and content; the result of showDialog is kept.
			shareDialog = new ShareDialog(getContext(), getContext()
					.getResources().getString(
							R.string.dialog_share_video_title),
					"亲，视频精彩不~快来分享个视频吧~",
					headerBean.videoInfo.title,headerBean.videoInfo.shareUrl,headerBean.videoInfo.imageUrl,headerBean.videoInfo.content)
					.showDialog();
		} 
			break;
		case R.id.video_barrage:{
			// Flipping the switch fires its DanmakuSwitchListener, so this view and the switch act
			// the same. There is no break here, so control falls into default, which only breaks.
			barrageSwitch.setChecked(!barrageSwitch.isChecked());
		}
		default:
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews(this);
	}

	public void setPostDetailHeaderVideoLayoutAction(DanmakuStateListener playVideoAction) {
		this.playVideoAction = playVideoAction;
	}

	public void setPostHeaderBean(PostInfoBean postHeaderBean) {
		// Registers a download listener on every call, replacing the one from any earlier bean set.
		registerListener();
		// Ensures that at most one of the two delayed notices is scheduled per call.
		boolean tipSharePostShown = false;
		postId = postHeaderBean.postId;
		// type must be non-null here. Any value other than "video" hides the whole bar and leaves
		// headerBean as it was.
		if (postHeaderBean.type.equals("video")) {
			headerBean = postHeaderBean;
			addr = postHeaderBean.videoInfo.videoUrl;
			title = postHeaderBean.videoInfo.title;

			// Delayed notice: one for the post's owner, otherwise the first-entry notice
			String ownerId = SessionManager.getInstance(getContext()).getUserId();
			// Only the post's owner gets the share-video notice, and only when
			// AppPrefs.markNoticeShared returns true.
			if (!TextUtils.isEmpty(ownerId) && ownerId.equals(postHeaderBean.userId)) {
				if (AppPrefs.markNoticeShared(getContext(),ownerId,postHeaderBean.postId)) {
					tipSharePostShown = true;
					if (handler != null) {
						// 3000L delays the notice by 3 seconds; it is skipped if cleanup has
						// already nulled the handler.
						handler.postDelayed(new ShareVideoDialogTask(this), 3000L);
					}
				}
			}

			if (!tipSharePostShown) {
				// Otherwise the clip notice appears after 3 seconds, when
				// checkFirstEntryPostNotice returns true.
				if (AppPrefs.checkFirstEntryPostNotice(getContext())) {
					if (handler != null) {
						handler.postDelayed(new ShareClipDialogTask(this), 3000L);
					}
				}
			}
		} else {
			// Non-video posts hide this bar, though registerListener above has still run.
			setVisibility(View.GONE);
		}
	}
}
