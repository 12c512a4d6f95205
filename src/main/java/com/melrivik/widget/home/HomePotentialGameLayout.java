/*
 * Row for one game: after inflation it binds an icon, name, info text and download button from the
 * layout, then a GameSummary fills the icon, name and download button. The child views are
 * resolved once in onFinishInflate and dropped in cleanup, so setters only work between those two
 * events.
 */
package com.melrivik.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;
import com.melrivik.bean.GameSummary;
import com.melrivik.utils.ImageUtils;
import com.melrivik.view.DownloadView;

/**
 * Layout showing a potential game with its download button
 */
public class HomePotentialGameLayout extends LinearLayout implements
		ContextCleanable {

	/**
	 * Resolved from the inflated layout in bindViews; null after cleanup.
	 */
	private ImageView iconView;
	private DownloadView downloadView;
	private TextView nameView;
	private TextView infoView;

	public HomePotentialGameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		ContextCleanupRegistry.getInstance().registerCleanable(context, this);
	}

	private void bindViews(View v) {
		iconView = (ImageView) v.findViewById(R.id.layout_game_icon);
		nameView = (TextView) v.findViewById(R.id.layout_game_name);
		infoView = (TextView) v.findViewById(R.id.layout_game_info);
		downloadView = (DownloadView) v.findViewById(R.id.layout_game_btn);
		// The button is tagged with Integer 100 each time the views are bound.
		downloadView.setTag(Integer.valueOf(100));
	}

	@Override
	public void cleanup() {
		// Removes the row's own click listener along with the child references.
		setOnClickListener(null);
		iconView = null;
		nameView = null;
		infoView = null;
		downloadView = null;
	}

	/**
	 * Returns null after cleanup or before inflation finishes.
	 */
	public DownloadView getDownloadBtn() {
		return downloadView;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Binding here, rather than in the constructor, ensures the child views already exist.
		bindViews(this);
	}

	public void setGameInfo(String text) {
		// The info text is set on its own; setSimplePotentialGameBean does not touch it.
		infoView.setText(text);
	}

	public void setSimplePotentialGameBean(GameSummary bean) {

		// Icon is loaded asynchronously with the square-corner display options.
		ImageUtils.displayImage(bean.gameIcon, iconView, ImageUtils.getSquareCornerOptions());

		nameView.setText(bean.gameTitle);

		// The whole bean is handed to the download button.
		downloadView.setDownloadInfo(bean);
	}
}
