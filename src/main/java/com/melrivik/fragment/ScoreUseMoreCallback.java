package com.melrivik.fragment;

import com.melrivik.net.ApiCallback;

import java.util.List;

/**
 * Handles a next page of score usage items.
 */
class ScoreUseMoreCallback implements ApiCallback {
	final ScoreUseDetailsFragment owner;

	ScoreUseMoreCallback(final ScoreUseDetailsFragment paramScoreUseDetailsFragment) {
		owner = paramScoreUseDetailsFragment;
	}

	@Override
	public void onError(int paramInt, String paramString) {
		if(owner.hostActivity == null||owner.hostActivity.isFinishing()){
            return;
        }
		owner.footerView.setContentVisible(false);
		// Clearing moreLoader on error lets a later scroll retry.
		owner.moreLoader=null;
	}

	@Override
	public void onSuccess(Object paramT) {
		if(owner.hostActivity == null||owner.hostActivity.isFinishing()){
            return;
        }
		owner.footerView.setContentVisible(false);
		List localList = owner.moreLoader.getItems();
		if(!localList.isEmpty()){
			// Only a full page clears moreLoader; a short or empty page leaves it set and paging
			// stops.
			if (localList.size() == owner.pageSize)
                owner.moreLoader = null;
            owner.items.addAll(localList);
            owner.adapter.notifyDataSetChanged();
		}
	}
}
