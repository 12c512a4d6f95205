/*
 * Builds a home screen with a rotating newspaper banner, a celebrity strip and three video lists,
 * each section headed by a title whose "more" action has its own listener class. Callers hand in
 * bean lists through the add*Beans methods; loadData then turns the stored lists into views, and
 * it needs initViews to have found the layouts first. Visibility changes, including onResume and
 * onPause, start or stop the banner's auto-play and clear two push notifications.
 * releaseChildFragments detaches listeners, empties views and lists, and drops every reference.
 */
package com.melrivik.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melrivik.R;
import com.melrivik.bean.SimpleCelebrityBean;
import com.melrivik.bean.VideoSummaryBean2;
import com.melrivik.fragment.BaseFragment;
import com.melrivik.utils.ViewUtils;
import com.melrivik.utils.push.PushNotificationHelper;
import com.melrivik.widget.NewPaperLayout;
import com.melrivik.widget.home.HomeCelebrityLayout;
import com.melrivik.widget.home.HomeTitleLayout;
import com.melrivik.widget.home.HomeVideoLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment2 extends BaseFragment {

	private NewPaperLayout newsPaperLayout;
	private HomeTitleLayout gameCelebrityTitle, videoTopTitle, videoNewGameTitle, video24HoursTitle;
	private LinearLayout celebrityLayout, topVideoLayout, newGameVideoLayout, hottestVideoLayout;
	private View toolsView, downloadCenterView, searchView;

	/**
	 * Raw lists filled by the add*Beans methods and read by loadData; releaseChildFragments sets
	 * them to null, and any add call after that throws NullPointerException.
	 */
	private List newsPaperBeans = new ArrayList();
	private List celebrityBeans = new ArrayList();
	private List topVideoBeans = new ArrayList();
	private List newGameVideoBeans = new ArrayList();
	private List hottestVideoBeans = new ArrayList();

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_home_normal;
	}

	/**
	 * Every listener created here holds this fragment and reads hostActivity only at click time,
	 * not when it is constructed.
	 */
	@Override
	public void initViews(View view) {
		newsPaperLayout = (NewPaperLayout) view.findViewById(R.id.layout_newspaper);
		celebrityLayout = (LinearLayout) view.findViewById(R.id.fragment_home_game_celebrity_layout);
		topVideoLayout = (LinearLayout) view.findViewById(R.id.video_top_listview);
		newGameVideoLayout = (LinearLayout) view.findViewById(R.id.video_new_game_listview);
		hottestVideoLayout = (LinearLayout) view.findViewById(R.id.video_24_hours_hottest_listview);

		gameCelebrityTitle = (HomeTitleLayout) view.findViewById(R.id.fragment_home_game_celebrity_title);
		gameCelebrityTitle.setTitle(getString(R.string.text_game_celebrity));
		gameCelebrityTitle.setMoreOnClickListener(new GameCelebrityMoreListener(this));

		videoTopTitle = (HomeTitleLayout) view.findViewById(R.id.fragment_home_video_top_title);
		videoTopTitle.setTitle(getString(R.string.text_video_top));
		videoTopTitle.setMoreOnClickListener(new VideoTopMoreListener(this));
		videoNewGameTitle = (HomeTitleLayout) view.findViewById(R.id.fragment_home_video_new_game_title);

		videoNewGameTitle.setTitle(getString(R.string.text_video_new_game));
		videoNewGameTitle.setMoreOnClickListener(new VideoNewGameMoreListener(this));
		video24HoursTitle = (HomeTitleLayout) view.findViewById(R.id.fragment_home_video_24_hours_hottest);
		video24HoursTitle.setTitle(getString(R.string.text_24_hours_hottest));
		video24HoursTitle.setMoreOnClickListener(new Hottest24MoreListener(this));

		toolsView = view.findViewById(R.id.fragment_home_game_tools);
		downloadCenterView = view.findViewById(R.id.fragment_home_game_download_center);
		searchView = view.findViewById(R.id.fragment_home_search);
		toolsView.setOnClickListener(new GameToolsClickListener(this));
		downloadCenterView.setOnClickListener(new GameDownloadCenterClickListener(this));
		searchView.setOnClickListener(new SearchClickListener(this));
	}

	/**
	 * Each call appends views to the section layouts without clearing them first, so a second call
	 * with the same lists shows every item twice. Beans added after this call are not drawn until
	 * it runs again.
	 */
	@Override
	public void loadData(Context context) {
		newsPaperLayout.setVideoNewsPaperBean(newsPaperBeans);
		addCelebrityItems(celebrityBeans);
		addVideoItems(topVideoLayout, topVideoBeans);
		addVideoItems(newGameVideoLayout, newGameVideoBeans);
		addVideoItems(hottestVideoLayout, hottestVideoBeans);
	}

	/**
	 * Every field is checked for null before it is cleared, so a second call finds nothing left
	 * and only reaches the super call. removeCallbacksAndMessages(null) drops all pending posts
	 * and messages on the inherited handler before the views are torn down.
	 */
	@Override
	public void releaseChildFragments() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		
		if (newsPaperLayout != null) {
			newsPaperLayout.stopAutoPlay();
			newsPaperLayout.removeAllViews();
			newsPaperLayout = null;
		}

		if (gameCelebrityTitle != null) {
			gameCelebrityTitle.removeAllViews();
			gameCelebrityTitle= null;
		}
		
		if (videoTopTitle != null) {
			videoTopTitle.removeAllViews();
			videoTopTitle = null;
		}
		
		if (videoNewGameTitle != null) {
			videoNewGameTitle.removeAllViews();
			videoNewGameTitle = null;
		}
		
		if (video24HoursTitle != null) {
			video24HoursTitle.removeAllViews();
			video24HoursTitle = null;
		}
		
		if (celebrityLayout != null) {
			celebrityLayout.removeAllViews();
			celebrityLayout = null;
		}
		
		if (topVideoLayout != null) {
			topVideoLayout.removeAllViews();
			topVideoLayout = null;
		}
		
		if (newGameVideoLayout != null) {
			newGameVideoLayout.removeAllViews();
			newGameVideoLayout = null;
		}
		
		if (hottestVideoLayout != null) {
			hottestVideoLayout.removeAllViews();
			hottestVideoLayout = null;
		}
		
		if (toolsView != null) {
			toolsView.setOnClickListener(null);
			toolsView = null;
			
		}
		
		if (downloadCenterView != null) {
			downloadCenterView.setOnClickListener(null);
			downloadCenterView = null;
		}
		
		if (searchView != null) {
			searchView.setOnClickListener(null);
			searchView = null;
		}

		if (newsPaperBeans != null) {
			newsPaperBeans.clear();
			newsPaperBeans = null;
		}
		
		if (celebrityBeans != null) {
			celebrityBeans.clear();
			celebrityBeans = null;
		}
		
		if (topVideoBeans != null) {
			topVideoBeans.clear();
			topVideoBeans = null;
		}
		if (newGameVideoBeans != null) {
			newGameVideoBeans.clear();
			newGameVideoBeans = null;
		}
		if (hottestVideoBeans != null) {
			hottestVideoBeans.clear();
			hottestVideoBeans = null;
		}
		
		super.releaseChildFragments();
	}

	/**
	 * Appends to the stored list without drawing anything; the items appear only when loadData
	 * runs afterwards.
	 */
	@SuppressWarnings("unchecked")
	public void addNewsPaperBeans(List beans) {
		newsPaperBeans.addAll(beans);
	}

	@SuppressWarnings("unchecked")
	public void addCelebrityBeans(List beans) {
		celebrityBeans.addAll(beans);
	}

	@SuppressWarnings("unchecked")
	public void addTopVideoBeans(List beans) {
		topVideoBeans.addAll(beans);
	}

	@SuppressWarnings("unchecked")
	public void addNewGameVideoBeans(List beans) {
		newGameVideoBeans.addAll(beans);
	}

	@SuppressWarnings("unchecked")
	public void addHottestVideoBeans(List beans) {
		hottestVideoBeans.addAll(beans);
	}

	/**
	 * Acts only once isDataLoaded() reports true, so hint changes that arrive before loading are
	 * ignored here. Becoming visible restarts banner auto-play and cancels notifications 143 and
	 * 142 through PushNotificationHelper; becoming hidden only stops auto-play.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisible) {
		super.setUserVisibleHint(isVisible);
		if (isDataLoaded()) {
			if (newsPaperLayout != null) {
				if (isVisible) {
					newsPaperLayout.startAutoPlay();
				} else {
					newsPaperLayout.stopAutoPlay();
				}
			}

			if (isVisible) {
				PushNotificationHelper.cancelNotification(hostActivity, 143);
				PushNotificationHelper.cancelNotification(hostActivity, 142);
			}
		}
	}

	/**
	 * Inflates one item view per bean, adds it to celebrityLayout, then binds the bean. Each
	 * element must be a SimpleCelebrityBean or the cast throws ClassCastException; an empty list
	 * adds nothing.
	 */
	@SuppressWarnings("unchecked")
	private void addCelebrityItems(List beans) {
		int count = beans.size();
		for (int index = 0; index < count; index++) {
			HomeCelebrityLayout gameCelebrityLayout = (HomeCelebrityLayout) ViewUtils.inflateView(hostActivity,
					R.layout.fragment_home_game_celebrity_item);
			celebrityLayout.addView(gameCelebrityLayout);
			gameCelebrityLayout.setSimpleCelebrityBean((SimpleCelebrityBean) beans.get(index));
		}
	}

	/**
	 * Lays beans out two per row. Each row inflates fragment_home_type_content, whose children
	 * must all be HomeVideoLayout views, and child c of row r shows bean r*2+c, so each row must
	 * hold exactly two children or beans are skipped or repeated. With 5 beans, typeCount is 5/2+1
	 * = 3, and the third row shows bean 4 and hides its second child.
	 */
	@SuppressWarnings("unchecked")
	private void addVideoItems(LinearLayout contentLayout, List beans) {
		int count = beans.size();
		int typeCount = count % 2 == 0 ? count / 2 : count / 2 + 1;

		for (int index = 0; index < typeCount; index++) {
			ViewGroup videoTypeView = (ViewGroup) ViewUtils.inflateView(hostActivity,
					R.layout.fragment_home_type_content);
			contentLayout.addView(videoTypeView);
			int childCount = videoTypeView.getChildCount();
			for (int childInedx = 0; childInedx < childCount; childInedx++) {
				HomeVideoLayout videoLayout = (HomeVideoLayout) videoTypeView.getChildAt(childInedx);
				int listIndex = index * 2 + childInedx;
				// Only the last row can run short, so return ends the whole method right after
				// hiding the spare slot; INVISIBLE still keeps that slot's space in the row.
				if (beans.size() <= listIndex) {
					videoLayout.setVisibility(View.INVISIBLE);
					return;
				}
				videoLayout.setSimpleVideoItemBean((VideoSummaryBean2) beans.get(listIndex));
			}
		}
	}

	/**
	 * Sends resume and pause through setUserVisibleHint, so returning to the screen restarts
	 * auto-play and leaving it stops auto-play, just as a visibility change would.
	 */
	@Override
	public void onResume() {
		super.onResume();
		setUserVisibleHint(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		setUserVisibleHint(false);
	}
}
