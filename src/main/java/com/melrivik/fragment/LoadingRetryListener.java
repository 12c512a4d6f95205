/*
 * Sends the loading layout's retry action to the fragment's reloadData.
 */
package com.melrivik.fragment;

import com.melrivik.widget.RetryListener;

class LoadingRetryListener implements RetryListener {
  final BaseFragment f;

  LoadingRetryListener(BaseFragment f) {
    this.f = f;
  }

  @Override
  public void onRetry() {
    f.reloadData();
  }
}
