package com.melrivik.widget.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.ActivityBanner;
import com.melrivik.bean.PostSummaryBean;
import com.melrivik.utils.ImageUtils;
import com.melrivik.utils.ViewUtils;

import java.util.List;

/**
 * Header of a game area: the game's activity banner with a close button, then its hot videos two
 * a row under a title that opens the game's video zone.
 */
public class HomeGameAreaHeaderLayout extends LinearLayout {

	/**
	 * Holds the banner; hidden until a banner image is set and again once closed.
	 */
	View infoView;
	ImageView bannerView;
	private TextView titleView;
	private LinearLayout videoContainer;

	public HomeGameAreaHeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Swallows clicks between the children.
		setOnClickListener(new GameAreaHeaderClickListener(this));

		// The banner and the close button share a FrameLayout, so the close button lies over the
		// banner's top right corner.
		FrameLayout info = new FrameLayout(context);
		bannerView = new ImageView(context);
		// With adjustViewBounds at full width, the banner's height follows the image's aspect
		// ratio.
		bannerView.setAdjustViewBounds(true);
		info.addView(bannerView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		ImageView closeView = new ImageView(context);
		closeView.setImageResource(R.drawable.set_delete);
		closeView.setOnClickListener(new GameAreaHeaderCloseListener(this));
		info.addView(closeView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		// The info view is hidden until setRecommendInfo finds a banner image.
		info.setVisibility(GONE);
		infoView = info;
		addView(info, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		titleView = new TextView(context);
		titleView.setText(R.string.text_video_hot_game);
		addView(titleView);
		videoContainer = new LinearLayout(context);
		videoContainer.setOrientation(VERTICAL);
		addView(videoContainer, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Replaces the hot videos. With an odd count the last row's second cell is hidden but keeps
	 * its space.
	 */
	public void setBannerBeans(List beans, String gameId, String gameName) {
		// The listener is rebound on every call, so the title opens the game from the latest call.
		titleView.setOnClickListener(new GameAreaHeaderLinkListener(this, gameId, gameName));
		// Old rows are dropped and every row is inflated again on each call; beans must not be
		// null.
		videoContainer.removeAllViews();
		// Each step takes two beans. For example, 5 beans give rows at i = 0, 2 and 4, and the
		// last row fills only its first cell.
		for (int i = 0; i < beans.size(); i += 2) {
			View row = ViewUtils.inflateView(getContext(),
					R.layout.fragment_home_game_area_hot_content);
			ViewGroup cells = (ViewGroup) row.findViewById(R.id.fragment_home_game_area_hot_content);
			for (int j = 0; j < cells.getChildCount(); j++) {
				// Every child of the row's cell group must be a HomeGameAreaHotVideoLayout, or the
				// cast throws ClassCastException.
				HomeGameAreaHotVideoLayout cell = (HomeGameAreaHotVideoLayout) cells.getChildAt(j);
				if (i + j < beans.size()) {
					cell.setHomeGameAreaContentBean((PostSummaryBean) beans.get(i + j));
				} else {
					// INVISIBLE rather than GONE, so the filled cell keeps its half of the row.
					cell.setVisibility(INVISIBLE);
				}
			}
			videoContainer.addView(row);
		}
	}

	/**
	 * Shows the banner of the game's recommended activity; the banner opens the activity once its
	 * image has loaded. Without a banner image the info view stays hidden.
	 */
	public void setRecommendInfo(ActivityBanner info, String gameId) {
		// info must not be null; only its banner image decides whether anything is shown.
		if (TextUtils.isEmpty(info.gameBanner)) {
			infoView.setVisibility(GONE);
			return;
		}
		infoView.setVisibility(VISIBLE);
		ImageUtils.displayImage(info.gameBanner, bannerView, ImageUtils.getBasicOptions(),
				new GameAreaHeaderImageListener(this, info));
	}
}
