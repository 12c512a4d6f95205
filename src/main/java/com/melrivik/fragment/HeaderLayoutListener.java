/*
 * Records the header's measured height minus 7.5 dp whenever the header is laid out, for the
 * auto-scroll hint.
 */
package com.melrivik.fragment;

import android.view.ViewTreeObserver;

import com.melrivik.utils.DensityUtils;

class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final AttentionDynamicFragment f;

  HeaderLayoutListener(AttentionDynamicFragment f) {
    this.f = f;
  }

  @Override
  public void onGlobalLayout() {
    f.headerHeight = f.headerView.getMeasuredHeight() - DensityUtils.dpToPx(f.hostActivity, 7.5f);
  }
}
