/*
 * Handles the logged-out status request: it replaces the list with the profile's dynamic items and
 * shows the content. On error it ends the refresh and shows the failure view, and it does nothing
 * once the host activity is gone or finishing.
 */
package com.melrivik.fragment;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;

class StatusLoadCallback implements ApiCallback {
  final AttentionDynamicFragment f;

  StatusLoadCallback(AttentionDynamicFragment f) {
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
      if (f.hostActivity != null && !f.hostActivity.isFinishing()) {
        f.pullRefreshList.onRefreshComplete();

        // Replaces the list rather than appending, so a repeated load does not duplicate rows.
        f.items.clear();
        f.items.addAll(f.loader.getProfile().dynamicList);
        f.adapter.notifyDataSetChanged();
        // Shown even when the returned list is empty.
        f.showContent();
      } else {
        f.showErrorMessage(f.getString(R.string.text_no_dynamic));
      }
    }
  }
}
