/*
 * Gets the inflated root view after initViews has run in BaseFragment.onCreateView.
 */
package com.melrivik.fragment;

import android.view.View;

public interface ViewInflatedListener {
  void onViewInflated(View v);
}
