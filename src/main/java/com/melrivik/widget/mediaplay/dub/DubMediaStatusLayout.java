/*
 * Overlay over the dubbing player that shows a play button, a loading view, and a network-lost
 * view with a retry button. After inflation it binds those views, attaches a RetryClickListener to
 * the play and retry buttons, reads the current network state, and registers with AppPrefs for
 * preference changes. When the network-state preference changes to a new value, that value is
 * passed to the PlaybackListener set through setMediaStatusLayoutAction. cleanup unregisters and
 * detaches the click handlers.
 */
package com.melrivik.widget.mediaplay.dub;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;
import com.melrivik.utils.AppPrefs;
import com.melrivik.utils.NetworkUtils;

public class DubMediaStatusLayout extends RelativeLayout implements
		SharedPreferences.OnSharedPreferenceChangeListener, ContextCleanable {
	/** 中央的播放按钮 */
	private ImageView playButton;
	/** 接口状态显示控件：链接失败等文字显示 */
	private TextView linkFailView;
	/** 接口状态显示控件：断网状态 */
	private View netUnlinkLayout;
	/** 接口状态显示控件：断网状态重试按钮 */
	private TextView retryView;
	/** 接口状态显示控件：正在加载地址 */
	private View loadingLayout;
	/** 保存当前网络状态 */
	private int networkState = 1;
	/** 当前状态回调接口 */
	PlaybackListener statusAction;

	public DubMediaStatusLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		ContextCleanupRegistry.getInstance().registerCleanable(context, this);
	}

	private void bindViews(View dubMediaStatusLayout) {
		 // Looks up views on this layout itself. A missing view leaves its field null, and the
		 // setters then do nothing for it.
		 this.playButton = ((ImageView) findViewById(R.id.layout_media_status_play));
		 if (this.playButton != null)
			 this.playButton.setOnClickListener(new RetryClickListener(this));
		 this.linkFailView = ((TextView)  findViewById(R.id.layout_media_status_link_fail));
		 this.netUnlinkLayout = findViewById(R.id.layout_media_status_net_unlink_layout);
		 this.retryView = ((TextView)  findViewById(R.id.layout_media_status_net_unlink_retry));
		 if (this.retryView != null)
			 this.retryView.setOnClickListener(new RetryClickListener(this));
		 this.loadingLayout = findViewById(R.id.layout_media_status_loading_url_layout);
		 // Reading the state here replaces the default of 1, so the first preference change is
		 // compared with the real state.
		 this.networkState = NetworkUtils.getNetworkState(getContext());
		 // Registration happens only once the views are bound; cleanup undoes it.
		 AppPrefs.registerPrefsListener(getContext(), this);
	}

	public void setPlayButtonVisible(boolean visible) {
		if (playButton != null) {
			// The play button is made INVISIBLE rather than GONE, so it keeps its space in the
			// layout; the other views use GONE.
			if (visible)
				this.playButton.setVisibility(View.VISIBLE);
			else
				playButton.setVisibility(View.INVISIBLE);
		}
	}

	public void setLoadingVisible(boolean visible) {
		if (loadingLayout != null) {
			if (visible)
				this.loadingLayout.setVisibility(View.VISIBLE);
			else
				this.loadingLayout.setVisibility(View.GONE);
		}
	}

	public void setNetUnlinkVisible(boolean visible) {
		if (netUnlinkLayout != null) {
			if (visible)
				this.netUnlinkLayout.setVisibility(View.VISIBLE);
			else
				this.netUnlinkLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void cleanup() {
		// Undoes the preference registration made in bindViews.
		AppPrefs.unregisterPrefsListener(getContext(), this);
		if(playButton != null){
			playButton.setOnClickListener(null);
			playButton = null;
		}
		linkFailView = null;
		netUnlinkLayout = null;
		if(retryView != null){
			retryView.setOnClickListener(null);
			retryView = null;
		}
		loadingLayout = null;
	}

	/**
	 * 布局加载完成后绑定控件
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews(this);
	}

	@Override
	public void onSharedPreferenceChanged(
			SharedPreferences sharedPreferences, String key) {
		// Only this key is handled, and a missing value reads as 0. Repeated values are ignored:
		// with 1 stored, a new 1 does nothing, while a 2 is stored and forwarded.
		if ("new_work_state_".equals(key)) {
			int val = sharedPreferences.getInt(key, 0);
			if (networkState != val) {
				networkState = val;
				// With no listener set, the new state is still stored.
				if (statusAction != null)
					statusAction.onPlayStateChanged(val);
			}
		}
	}

	/**
	 * 设置接口功能
	 * @param playbackListener
	 */
	public void setMediaStatusLayoutAction(PlaybackListener playbackListener) {
		// Passing null stops network-state changes from being forwarded.
		statusAction = playbackListener;
	}
}
