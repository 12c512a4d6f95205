package com.melrivik.fragment;

import com.melrivik.R;
import com.melrivik.net.ApiCallback;

import java.util.List;

/**
 * Handles the first page of total rank profiles; an empty result shows the no-data message instead
 * of the list.
 */
class NewsListFirstPageCallback
  implements ApiCallback
{
  final NewsListFragment fragment;

  NewsListFirstPageCallback(NewsListFragment paramNewsListFragment)
  {
    this.fragment = paramNewsListFragment;
  }

  @Override
  public void onError(int paramInt, String paramString)
  {
    if ((this.fragment.hostActivity != null) && (!this.fragment.hostActivity.isFinishing()))
      this.fragment.showError();
    this.fragment.firstPageLoader = null;
  }

  @Override
  public void onSuccess(Object paramObject)
  {
    if ((this.fragment.hostActivity != null) && (!this.fragment.hostActivity.isFinishing()))
    {
      List localList = this.fragment.firstPageLoader.items;
      if (!localList.isEmpty())
      {
        this.fragment.items.addAll(localList);
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.showContent();
        // Scroll paging starts only after a full first page of 10 rows.
        if (localList.size() == 10)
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
