/*
 * Handles a later-page SimpleListRequest result for NewsListFragment, hiding the footer and
 * appending any returned items. nextPageLoader is cleared in both callbacks so that onScroll can
 * request the next page.
 */
package com.melrivik.fragment;

import com.melrivik.net.ApiCallback;

import java.util.List;

class NewsListNextPageCallback
  implements ApiCallback
{
  final NewsListFragment fragment;

  NewsListNextPageCallback(NewsListFragment newsListFragment)
  {
    this.fragment = newsListFragment;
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
      this.fragment.footerView.setContentVisible(false);
      List results = this.fragment.nextPageLoader.items;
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
