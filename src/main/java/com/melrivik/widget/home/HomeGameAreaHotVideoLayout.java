package com.melrivik.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivik.bean.PostSummaryBean;
import com.melrivik.utils.ImageUtils;

/**
 * One hot video cell: cover, title, author and view count. A click opens the bound post.
 */
public class HomeGameAreaHotVideoLayout extends LinearLayout {

	private ImageView iconView;
	private TextView titleView;
	private TextView authorView;
	private TextView viewCountView;

	/**
	 * The cover spans the full width, with its height following the image and center-cropped; the
	 * title, author and view count stack below it.
	 */
	public HomeGameAreaHotVideoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		iconView = new ImageView(context);
		iconView.setAdjustViewBounds(true);
		iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(iconView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		titleView = new TextView(context);
		addView(titleView);
		authorView = new TextView(context);
		addView(authorView);
		viewCountView = new TextView(context);
		addView(viewCountView);
	}

	public void setHomeGameAreaContentBean(PostSummaryBean bean) {
		// bean must not be null, since its fields are read directly. Each bind replaces the cover,
		// texts and click target.
		ImageUtils.displayImage(bean.icon, iconView, ImageUtils.getBasicOptions());
		titleView.setText(bean.title);
		authorView.setText(bean.author);
		viewCountView.setText(bean.viewCount);
		// Bound to this bean, so a recycled cell opens the post it shows now.
		setOnClickListener(new GameAreaHotVideoClickListener(this, bean));
	}
}
