/*
 * Handles the first-page SimpleListRequest result for NewsListFragment, showing the error state on
 * failure and either the list or a no-data message on success. firstPageLoader is cleared in both
 * callbacks.
 */
package com.melrivik.fragment;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;

import java.util.List;

class NewsListFirstPageCallback
  implements ApiCallback
{
  final NewsListFragment fragment;

  NewsListFirstPageCallback(NewsListFragment newsListFragment)
  {
    this.fragment = newsListFragment;
  }

  @Override
  public void onError(int code, String msg)
  {
    if ((this.fragment.hostActivity != null) && (!this.fragment.hostActivity.isFinishing()))
      this.fragment.showError();
    this.fragment.firstPageLoader = null;
  }

  @Override
  public void onSuccess(Object result)
  {
    if ((this.fragment.hostActivity != null) && (!this.fragment.hostActivity.isFinishing()))
    {
      List results = this.fragment.firstPageLoader.items;
      if (!results.isEmpty())
      {
        this.fragment.items.addAll(results);
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.showContent();
        // Only a full page of 10 turns on scroll paging; for example, 6 results show the list with
        // paging left off.
        if (results.size() == 10)
          this.fragment.listView.setOnScrollListener(this.fragment);
      }
      else
      {
        this.fragment.showErrorMessage(this.fragment.hostActivity.getString(R.string.nodata));
      }
    }
    this.fragment.firstPageLoader = null;
  }
}
