/*
 * Follows the problem page in the web view. A finished page shows the content and, when the
 * problem has a video url, reveals the video view with its title and path. A load error shows the
 * empty state.
 */
package com.melrivik.activities;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrivik.bean.VideoUrlBean;

class ProblemDetailWebViewClient extends WebViewClient {

	final NormalProblemDetailActivity activity;

	ProblemDetailWebViewClient(NormalProblemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		// super is called first in both overrides, so the default client behaviour still runs.
		super.onPageFinished(webView, url);
		if (!activity.isFinishing()) {
			// Content is shown on finish even without a video. A null problem or an empty videoUrl
			// leaves the video view untouched.
			activity.showContent();
			VideoUrlBean videoUrlBean = activity.detailLoader.problem;
			if (videoUrlBean != null) {
				String videoUrl = videoUrlBean.videoUrl;
				if (!TextUtils.isEmpty(videoUrl)) {
					activity.videoView.setVisibility(View.VISIBLE);
					activity.videoView.setVideoTitle(activity.problemTitle);
					activity.videoView.setVideoPath(videoUrl);
				}
			}
		}
	}

	@Override
	public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
		super.onReceivedError(webView, errorCode, description, failingUrl);
		if (!activity.isFinishing()) {
			activity.showEmpty();
		}
	}

}
