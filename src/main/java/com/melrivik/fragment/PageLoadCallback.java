/*
 * Handles a next-page request for AtUserSearchFragment: it hides the footer and appends the page.
 * A page of other than 10 users detaches the scroll listener, which stops further paging.
 * nextPageRequest is cleared afterwards in every case.
 */
package com.melrivik.fragment;

import com.melrivik.net.ApiCallback;

import java.util.List;

class PageLoadCallback implements ApiCallback {
  final AtUserSearchFragment f;

  PageLoadCallback(AtUserSearchFragment f) {
    this.f = f;
  }

  @Override
  public void onError(int error, String reason) {
    if (f.hostActivity != null && !f.hostActivity.isFinishing()) {
      f.footerView.setContentVisible(false);
    }
    f.nextPageRequest = null;
  }

  @Override
  public void onSuccess(Object object) {
    if (f.hostActivity != null && !f.hostActivity.isFinishing()) {
      f.footerView.setContentVisible(false);
      List users = f.nextPageRequest.getList();
      f.users.addAll(users);
      f.adapter.notifyDataSetChanged();
      if (users.size() != 10) {
        f.listView.setOnScrollListener(null);
      }
    }
    f.nextPageRequest = null;
  }
}
