/*
 * Click handler for a followed-user row: it keeps the owning adapter only to reach its context,
 * and on click opens that row's user zone by the bean's user id.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.bean.AttentionBean;
import com.melrivik.utils.AppNavigator;

class AttentionClickListener implements View.OnClickListener {
	final AttentionFriendAdapter owner;
	private final AttentionBean fen;

	AttentionClickListener(AttentionFriendAdapter owner, AttentionBean fen) {
		this.owner = owner;
		this.fen = fen;
	}
	@Override
	public void onClick(View v) {
		AppNavigator.openMyZone(owner.context, fen.userId);
	}

}
