/*
 * Plays a chosen video and mixes it into a new dubbed file through VideoMixer while playback runs.
 * onPlay starts playback and either begins the mix at once, when rendering has already reported
 * its start, or starts a VideoDubWaitTask thread tied to checkPending. startDub checks the source,
 * prepares the mixer, saves and mutes the music stream volume, and starts both the mix and a
 * VideoDubProgressRunnable thread. handleDubMessage calls startDub for MSG_START_DUB and finishes
 * with RESULT_OK for MSG_MIX_SUCCESS. isExitable and isDubbing decide whether back, close and
 * pause leave the screen, stop the dub or ask for confirmation.
 */
package com.melrivik.activities.video;

import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.melrivik.R;
import com.melrivik.activities.base.TitleActivity;
import com.melrivik.dialog.ConfirmDialog;
import com.melrivik.dialog.ProgressDialog;
import com.melrivik.utils.AppPrefs;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.FileUtils;
import com.melrivik.utils.PreferenceHelper;
import com.melrivik.utils.ToastUtils;
import com.melrivik.utils.VolumeUtils;
import com.melrivik.videomix.VideoMixer;
import com.melrivik.widget.VideoDubActionListener;
import com.melrivik.widget.VideoDubBottomLayout;
import com.melrivik.widget.mediaplay.dub.DubVideoViewEx;
import com.melrivik.widget.mediaplay.dub.FullScreenListener;
import com.melrivik.widget.mediaplay.dub.RenderListener;

import java.io.File;

