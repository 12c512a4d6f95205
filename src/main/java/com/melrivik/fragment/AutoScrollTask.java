/*
 * Delayed runnable that, only on a type 3 page whose header has been measured, clears showNotice
 * and starts a ScrollStep chain on the fragment's scrollHandler.
 */
package com.melrivik.fragment;

class AutoScrollTask implements Runnable {
  Runnable scrollRunnable;
  final AttentionDynamicFragment f;

  AutoScrollTask(AttentionDynamicFragment f) {
    this.f = f;
  }

  @Override
  public void run() {
    if (f.pageType == 3 && f.headerHeight > 0) {
      f.showNotice = false;
      // Stored in this field because ScrollStep reposts itself through scrollRunnable.
      scrollRunnable = new ScrollStep(this);
      f.scrollHandler.postDelayed(scrollRunnable, 10L);
    }
  }
}
