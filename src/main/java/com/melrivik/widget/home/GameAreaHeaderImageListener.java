/*
 * Image-loading listener for a header banner: once the banner image finishes loading, it makes the
 * header's bannerView clickable, with a click opening the captured banner's activity.
 */
package com.melrivik.widget.home;

import android.graphics.Bitmap;
import android.view.View;

import com.melrivik.bean.ActivityBanner;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class GameAreaHeaderImageListener extends SimpleImageLoadingListener {

	final HomeGameAreaHeaderLayout headerLayout;
	private final ActivityBanner headerBean;

	GameAreaHeaderImageListener(HomeGameAreaHeaderLayout layout,
			ActivityBanner bean) {
		// Universal Image Loader calls onLoadingComplete only after a successful load, so the
		// banner gets no click listener from this class until its image has arrived.
		super();
		headerLayout = layout;
		headerBean = bean;
	}

	@Override
	public void onLoadingComplete(String s, View view, Bitmap bitmap) {
		// The header's bannerView may be null, in which case the loaded image simply leaves no
		// click handler behind.
		if (headerLayout.bannerView != null) {
			headerLayout.bannerView.setOnClickListener(new GameAreaHeaderImageClickListener(
					this, headerBean));
		}
	}
}