public class VideoDubActivity extends TitleActivity 
		implements VideoDubActionListener, RenderListener, FullScreenListener {

	private String videoPath;
	private String dubOutputPath;
	private DubVideoViewEx videoView;
	VideoDubBottomLayout bottomLayout;
	ProgressDialog progressDialog;

	DubHandler handler;
	private Thread dubThread;
	private Thread checkThread;
	private ConfirmDialog exitDialog;
	
	/**
	 * Last stored mixing progress. onDubStop compares it against 100, and onRenderComplete shows
	 * it in the progress dialog.
	 */
	int progress;
	PreferenceHelper dubSettings;
	
	// Read in a loop by the wait and progress threads, so every write must reach them.
	volatile boolean checkPending = false;
	volatile boolean isDubbing = false;
	/**
	 * Set false at the start of startDub and restored only on its failure returns. While false,
	 * close and back ask for confirmation instead of leaving.
	 */
	boolean isExitable = true;
	boolean keepDubbingOnPause = false;
	
	/**
	 * Mix level passed to VideoMixer.startMix; set by onSeek and kept at 99 or below.
	 */
	private int mixVolume = 0;
	
	private final int MSG_START_DUB = 1;
	private final int MSG_MIX_SUCCESS = 2;
	
	void handleDubMessage(Message message) {
		if(message.what == MSG_START_DUB) {
			startDub();
		} else if(message.what == MSG_MIX_SUCCESS) {
			ToastUtils.showLongToast(context, this.getString(R.string.toast_mix_sucess));
			setResult(RESULT_OK);
			finish();
		}
	}
	
	private boolean isValidVideoPath(String path) {
		// Needs a non-empty path to an existing file that ends in .mp4, checked case-sensitively.
		return !TextUtils.isEmpty(path) && new File(path).exists() && path.endsWith(".mp4") ;
	}
	
	private void startDub() {
		if(!isValidVideoPath(videoPath)) {
			ToastUtils.showToast(context, this.getString(R.string.toast_video_path_nouse));
			return;
		}
		
		if (!FileUtils.isSdcardMounted()) {
			ToastUtils.showToast(context, R.string.toast_sdcard_file_unuse);
			return;
		}
		
		// Exit is locked before the mixer starts, and each failure return below unlocks it again.
		isExitable = false;
		
		File sourceFile = new File(videoPath);
		String name = sourceFile.getName();
		
		// A result of -1 from either mixer call aborts with a toast. The native library is loaded
		// from the app's files directory.
		int code = VideoMixer.initMix(AppUtils.getFilesDirWithSlash(context) + "libsuplayer.so");
		if(code == -1) {
			ToastUtils.showToast(context, "初始化失败");
			isExitable = true;
			return;
		}
		
		// 缓存原音量
		dubSettings.commitInt("dub_video_voice", VolumeUtils.getVolume(context, AudioManager.STREAM_MUSIC));
		// 静音原声
		VolumeUtils.setVolume(context, AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
		// For a source named a.mp4, the output is the local video directory followed by
		// Peiyin_a.mp4, so dubbing the same file again targets the same path.
		dubOutputPath = AppPrefs.getLocalVideoPath(context) + "Peiyin_" + name;
		code = VideoMixer.startMix(videoPath, dubOutputPath, mixVolume);
		if(code == -1) {
			ToastUtils.showToast(context, "开始失败");
			isExitable = true;
			return;
		}
		
		Log.i("TAG", "startDub");
		
		startDubThread();
		bottomLayout.startDub();
		setGestureEnabled(false);
	}
	
	final void stopDub() {
		Log.i("TAG", "stopDub :  R.string.toast_is_mixing");
		ToastUtils.showToast(context, getString(R.string.toast_is_mixing));
		// Clearing isDubbing also makes confirmExit, onKeyDown, onPause and onRenderComplete treat
		// the dub as over.
		isDubbing = false;
		videoView.hideControlsAndPause();
		bottomLayout.stopDub();
		setGestureEnabled(true);
	}
	
	private void startDubThread() {
		dubThread = new Thread(new VideoDubProgressRunnable(this));
		dubThread.start();
	}
	
	/**
	 * Interrupts the progress and check threads; their loops end once isDubbing is cleared.
	 */
	private void cancelPendingTasks() {
		if(dubThread != null) {
			dubThread.interrupt();
			dubThread = null;
		}
		if(checkThread != null) {
			checkThread.interrupt();
			checkThread = null;
		}
	}
	
	private void confirmExit() {
		// With no dub running, the exit is refused with the mixing toast; only an active dub gets
		// the confirm dialog.
		if(!isDubbing) {
			ToastUtils.showToast(context, getString(R.string.toast_is_mixing));
		} else {
			exitDialog = new ConfirmDialog(context, getString(R.string.dialog_exit_notice), 
					getString(R.string.dialog_exit_uncomplete), 
					"", getString(R.string.text_cancel), 
					new DubClickListener(this));
			exitDialog.showDialog();		
		}
	}
	
	@Override
	public void onPlay() {
		isDubbing = true;
		videoView.startWithControls();
		// checkPending being true means onRenderStart has already fired, so the mix can start now
		// without the wait thread.
		if(checkPending) {
			startDub();
		} else {
			checkThread = new Thread(new VideoDubWaitTask(this), "check");
			checkThread.start();
		}
	}

	@Override
	protected void initSwipeLayout() {
		// the title is set in initViews()
	}

	@Override
	protected void initViews() {
		setTitle(R.string.text_dub);
		videoPath = getIntent().getStringExtra("video_path");
		videoView = (DubVideoViewEx) findViewById(R.id.layout_media_dub_videoview);
		bottomLayout = (VideoDubBottomLayout) findViewById(R.id.video_dub_bottom_layout);
		bottomLayout.setOnVideoDubListener(this);
		videoView.setOnVideoDubListener(this);
		videoView.setVideoPath(videoPath);
		videoView.setOnVideoRenderingListener(this);
		videoView.setVideoViewExAction(this);
		handler = new DubHandler(this);
		dubSettings = new PreferenceHelper(context);
		progressDialog = new ProgressDialog(context, false, getString(R.string.toast_is_mixing));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_video_dub;
	}
	
	@Override
	public void onSeek(int progress) {
		// A full slider value of 100 is capped to 99, while values from 0 to 99 pass through
		// unchanged, so 40 gives 40.
		if(progress == 100)
			mixVolume = 99;
		else
			mixVolume = progress;
	}
	
	@Override
	public void closeActivity() {
		if(!isExitable)
			confirmExit();
		else
			super.closeActivity();
	}

	@Override
	protected void removeContentViews() {
		// Threads are interrupted and isDubbing is cleared, then the handler queue is emptied, so
		// a late MSG_START_DUB or MSG_MIX_SUCCESS cannot act on a torn-down screen.
		cancelPendingTasks();

		if(progressDialog != null) {
			progressDialog.dismissDialog();
			progressDialog = null;
		}
		
		isDubbing = false;
		videoView = null;
		bottomLayout = null;
		
		if(handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		
		if(exitDialog != null) {
			exitDialog.dismiss();
			exitDialog = null;
		}
		
		super.removeContentViews();
	}

	@Override
	public void onDubStop() {
		// At 100 or more, the dub ends straight away; before that, a confirm dialog with
		// VideoDubStartClickListener asks first.
		if(progress >= 100) {
			stopDub();
		} else {
			exitDialog = new ConfirmDialog(context, 
					getString(R.string.dialog_exit_notice), 
					getString(R.string.dialog_exit_uncomplete), 
					 "", getString(R.string.text_cancel), new VideoDubStartClickListener(this));
			exitDialog.showDialog();
		}
	}

	@Override
	public void onRenderStart() {
		checkPending = true;
	}

	@Override
	public void onRenderReset() {
		checkPending = false;
	}

	@Override
	public void onBackPressed() {
		// A ready video view takes the back press first. Otherwise a locked dub asks for
		// confirmation, and only an unlocked screen closes.
		if(videoView.isReady())
			videoView.handleBackPress();
		else if(!isExitable)
			confirmExit();
		else
			super.onBackPressed();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if(!isFinishing())
			onFullScreenChanged(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("TAG", "onDestroy");
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// During a dub, volume up only adds a warning toast; the key still reaches super, so the
		// volume can still change.
		if(keyCode == KeyEvent.KEYCODE_VOLUME_UP && isDubbing) 
			ToastUtils.showToast(context, this.getString(R.string.toast_notice_not_volume));
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.i("TAG", "isDubing  :  " + isDubbing);
		Log.i("TAG", "ActivityOnPause");
		videoView.pause();
		// Leaving the screen mid-dub stops the dub unless keepDubbingOnPause is set.
		if(!keepDubbingOnPause && isDubbing)
			stopDub();
	}

	@Override
	public void onFullScreenChanged(boolean fullScreen) {
		boolean current = videoView.isReady();
		// Where landscape is not allowed, the requested state is replaced by videoView.isReady(),
		// so rotation alone cannot change it.
		if (!videoView.isLandscapeAllowed())
			fullScreen = current;

		this.setFullScreen(fullScreen);
		videoView.setVideoHeight(fullScreen);

		if (fullScreen) {
			this.setTitleVisibility(View.GONE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			this.setTitleVisibility(View.VISIBLE);
			WindowManager.LayoutParams attrs = getWindow().getAttributes();
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attrs);
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		addHorizeScrollviews(videoView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		videoView.play();
	}

	@Override
	public void onRenderComplete() {
		// When playback ends during a dub, the progress dialog opens at the last stored progress
		// value.
		if(isDubbing) {
			Log.i("TAG", "onVideoCompletion : R.string.toast_is_mixing");
			progressDialog.showDialog();
			progressDialog.setProgress(progress);
		}
	}
	
}
