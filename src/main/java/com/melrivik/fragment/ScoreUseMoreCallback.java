/*
 * Handles a further page of score-use records: while the activity is alive it hides the footer and
 * appends any items returned by the fragment's moreLoader.
 */
package com.melrivik.fragment;

import com.melrivik.net.ApiCallback;

import java.util.List;

class ScoreUseMoreCallback implements ApiCallback {
	final ScoreUseDetailsFragment owner;

	ScoreUseMoreCallback(final ScoreUseDetailsFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onError(int code, String msg) {
		if(owner.hostActivity == null||owner.hostActivity.isFinishing()){
            return;
        }
		owner.footerView.setContentVisible(false);
		owner.moreLoader=null;
	}

	@Override
	public void onSuccess(Object result) {
		if(owner.hostActivity == null||owner.hostActivity.isFinishing()){
            return;
        }
		owner.footerView.setContentVisible(false);
		List results = owner.moreLoader.getItems();
		if(!results.isEmpty()){
			// Only a full page of pageSize clears moreLoader; a page of 15 when pageSize is 20
			// leaves it set, and paging stops.
			if (results.size() == owner.pageSize)
                owner.moreLoader = null;
            owner.items.addAll(results);
            owner.adapter.notifyDataSetChanged();
		}
	}
}
