/*
 * Top section of the gift home screen, listing gift packs for installed games. bindViews finds the
 * section and its ListView after inflation. setSimpleInstalledGameGiftBean binds a new adapter
 * over the given list and shows the section only when that list has entries. cleanup() detaches
 * the adapter, then clears and drops the list.
 */
package com.melrivik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melrivik.R;
import com.melrivik.adapter.InstalledGameGiftAdapter;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;

import java.util.List;

public class FragmentGiftHomeTopLayout extends LinearLayout implements ContextCleanable {
	
	private ListView installedListView;
	private View installedLayout;
	private InstalledGameGiftAdapter giftAdapter;
	private List giftBeans;
	
	public FragmentGiftHomeTopLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		ContextCleanupRegistry.getInstance().registerCleanable(context, this);
	}
	
	private void bindViews(View gameHeaderView) {
		this.installedLayout = gameHeaderView.findViewById(R.id.activity_gift_installed_game_layout);
		this.installedListView = (ListView) gameHeaderView.findViewById(R.id.activity_gift_installed_game_listview);
	}
	
	@Override
	public void cleanup() {
		this.installedLayout = null;
		
		if(this.installedListView != null) {
			this.installedListView.setAdapter(null);
			this.installedListView = null;
		}
		
		this.giftAdapter = null;
		
		if(this.giftBeans != null) {
			this.giftBeans.clear();
			this.giftBeans = null;
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		bindViews(this);
	}
	
	/**
	 * 设定安装游戏礼包布局
	 * @param giftBeans
	 */
	public void setSimpleInstalledGameGiftBean(List giftBeans) {
		// The caller's list object itself is stored, so the clear() in cleanup() also empties it
		// for the caller.
		this.giftBeans = giftBeans;
		
		// A fresh adapter is created on every call and replaces the previous one on the list view.
		this.giftAdapter = new InstalledGameGiftAdapter(this.getContext(), this.giftBeans);
		this.installedListView.setAdapter(giftAdapter);
		
		// A null list throws here; an empty one hides the whole section with GONE.
		if(this.giftBeans.isEmpty()) {
			this.installedLayout.setVisibility(View.GONE);
		} else {
			this.installedLayout.setVisibility(View.VISIBLE);
		}
	}
	
}
