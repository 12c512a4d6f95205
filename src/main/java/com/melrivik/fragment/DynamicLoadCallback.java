/*
 * Handles the dynamic-list request for a logged-in user: it maps the profile's attendState to
 * pageType 2 or 3, refreshes the notice and appends the items. Both outcomes end the
 * pull-to-refresh, and nothing happens once the host activity is gone or finishing.
 */
package com.melrivik.fragment;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;

import java.util.List;

class DynamicLoadCallback implements ApiCallback {
  final AttentionDynamicFragment f;

  DynamicLoadCallback(AttentionDynamicFragment f) {
    this.f = f;
  }

  @Override
  public void onError(int error, String reason) {
    if (f.hostActivity != null && !f.hostActivity.isFinishing()) {
      f.pullRefreshList.onRefreshComplete();
      f.showError();
    }
  }

  @Override
  public void onSuccess(Object object) {
    if (f.hostActivity != null && !f.hostActivity.isFinishing()) {
      f.pullRefreshList.onRefreshComplete();

      List items = f.loader.getProfile().dynamicList;
      if (!items.isEmpty()) {
        int type;
        // attendState 0 gives type 2; 1 or any other value gives type 3.
        if (f.loader.getProfile().attendState == 1) {
          type = 3;
        } else if (f.loader.getProfile().attendState == 0) {
          type = 2;
        } else {
          type = 3;
        }
        if (f.pageType != type) {
          f.showNotice = true;
        }

        // Coming from the logged-out page, its status items are removed before the new list is
        // appended.
        if (f.pageType == 1) {
          f.items.clear();
          f.adapter.notifyDataSetChanged();
        }

        f.pageType = type;

        if (f.showNotice) {
          f.headerView.setNoticeText(f.pageType);
        }

        if (f.pageType == 3) {
          f.scheduleScrollHint();
        }

        // Appends rather than replaces; onRefresh empties the list before reloading.
        f.items.addAll(items);
        f.adapter.notifyDataSetChanged();
        f.showContent();
      } else {
        // An empty list leaves pageType and the notice unchanged.
        f.showErrorMessage(f.getString(R.string.text_no_dynamic));
      }
    }
  }
}
