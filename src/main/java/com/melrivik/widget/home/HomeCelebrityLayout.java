package com.melrivik.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivik.bean.SimpleCelebrityBean;
import com.melrivik.utils.ImageUtils;

/**
 * One celebrity of the hot games on the home page: avatar, name and main game. A click opens the
 * celebrity's zone.
 */
public class HomeCelebrityLayout extends LinearLayout {

	SimpleCelebrityBean celebrityBean;
	private ImageView iconView;
	private TextView nameView;
	private TextView gameView;

	/**
	 * The children are built in code in this order, stacked vertically and centered: avatar, name,
	 * main game.
	 */
	public HomeCelebrityLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		iconView = new ImageView(context);
		addView(iconView);
		nameView = new TextView(context);
		addView(nameView);
		gameView = new TextView(context);
		addView(gameView);
	}

	/**
	 * The click listener is set here, so a click before the first bean does nothing.
	 */
	public void setSimpleCelebrityBean(SimpleCelebrityBean bean) {
		celebrityBean = bean;
		// bean must not be null, since its fields are read directly.
		ImageUtils.displayImage(bean.userIcon, iconView, ImageUtils.getAvatarOptions());
		nameView.setText(bean.userName);
		gameView.setText(bean.gameTitle);
		// Each bind sets a new listener that replaces the previous one.
		setOnClickListener(new HomeCelebrityClickListener(this));
	}
}
