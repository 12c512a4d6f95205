/*
 * Header of the game-video list, with three parts: a section of games the user follows, a notice
 * prompt, and a strip of announcement banners. At inflation it subscribes to ItemEventDispatcher
 * list changes and to SessionManager login and logout events, then binds its children. cleanup()
 * unsubscribes and releases everything. Followed games live in attentionGames, the list handed to
 * the adapter. Every change to them is a mutation of that list followed by refreshContent.
 * refreshContent notifies the adapter and chooses between the content section and the notice from
 * the login state and the list size.
 */
package com.melrivik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.adapter.GameHeaderAdapter;
import com.melrivik.adapter.TopNoticeView;
import com.melrivik.bean.ActionBanner;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;
import com.melrivik.api.ItemEventDispatcher;
import com.melrivik.api.ListListener;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.UserStateListener;
import com.melrivik.utils.LogoutListener;

import java.util.ArrayList;
import java.util.List;

public class FragmentGameHeaderLayout extends LinearLayout implements ListListener, ContextCleanable, UserStateListener, LogoutListener {
	private View moreButton;
	private GameHeaderAdapter gameAdapter;
	private List attentionGames;
	private ListView gridView;
	private TextView titleText;
	private View contentView;
	LinearLayout noticePostLayout;
	private TextView noticeText;
	private TextView noticeClose;
	View noticeLayout;
	/**
	 * Announcement beans; the list is filled at most once, by the first setNoticeArrays call that
	 * finds it empty.
	 */
	List noticeBeans = new ArrayList();
	/**
	 * Package-visible flag checked by refreshContent. While it is true, the notice's text and
	 * visibility are left alone, though the content section is still shown or hidden.
	 */
	boolean noticeClosed;
	
