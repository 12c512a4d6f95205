/*
 * Handles the first page of the paged list. Items are appended to dataList, and a full page turns
 * on scroll-based loading. refreshLoader is cleared in every case, including after the activity
 * has gone.
 */
package com.melrivik.fragment;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;

import java.util.List;

class ListLoadCallback2 implements ApiCallback {
  final PagedListFragment f;

  ListLoadCallback2(PagedListFragment f) {
    this.f = f;
  }

  @Override
  public void onError(int error, String reason) {
    if (f.hostActivity != null && !f.hostActivity.isFinishing()) {
      f.showError();
    }
    f.refreshLoader = null;
  }

  @Override
  public void onSuccess(Object object) {
    if (f.hostActivity != null && !f.hostActivity.isFinishing()) {
      List users = f.refreshLoader.getItems();
      if (!users.isEmpty()) {
        f.dataList.addAll(users);
        f.listAdapter.notifyDataSetChanged();
        f.showContent();

        // 10 is the page size requested in loadData; a shorter page means no more pages, so the
        // scroll listener stays off.
        if (users.size() == 10) {
          f.listView.setOnScrollListener(f);
        }
      } else {
        // An empty first page shows the no-data message instead of the list.
        f.showErrorMessage(f.hostActivity.getString(R.string.nodata));
      }
    }
    f.refreshLoader = null;
  }
}
