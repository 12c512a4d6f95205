package com.melrivik.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds the fragment weakly and forwards messages to BaseFragment.handleMessage; messages that
 * arrive after the fragment is collected are dropped.
 */
public class FragmentHandler extends Handler {
  private final WeakReference<BaseFragment> fragmentRef;

  public FragmentHandler(BaseFragment fragment) {
    // The weak reference lets a closed fragment be collected while its messages are still queued.
    fragmentRef = new WeakReference<BaseFragment>(fragment);
  }

  @Override
  public void handleMessage(Message msg) {
    BaseFragment fragment = fragmentRef.get();
    if (fragment != null) {
      fragment.handleMessage(msg);
    }
  }
}
