/*
 * Marks the notice as dismissed so later loads do not set its text again.
 */
package com.melrivik.fragment;

import com.melrivik.widget.ToggleListener;

class NoticeCancelListener implements ToggleListener {
  final AttentionDynamicFragment f;

  NoticeCancelListener(AttentionDynamicFragment f) {
    this.f = f;
  }

  @Override
  public void onToggle() {
    f.showNotice = false;
  }
}
