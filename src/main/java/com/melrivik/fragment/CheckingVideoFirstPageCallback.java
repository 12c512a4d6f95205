/*
 * Handles the result of the first-page request started by CheckingVideoFragment.loadFirstPage,
 * filling the fragment's list and choosing between the error, empty and content states. Both
 * callbacks touch views only while the host activity exists and is not finishing, and both clear
 * firstPageLoader at the end so that a later load can start.
 */
package com.melrivik.fragment;

import com.melrivik.net.ApiCallback;
import com.melrivik.utils.SessionManager;
import com.melrivik.widget.video.VideoUploadingHeaderLayout;

import java.util.List;

class CheckingVideoFirstPageCallback
  implements ApiCallback
{
  final CheckingVideoFragment fragment;

  CheckingVideoFirstPageCallback(CheckingVideoFragment checkingVideoFragment)
  {
    this.fragment = checkingVideoFragment;
  }

  @Override
  public void onError(int code, String msg)
  {
    boolean headerShown = false;
    if ((this.fragment.hostActivity != null) && (!this.fragment.hostActivity.isFinishing()))
    {
      this.fragment.footerView.setContentVisible(false);
      VideoUploadingHeaderLayout headerLayout = this.fragment.headerLayout;
      // On error the header stays visible only if items from earlier loads are still listed.
      if (!this.fragment.items.isEmpty())
        headerShown = true;
      headerLayout.setHeaderShown(headerShown);
      if ((this.fragment.items.isEmpty()) && (this.fragment.headerLayout.shouldShowEmpty()))
        this.fragment.showError();
      else
        this.fragment.showContent();
    }
    this.fragment.firstPageLoader = null;
  }

  @Override
  public void onSuccess(Object result)
  {
    boolean headerShown = false;
    if ((this.fragment.hostActivity != null) && (!this.fragment.hostActivity.isFinishing()))
    {
      this.fragment.footerView.setContentVisible(false);
      // Results are read through the fragment's loader field, so that field must still hold this
      // request until this line runs; it is cleared only at the end.
      List results = this.fragment.firstPageLoader.getItems();
      if (!results.isEmpty())
      {
        this.fragment.items.addAll(results);
        this.fragment.adapter.notifyDataSetChanged();
        // A full page of 10 means more may follow, so the fragment starts getting scroll events
        // for paging; a shorter page leaves paging off.
        if (results.size() == 10)
          this.fragment.listView.setOnScrollListener(this.fragment);
      }
      this.fragment.headerLayout.setUserId(SessionManager.getInstance(this.fragment.hostActivity).getUserId());
      VideoUploadingHeaderLayout headerLayout = this.fragment.headerLayout;
      // On success the header is shown only when this page returned items; with 0 results it is
      // hidden and the empty or content state is chosen below.
      if (!results.isEmpty())
        headerShown = true;
      headerLayout.setHeaderShown(headerShown);
      if ((this.fragment.items.isEmpty()) && (this.fragment.headerLayout.shouldShowEmpty()))
        this.fragment.showEmpty();
      else
        this.fragment.showContent();
    }
    this.fragment.firstPageLoader = null;
  }
}
