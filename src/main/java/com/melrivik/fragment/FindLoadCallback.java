/*
 * Receives the RecommendLoader result for FindFragment. On error it shows the error state. On
 * success it shows content, appends banners to the online grid list and notices to the console
 * grid list, redraws both grids and moves focus to erdarView. Views are touched only while the
 * host activity is alive and not finishing, and recommendLoader is cleared in both cases.
 */
package com.melrivik.fragment;

import com.melrivik.net.ApiCallback;

class FindLoadCallback
  implements ApiCallback
{
  final FindFragment fragment;

  FindLoadCallback(FindFragment findFragment)
  {
    this.fragment = findFragment;
  }

  @Override
  public void onError(int code, String msg)
  {
    if ((this.fragment.hostActivity != null) && (!this.fragment.hostActivity.isFinishing()))
      this.fragment.showError();
    this.fragment.recommendLoader = null;
  }

  @Override
  public void onSuccess(Object result)
  {
    if ((this.fragment.hostActivity != null) && (!this.fragment.hostActivity.isFinishing()))
    {
      this.fragment.showContent();
      this.fragment.onlineGames.addAll(this.fragment.recommendLoader.banners);
      this.fragment.consoleGames.addAll(this.fragment.recommendLoader.notices);
      this.fragment.consoleGameAdapter.notifyDataSetChanged();
      this.fragment.onlineGameAdapter.notifyDataSetChanged();
      this.fragment.erdarView.setFocusable(true);
      this.fragment.erdarView.setFocusableInTouchMode(true);
      this.fragment.erdarView.requestFocus();
    }
    this.fragment.recommendLoader = null;
  }
}