	public FragmentGameHeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		ContextCleanupRegistry.getInstance().registerCleanable(context, this);
	}
	
	private void bindViews(View headerView) {
		this.contentView = headerView.findViewById(R.id.fragment_game_header_content);
		this.noticePostLayout = (LinearLayout) headerView.findViewById(R.id.fragment_game_header_notice_post);
		
		View headTitle = headerView.findViewById(R.id.fragment_game_header_title);
		if(headTitle != null) {
			this.titleText = (TextView) headTitle.findViewById(R.id.fragment_home_type_title_title);
			this.titleText.setText("我关注的游戏视频");
		}
		
		View headTitle2 = headerView.findViewById(R.id.fragment_game_header_title_2);
        if(headTitle2 != null) {
            TextView hotGameTitle = (TextView) headTitle2.findViewById(R.id.fragment_home_type_title_title);
            hotGameTitle.setText("热门游戏视频");
        }
        
		TextView moreText = (TextView) headTitle2.findViewById(R.id.fragment_home_type_title_more);
		moreText.setText(R.string.text_lasttest_video);
		moreText.setVisibility(View.VISIBLE);
		moreText.setOnClickListener(new GameLastTestClickListener(this));
		
		// findViewById on the whole header returns the first view in tree order that carries the
		// shared 'more' id, so which title's link this is depends on the layout.
		this.moreButton = headerView.findViewById(R.id.fragment_home_type_title_more);
		if(this.moreButton != null) {
			this.moreButton.setOnClickListener(new GameRecordClickListener(this));
		}
		
		this.gridView = (ListView) headerView.findViewById(R.id.fragment_game_header_gridview);
		// Later code clears and refills this same list object rather than replacing it, then calls
		// notifyDataSetChanged on the adapter.
		this.attentionGames = new ArrayList();
		this.gameAdapter = new GameHeaderAdapter(this.getContext(), this.attentionGames);
		this.gridView.setAdapter(this.gameAdapter);
		
		this.noticeLayout = headerView.findViewById(R.id.fragment_game_header_notice_layout);
		this.noticeText = (TextView) headerView.findViewById(R.id.fragment_game_header_notice);
		if(this.noticeLayout != null) {
			this.noticeLayout.setOnClickListener(new GamePlayClickListener(this));
		}
		
		this.noticeClose = (TextView) headerView.findViewById(R.id.fragment_game_header_close);
		if(this.noticeClose != null) {
			this.noticeClose.setOnClickListener(new GameDismissClickListener(this));
		}
	}
	
	@Override
	public void onListChanged(List beanList) {
		this.attentionGames.clear();
		setAttentionGameBeans(beanList);
	}
	
	@Override
	public void onLogoutComplete() {
		this.attentionGames.clear();
		this.gameAdapter.notifyDataSetChanged();
		
		refreshContent();
	}
	
	@Override
	public void cleanup() {
		// Unsubscribing comes first, so dispatcher and session callbacks stop before the following
		// lines null the fields those callbacks use.
		ItemEventDispatcher.getInstance().removeListListener(this);
		SessionManager.getInstance(this.getContext()).removeStateListener(this);
		SessionManager.getInstance(this.getContext()).removeLogoutListener(this);
		
		this.titleText = null;
		if(this.gridView != null) {
			this.gridView.setAdapter(null);
			this.gridView = null;
		}
		
		if(this.noticePostLayout != null) {
			this.noticePostLayout.removeAllViews();
			this.noticePostLayout = null;
		}
		
		this.gameAdapter = null;
		
		if(this.attentionGames != null) {
			this.attentionGames.clear();
			this.attentionGames = null;
		}
		
		if(this.noticeBeans != null) {
            this.noticeBeans.clear();
            this.noticeBeans = null;
        }
		
		if(this.noticeText != null) {
			this.noticeText.setOnClickListener(null);
			this.noticeText = null;
		}
		
		if(this.noticeClose != null) {
			this.noticeClose.setOnClickListener(null);
			this.noticeClose = null;
		}
		
		this.noticeLayout = null;
		this.contentView = null;
	}

	@Override
	public void onLoginError() {
		
	}

	@Override
	public void onLoginSuccess() {
		refreshContent();
	}
	
	/**
	 * Example: logged in with an empty list shows the prompt to pick games and hides the content.
	 * Logged in with 2 games shows the content and hides the notice. Logged out always hides the
	 * content, and shows the login prompt when the notice is not closed.
	 */
	public void refreshContent() {
		this.gameAdapter.notifyDataSetChanged();
		if(SessionManager.getInstance(getContext()).isLoggedIn()) {
			if(attentionGames.isEmpty()) {
				if(!noticeClosed) {
					this.noticeText.setText("点击挑选我喜欢的游戏放到这里");
					this.noticeLayout.setVisibility(View.VISIBLE);
				}
				this.contentView.setVisibility(View.GONE);
			} else {
				this.contentView.setVisibility(View.VISIBLE);
				this.noticeLayout.setVisibility(View.GONE);
			}
		} else {
			if(!noticeClosed) {
				this.noticeText.setText("登录后可以添加关注的游戏哦");
				this.noticeLayout.setVisibility(View.VISIBLE);
			}
			this.contentView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLogout() {
		
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// The three subscriptions made here are removed again in cleanup().
		ItemEventDispatcher.getInstance().addListListener(this);
		SessionManager.getInstance(getContext()).addStateListener(this);
		SessionManager.getInstance(this.getContext()).addLogoutListener(this);
		bindViews(this);
	}
	
	/**
	 * Appends to the current list rather than replacing it; callers that want a replacement clear
	 * the list first, as onListChanged does. A null argument still updates the more button and the
	 * display.
	 */
	public void setAttentionGameBeans(List games) {
		if(games != null) {
			this.attentionGames.addAll(games);
		}
		
		// The more button appears from four games on: 3 games hide it, 4 or more show it.
		if(this.attentionGames.size() >= 4) {
		    this.moreButton.setVisibility(View.VISIBLE);
		} else {
		    this.moreButton.setVisibility(View.GONE);
		}
		
		refreshContent();
	}

	/**
	 * Only the first call that finds the list empty has an effect; later calls are ignored while
	 * banners are held. beans must not be null, or addAll throws.
	 */
	public void setNoticeArrays(List beans) {
		if(noticeBeans.isEmpty()) {
		    noticeBeans.addAll(beans);
		    
		    if(noticeBeans.isEmpty()) {
		        this.noticePostLayout.setVisibility(View.GONE);
		    } else {
		        this.noticePostLayout.setVisibility(View.VISIBLE);
		        
		        // Only the first banner is passed in either case. With two or more banners, the
		        // view is built with the looping flag set and a GameListLoadListener. With exactly
		        // one, it is built without the flag and with no listener.
		        if(noticeBeans.size() > 1) {
		            TopNoticeView loopView = new TopNoticeView(this.getContext(), (ActionBanner) noticeBeans.get(0), true, new GameListLoadListener(this));
		            this.noticePostLayout.addView(loopView.buildView());
		        } else {
		            TopNoticeView noticeView = new TopNoticeView(this.getContext(), (ActionBanner) noticeBeans.get(0), false, null);
		            this.noticePostLayout.addView(noticeView.buildView());
		        }
		    }
		}
	}
	
}
