/*
 * Handles the result of a later-page request from CheckingVideoFragment, appending items and
 * stopping paging when a page is not full. nextPageLoader is cleared at the end in both callbacks
 * so that onScroll may request the next page.
 */
package com.melrivik.fragment;

import com.melrivik.net.ApiCallback;

import java.util.List;

class CheckingVideoNextPageCallback
  implements ApiCallback
{
  final CheckingVideoFragment fragment;

  CheckingVideoNextPageCallback(CheckingVideoFragment checkingVideoFragment)
  {
    this.fragment = checkingVideoFragment;
  }

  @Override
  public void onError(int code, String msg)
  {
    if ((this.fragment.hostActivity != null) && (!this.fragment.hostActivity.isFinishing()))
      this.fragment.footerView.setContentVisible(false);
    this.fragment.nextPageLoader = null;
  }

  @Override
  public void onSuccess(Object result)
  {
    if ((this.fragment.hostActivity != null) && (!this.fragment.hostActivity.isFinishing()))
    {
      List results = this.fragment.nextPageLoader.getItems();
      this.fragment.footerView.setContentVisible(false);
      if (!results.isEmpty())
      {
        this.fragment.items.addAll(results);
        this.fragment.adapter.notifyDataSetChanged();
      }
      // A page of any size other than 10, including an empty one, ends paging by removing the
      // scroll listener.
      if (results.size() != 10)
        this.fragment.listView.setOnScrollListener(null);
    }
    this.fragment.nextPageLoader = null;
  }
}
