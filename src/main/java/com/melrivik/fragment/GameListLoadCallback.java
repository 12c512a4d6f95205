/*
 * Handles a later-page result for a PagedListFragment. It hides the footer, appends any returned
 * items to dataList and redraws, and removes the scroll listener when the page does not hold
 * exactly 10 items, which stops further paging. moreLoader is cleared in every case so that the
 * next page can be requested.
 */
package com.melrivik.fragment;

import com.melrivik.net.ApiCallback;

import java.util.List;

class GameListLoadCallback
  implements ApiCallback
{
  final PagedListFragment fragment;

  GameListLoadCallback(PagedListFragment pagedListFragment)
  {
    this.fragment = pagedListFragment;
  }

  @Override
  public void onError(int code, String msg)
  {
    if ((this.fragment.hostActivity != null) && (!this.fragment.hostActivity.isFinishing()))
      this.fragment.footerView.setContentVisible(false);
    this.fragment.moreLoader = null;
  }

  @Override
  public void onSuccess(Object result)
  {
    if ((this.fragment.hostActivity != null) && (!this.fragment.hostActivity.isFinishing()))
    {
      this.fragment.footerView.setContentVisible(false);
      List results = this.fragment.moreLoader.getItems();
      if (!results.isEmpty())
      {
        this.fragment.dataList.addAll(results);
        this.fragment.listAdapter.notifyDataSetChanged();
      }
      if (results.size() != 10)
        this.fragment.listView.setOnScrollListener(null);
    }
    this.fragment.moreLoader = null;
  }
}
