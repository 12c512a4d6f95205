package com.melrivik.fragment;

import com.melrivik.net.ApiCallback;

import java.util.List;

/**
 * Appends a next page of profiles and clears nextPageLoader so another page can be requested.
 */
class NewsListNextPageCallback
  implements ApiCallback
{
  final NewsListFragment fragment;

  NewsListNextPageCallback(NewsListFragment paramNewsListFragment)
  {
    this.fragment = paramNewsListFragment;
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
      this.fragment.footerView.setContentVisible(false);
      List localList = this.fragment.nextPageLoader.items;
      if (!localList.isEmpty())
      {
        this.fragment.items.addAll(localList);
        this.fragment.adapter.notifyDataSetChanged();
      }
      // Any page under 10 rows removes the scroll listener, ending paging.
      if (localList.size() != 10)
        this.fragment.listView.setOnScrollListener(null);
    }
    this.fragment.nextPageLoader = null;
  }
}
