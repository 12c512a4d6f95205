package com.melrivik.widget.home;

import android.graphics.Bitmap;
import android.view.View;

import com.melrivik.bean.ActivityBanner;

/**
 * Image load callback: the banner becomes clickable only after its image has loaded.
 */
class GameAreaHeaderImageListener extends com.b.a.b.f.c {

	final HomeGameAreaHeaderLayout headerLayout;
	private final ActivityBanner headerBean;

	GameAreaHeaderImageListener(HomeGameAreaHeaderLayout layout,
			ActivityBanner bean) {
		super();
		headerLayout = layout;
		headerBean = bean;
	}

	@Override
	public void a(String s, View view, Bitmap bitmap) {
		// The banner view may be absent; nothing happens then.
		if (headerLayout.bannerView != null) {
			headerLayout.bannerView.setOnClickListener(new GameAreaHeaderImageClickListener(
					this, headerBean));
		}
	}
}
