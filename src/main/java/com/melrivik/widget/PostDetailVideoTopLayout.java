package com.melrivik.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrivik.R;
import com.melrivik.bean.PostHeader;
import com.melrivik.utils.PlayerUtils;
import com.melrivik.videoplay.MediaController;
import com.melrivik.videoplay.MediaControllerDisplayLayout;
import com.melrivik.videoplay.OnScreenControlAction;
import com.melrivik.videoplay.VideoUnlinkListener;
import com.melrivik.videoplay.VideoView;

public class PostDetailVideoTopLayout extends LinearLayout implements VideoUnlinkListener {
	private View shareLayout;// 分享布局
	private TextView shareUrlView;// 分享连接
	private View videoLayout;// 视频布局
	private MediaController mediaController;// 控制器
	VideoView videoView;// 视频播放器
	Context context;// 上下文
	MediaControllerDisplayLayout displayLayout;// 显示布局
	String shareUrl;// 分享路径 

	public PostDetailVideoTopLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * 绑定布局View
	 * 
	 * @param v
	 */
	private void bindViews(View v) {
		shareLayout = v.findViewById(R.id.activity_post_layout_share_layout);
		shareUrlView = (TextView) v.findViewById(R.id.activity_post_layout_share_url);
		View shareView = v.findViewById(R.id.activity_post_layout_share);
		if (shareView != null) {
			shareView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent shareIntent = new Intent(Intent.ACTION_SEND);// 分享
					shareIntent.setType("text/plain");// 文本格式
					// The text and subject extras are set on the wrapped ACTION_SEND intent.
					shareIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text_post, shareUrl));
					shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
					Intent intent = Intent.createChooser(shareIntent, "分享");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			});
		}
		View copyView = v.findViewById(R.id.activity_post_layout_copy);
		if (copyView != null) {
			copyView.setOnClickListener(new OnClickListener() {
				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View v) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						ClipboardManager clipboard = (ClipboardManager) context
								.getSystemService(Context.CLIPBOARD_SERVICE);
						ClipData clip = ClipData.newRawUri("首次进入该专区复制下载视频地址", Uri.parse(shareUrl));
						clipboard.setPrimaryClip(clip);
					} else {
						ClipboardManager clipboard = (ClipboardManager) context
								.getSystemService(Context.CLIPBOARD_SERVICE);
						clipboard.setText(shareUrl);
					}
					Toast.makeText(context, "复制视频地址成功！", Toast.LENGTH_SHORT).show();
				}
			});
		}
		// Looked up on this layout, which is the same view as v because bindViews is called with
		// this.
		videoLayout = findViewById(R.id.activity_post_layout_videoView);// 视频播放布局
		mediaController = (MediaController) v.findViewById(R.id.media_controller);// 媒体控制器
		videoView = (VideoView) v.findViewById(R.id.videoView);// 视频播放器
		if (videoView != null) {
			videoView.setMediaController(mediaController);// 设置控制器
		}
		displayLayout = (MediaControllerDisplayLayout) v.findViewById(R.id.mediacontroller_display_layout);// 显示布局
		// A non-null controller assumes the display layout is also present.
		if (mediaController != null) {
			displayLayout.setPlayBtnClick(playClickListener);// 设置播放按钮点击监听器
			displayLayout.setUnlinkAction(this);
			mediaController.setMediaControllerDisplayLayout(displayLayout);// 设置视频播放器显示布局
		}
	}

	@Override
	public void startVideo() { // 启动
		videoView.setTryStart(true);
		PlayerUtils.onPlayRequested(context);
	}

	private OnClickListener playClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {// 播放按钮点击事件
			startVideo();
		}
	};

	public void setWindowVisibility(int visibility) {
		videoView.setWindowVisibility(visibility);
	}

	public void setFullScreen(boolean fullScreen) {
		// Nothing happens until the controller reports that it is prepared.
		if (mediaController.isPrepared()) {//是否准备好
			applyFullScreenLayout(fullScreen);
			mediaController.setLayoutChange(fullScreen);
		}
	}

	public void stopVideo() {
		videoView.release(true);//销毁
	}

	/**
	 * 应用全屏布局
	 * 
	 * @param fullScreen
	 */
	public void applyFullScreenLayout(boolean fullScreen) {
		if (fullScreen) {
			// Stores the normal height in the tag so it can be restored on exit. Exiting full
			// screen therefore depends on having entered it first.
			videoLayout.setTag(videoLayout.getHeight());// 顶部视窗显示的高度
			shareLayout.setVisibility(View.GONE);
			videoLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, context
					.getResources().getDisplayMetrics().heightPixels));
		} else {
			shareLayout.setVisibility(View.VISIBLE);
			videoLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Integer
					.parseInt(videoLayout.getTag().toString())));
		}
	}

	public void resumeVideo() {
		videoView.resume();
	}

	public MediaController getMediaController() {
		return mediaController;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews(this);
	}

	public void setOnScreenControlAction(OnScreenControlAction onScreenControlAction) {
		mediaController.setOnScreenControlAction(onScreenControlAction);
	}

	public void setPostHeaderBean(PostHeader postHeaderBean) {
		// Only posts of type "video" update the view. type must be non-null.
		if (postHeaderBean.type.equals("video")) {
			shareUrl = postHeaderBean.video.shareUrl;
			shareUrlView.setText(shareUrl);
			mediaController.setTitle(postHeaderBean.video.title);
			mediaController.setVideoIcon(postHeaderBean.video.icon);
			videoView.setVideoPath(postHeaderBean.video.url);// 视频路径
		}
	}
}
