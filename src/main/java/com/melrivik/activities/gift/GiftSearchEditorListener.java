/*
 * Starts a new gift search when the keyboard's search action is pressed and the trimmed input
 * differs from the current keyword; the old results and paging state are reset first.
 */
package com.melrivik.activities.gift;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.melrivik.utils.KeyboardUtils;

class GiftSearchEditorListener implements TextView.OnEditorActionListener {

	final GiftSearchActivity activity;
	
	GiftSearchEditorListener(final GiftSearchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if(actionId == EditorInfo.IME_ACTION_SEARCH){
			// “搜索”被点击
			KeyboardUtils.hideKeyboard(activity.context, activity.searchInput);
			String key = activity.searchInput.getText().toString().trim();
			// For the same keyword the keyboard is still hidden, but false is returned and no
			// search runs. For example, " cake " after "cake" trims to "cake" and is ignored.
			if(!activity.keyword.equals(key)){
				// 搜索关键字修改过了，重置列表，然后开始搜索
				activity.items.clear();
				activity.keyword = key;
				// A next page still on its way for the old keyword is dropped.
				if(activity.nextPageRequest != null)
					activity.nextPageRequest.setCancelled(true);
				activity.nextPageRequest = null;
				activity.resultView.setVisibility(View.GONE);
				// Paging stays off until the first-page callback turns it back on for a full page
				// of 10.
				activity.listView.setOnScrollListener(null);
				activity.adapter.notifyDataSetChanged();
				activity.showContent();
				// Once the old state is cleared, the search for the new keyword starts from here.
				activity.onContextReady(activity.context);
				return true;
			}
		}
		// Other actions return false, so the default editor handling still runs.
		return false;
	}

}
