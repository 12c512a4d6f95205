/*
 * Header for the coin-earning list: a notice line, a refresh control, and a task area filled with
 * one game tile per entry. bindViews resolves the children after inflation, and setRefreshClick
 * wires the refresh control. setSimplePotentialGameBean toggles the level section and inflates one
 * HomePotentialGameLayout per GameSummary into the task area. That inflation uses the stored
 * context, so the setter must not run after cleanup() nulls it.
 */
package com.melrivik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.GameSummary;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.home.HomePotentialGameLayout;

import java.util.List;

public class EarnCoinHeaderLayout extends LinearLayout implements ContextCleanable {
	
	Context context;

	private TextView noticeView;
	private TextView refreshView;
	private ViewGroup taskLayout;
	private View levelLayout;
	
	public EarnCoinHeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		ContextCleanupRegistry.getInstance().registerCleanable(context, this);
	}
	
	private void bindViews(View headerView) {
		noticeView = (TextView) headerView.findViewById(R.id.fragment_earncoin_header_height_level_notice);
		if(noticeView != null) {
			noticeView.setText("(安装并登录游戏可获得相应积分)");
		}
		
		levelLayout = headerView.findViewById(R.id.fragment_earncoin_header_height_level_layout);
		taskLayout = (ViewGroup) headerView.findViewById(R.id.fragment_earncoin_height_level_task_layout);
		// This lookup searches this view rather than headerView; onFinishInflate passes this as
		// headerView, so both reach the same tree.
		refreshView = (TextView) findViewById(R.id.fragment_earncoin_header_refresh);
	}
	
	@Override
	public void cleanup() {
		this.context = null;
		this.refreshView = null;
		this.noticeView = null;
		
        if(this.taskLayout != null) {
            this.taskLayout.removeAllViews();
            this.taskLayout = null;
        }
        
		this.levelLayout = null;
	}

	/**
	 * Returns the task container so callers can reach the tiles directly; the result is null after
	 * cleanup().
	 */
	public ViewGroup getHeightLevelTaskLayout() {
		return this.taskLayout;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		bindViews(this);
	}

	public void setRefreshClick(OnClickListener e) {
		this.refreshView.setOnClickListener(e);
	}
	
	/**
	 * The level section is shown only for a non-null, non-empty list; null hides it and adds no
	 * tiles.
	 */
	public void setSimplePotentialGameBean(List gameBeans) {
	    if(gameBeans != null && !gameBeans.isEmpty()) {
	        levelLayout.setVisibility(View.VISIBLE);
	    } else {
	        levelLayout.setVisibility(View.GONE);
	    }
	    
		if(gameBeans != null) {
			for(int i = 0; i < gameBeans.size(); i ++) {
				
				HomePotentialGameLayout gameLayout  = (HomePotentialGameLayout) ViewUtils.inflateView(context, R.layout.layout_game_icon);
				
				// Each tile is added to taskLayout before it is bound, so tiles appear in list
				// order after any children already there.
				this.taskLayout.addView(gameLayout);

				GameSummary bean = (GameSummary) gameBeans.get(i);
				
				gameLayout.setSimplePotentialGameBean(bean);
				gameLayout.setGameInfo(AppUtils.formatPointsLabel(bean.gameScore, bean.gameSize));
				// Each tile gets its own listener carrying this header and that tile's
				// GameSummary.
				gameLayout.setOnClickListener(new EarnCoinClickListener(this, bean));
				
			}
		}
	}
}
