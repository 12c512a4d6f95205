package com.melrivik.fragment;

import com.melrivik.net.ApiCallback;

import java.util.List;

/**
 * Appends a next page of checking videos; clearing nextPageLoader at the end lets onScroll request
 * again.
 */
class CheckingVideoNextPageCallback
  implements ApiCallback
{
  final CheckingVideoFragment fragment;

  CheckingVideoNextPageCallback(CheckingVideoFragment paramCheckingVideoFragment)
  {
    this.fragment = paramCheckingVideoFragment;
  }

  @Override
  public void onError(int paramInt, String paramString)
  {
    if ((this.fragment.hostActivity != null) && (!this.fragment.hostActivity.isFinishing()))
      this.fragment.footerView.setContentVisible(false);
    this.fragment.nextPageLoader = null;
  }

  @Override
  public void onSuccess(Object paramObject)
  {
    if ((this.fragment.hostActivity != null) && (!this.fragment.hostActivity.isFinishing()))
    {
      List localList = this.fragment.nextPageLoader.getItems();
      this.fragment.footerView.setContentVisible(false);
      if (!localList.isEmpty())
      {
        this.fragment.items.addAll(localList);
        this.fragment.adapter.notifyDataSetChanged();
      }
      // A short page ends paging by removing the scroll listener.
      if (localList.size() != 10)
        this.fragment.listView.setOnScrollListener(null);
    }
    this.fragment.nextPageLoader = null;
  }
}
