/*
 * Binds and fills a header layout. After inflation it looks up the game info views, the download
 * and follow controls and four VideoDetailCelebrityLayout slots, then offers setters that push
 * data into them. setCelebrityList spreads up to four entries over the slots and puts the unused
 * ones into their no-info state. Every setter uses fields bound in onFinishInflate, so setters
 * must be called after inflation and before cleanup sets those fields to null.
 */
package com.melrivik.widget.video;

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
import com.melrivik.bean.UserRankBean;
import com.melrivik.utils.ImageUtils;
import com.melrivik.view.AttentionGameView;
import com.melrivik.view.DownloadView;

import java.util.List;

public class VideoDetailHeader extends LinearLayout implements ContextCleanable {
	private View gameLayout;
	private ImageView gameIcon;
	private TextView companyView;
	private TextView titleView;

	private View celebrityLayout;
	private VideoDetailCelebrityLayout celebrityOne;
	private VideoDetailCelebrityLayout celebrityTwo;
	private VideoDetailCelebrityLayout celebrityThree;
	private VideoDetailCelebrityLayout celebrityFour;

	DownloadView downloadView;
	AttentionGameView attentionGameView;
	private LinearLayout attentionLayout;
	private LinearLayout downloadLayout;

	public VideoDetailHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		ContextCleanupRegistry.getInstance().registerCleanable(context, this);
	}

	private void bindViews(View view) {

		this.gameLayout = view
				.findViewById(R.id.activity_video_detail_header_game_layout);
		this.gameIcon = ((ImageView) view
				.findViewById(R.id.activity_video_detail_header_game_icon));
		this.companyView = ((TextView) view
				.findViewById(R.id.activity_video_detail_header_company));
		this.titleView = ((TextView) view
				.findViewById(R.id.activity_video_detail_header_title));
		this.downloadView = ((DownloadView) view
				.findViewById(R.id.activity_video_detail_header_video_download));
		this.attentionGameView = ((AttentionGameView) view
				.findViewById(R.id.activity_video_detail_attention_game));
		this.downloadLayout = ((LinearLayout) view
				.findViewById(R.id.activity_video_detail_download_linearlayout));
		this.attentionLayout = ((LinearLayout) view
				.findViewById(R.id.activity_video_detail_attention_linearlayout));
		// Each click target is optional in the inflated layout; a missing one simply gets no
		// listener.
		if(null != this.attentionLayout)
			this.attentionLayout.setOnClickListener(new AttentionClickListener(this));
		if(null != this.downloadLayout)
			this.downloadLayout.setOnClickListener(new DownloadClickListener(this));

		// The heading text sits two lookups deep inside the celebrity section; each step is
		// null-checked so a layout without it still binds.
		this.celebrityLayout = findViewById(R.id.activity_video_detail_celebrity_layout);
		if (this.celebrityLayout != null) {
			View titleView = this.celebrityLayout.findViewById(R.id.activity_video_detail_celebrity_title);
			if (titleView != null) {
				TextView titleText = (TextView) titleView.findViewById(R.id.fragment_home_type_title_title);
				if (titleText != null)
					titleText.setText(R.string.text_find_eredar);
			}
		}
		// These four slots are not null-checked; setCelebrityList expects all of them to exist.
		this.celebrityOne = ((VideoDetailCelebrityLayout) findViewById(R.id.activity_video_detail_celebrity_item_one));
		this.celebrityTwo = ((VideoDetailCelebrityLayout) findViewById(R.id.activity_video_detail_celebrity_item_two));

		this.celebrityThree = ((VideoDetailCelebrityLayout) findViewById(R.id.activity_video_detail_celebrity_item_three));
		this.celebrityFour = ((VideoDetailCelebrityLayout) findViewById(R.id.activity_video_detail_celebrity_item_four));
	}

	public void setGameAttention(String gameId, boolean bln) {
		// Passes gameId and bln straight to attentionGameView.bind.
		attentionGameView.bind(gameId, bln);
	}

	public void setGameLayoutVisible(boolean show) {
		// GONE also frees the space the game row took, unlike INVISIBLE.
		if (show)
			this.gameLayout.setVisibility(View.VISIBLE);
		else
			this.gameLayout.setVisibility(View.GONE);
	}

	@Override
	public void cleanup() {
		this.gameLayout = null;
		this.gameIcon = null;

		this.companyView = null;
		this.titleView = null;

		this.celebrityLayout = null;

		// Each slot's children are cleared before its reference is dropped; each slot also
		// registered its own cleanup in its constructor.
		if (this.celebrityOne != null) {
			this.celebrityOne.removeAllViews();
			this.celebrityOne = null;
		}

		if (this.celebrityTwo != null) {
			this.celebrityTwo.removeAllViews();
			this.celebrityTwo = null;
		}

		if (this.celebrityThree != null) {
			this.celebrityThree.removeAllViews();
			this.celebrityThree = null;
		}

		if (this.celebrityFour != null) {
			this.celebrityFour.removeAllViews();
			this.celebrityFour = null;
		}
		this.downloadView = null;
		this.attentionGameView = null;
		if (this.attentionLayout != null) {
			this.attentionLayout.removeAllViews();
			this.attentionLayout = null;
		}
		if (this.downloadLayout != null) {
			this.downloadLayout.removeAllViews();
			this.downloadLayout = null;
		}
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews(this);
	}

	public void setCelebrityList(List<UserRankBean> celebrityList) {
		// A null or empty list hides the whole section, and slot one is still reset to no-info.
		if ((celebrityList == null) || (celebrityList.size() <= 0)) {
			this.celebrityLayout.setVisibility(View.GONE);
			this.celebrityOne.setCelebrityBean(null);
		} else {
			this.celebrityLayout.setVisibility(View.VISIBLE);
			this.celebrityOne
					.setCelebrityBean((UserRankBean) celebrityList.get(0));
		}

		// Slots two to four are filled by index when the list is long enough: two entries fill
		// slots one and two and leave three and four in their no-info state, and entries past the
		// fourth are ignored.
		int size = celebrityList == null ? 0 : celebrityList.size();
		if (size > 1) {
			this.celebrityTwo
					.setCelebrityBean((UserRankBean) celebrityList.get(1));
		} else {
			this.celebrityTwo.setCelebrityBean(null);
		}

		if (size > 2) {
			this.celebrityThree
					.setCelebrityBean((UserRankBean) celebrityList.get(2));
		} else {
			this.celebrityThree.setCelebrityBean(null);
		}

		if (size > 3) {
			this.celebrityFour
					.setCelebrityBean((UserRankBean) celebrityList.get(3));
		} else
			this.celebrityFour.setCelebrityBean(null);
	}

	public void setCompany(String company) {
		this.companyView.setText(company);
	}

	public void setDownladInfo(GameSummary game) {
		// A null game disables the download view instead of binding it.
		if (game != null) {
			this.downloadView.setDownloadInfo(game);
		} else
			this.downloadView.setEnabled(false);
	}

	public void setGameIcon(String icon) {
		// Loads the image at icon into gameIcon with ImageUtils' square-corner options.
		ImageUtils.displayImage(icon, this.gameIcon,
				ImageUtils.getSquareCornerOptions());
	}

	public void setTitle(String rawTitle) {
		this.titleView.setText(rawTitle);
	}
}
