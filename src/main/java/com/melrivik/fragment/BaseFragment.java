/*
 * Base for the app's fragments: onCreateView inflates the layout, runs preInitViews, initViews,
 * the inflated-view listener, onLoadStart and setupLoginLayer in that order. loadData fires once
 * both the view has been created and onVisible has run, from whichever happens last. A
 * LoadingLayout attached by subclasses shows loading, failure and empty states, and its retry
 * calls reloadData. onDestroy releases child fragments, the dialog, the handler and the loading
 * layout, then drops hostActivity.
 */
package com.melrivik.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melrivik.R;
import com.melrivik.dialog.LoadingDialog;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.LoadingLayout;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

public abstract class BaseFragment
    extends Fragment {
  public FragmentHandler handler;
  public Activity hostActivity;
  protected LoadingLayout loadingLayout;
  /**
   * Set by the first onVisible call or directly by setVisibleFlag.
   */
  private boolean visibleFlag = false;
  /**
   * Set true the first time onCreateView runs, before any data has arrived.
   */
  private boolean dataLoaded = false;
  private ViewInflatedListener viewInflatedListener;
  protected LoadingDialog loadingDialog;

  protected abstract int getLayoutResId();

  /**
   * 刷新数据，如果有其他数据刷新需要复写此方法
   */
  protected void reloadData() {

  }

  /**
   * Clears the child FragmentManager's private mAdded collection by reflection; any exception,
   * such as the field being absent, is swallowed. Subclass overrides release their own views first
   * and then call this.
   */
  protected void releaseChildFragments() {
    try {
      Field mAdded = getChildFragmentManager().getClass().getDeclaredField("mAdded");
      mAdded.setAccessible(true);
      Object mAddedObj = mAdded.get(getChildFragmentManager());
      if(mAddedObj != null) {
        mAddedObj.getClass().getMethod("clear").invoke(mAddedObj);
      }
    } catch (Exception ignored) {
    }
  }

  protected void onLoadStart() {

  }

  /**
   * Requires attachLoadingLayout to have run, since loadingLayout is used without a null check
   * here and in showError.
   */
  protected void showLoading() {
    loadingLayout.showLoading();
  }

  public void showContent() {
    if (loadingLayout != null) {
      loadingLayout.hideCurrent();
    }
  }

  public void showError() {
    loadingLayout.showFail();
  }

  public boolean isVisibleToUser() {
    return visibleFlag;
  }

  public boolean isDataLoaded() {
    return dataLoaded;
  }

  void onFirstShow() {

  }

  void dismissDialog() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Not attached to the container; the fragment system adds the returned view itself.
    View view = inflater.inflate(getLayoutResId(), container, false);

    preInitViews(view);
    initViews(view);
    if (viewInflatedListener != null) {
      viewInflatedListener.onViewInflated(view);
    }

    onLoadStart();
    setupLoginLayer(view);

    // Example: onVisible first sets visibleFlag without loading, then this sets dataLoaded and
    // loads; in the reverse order this only sets dataLoaded and onVisible does the load.
    if (!dataLoaded) {
      dataLoaded = true;
      if (dataLoaded && visibleFlag) {
        loadData(hostActivity);
      }
    }

    return view;
  }

  protected void showNoDataWithMargin(int resId, int button, String msg) {
    if (loadingLayout != null) {
      loadingLayout.showNoDataWithMargin(resId, button, msg, 0);
    }
  }

  public abstract void loadData(Context context);

  protected abstract void initViews(View v);

  /**
   * The view with the attach id must be a FrameLayout; the loading layout is added over its
   * contents.
   */
  public void attachLoadingLayout(View view, int attach ) {
    loadingLayout = (LoadingLayout) ViewUtils.inflateView(hostActivity, R.layout.layout_loading);
    ((FrameLayout) view.findViewById(attach)).addView(loadingLayout);
    loadingLayout.setOnLoadingAction(new LoadingRetryListener(this));
  }

  public void setViewInflatedListener(ViewInflatedListener viewInflatedListener) {
    this.viewInflatedListener = viewInflatedListener;
  }

  protected void showErrorMessage(String str ) {
    if (loadingLayout != null) {
      loadingLayout.showNoData(str, 0);
    }
  }

  protected boolean handleMessage(Message msg) {
    return false;
  }

  public void onVisible(Context context) {
    // Only the first change to visible loads; later calls do nothing until setVisibleFlag(false)
    // resets the flag.
    if (!visibleFlag) {
      visibleFlag = true;
      if (dataLoaded && visibleFlag) {
        loadData(context);
      }
    }
  }

  protected void preInitViews(View v) {

  }

  /**
   * At most one dialog at a time, and onFirstShow runs only when a new one is created.
   */
  void showDialog( String msg ) {
    if (loadingDialog == null) {
      loadingDialog = LoadingDialog.create(hostActivity, msg);
      loadingDialog.show();

      onFirstShow();
    }
  }

  protected void setLoadingBackground(int resId) {
    if (loadingLayout != null) {
      loadingLayout.setBackgroundResource(resId);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Captured here and nulled in onDestroy; callbacks check it for null before touching views.
    hostActivity = getActivity();
    handler = new FragmentHandler(this);
  }

  protected void setupLoginLayer(View view) {

  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  protected void addHeader( View v ) {
    if (loadingLayout != null) {
      loadingLayout.addNoDataMoreView(v);
    }
  }

  public void setVisibleFlag(boolean visibleFlag) {
    this.visibleFlag = visibleFlag;
  }

  public void addFooter( View v) {
    if (loadingLayout != null) {
      loadingLayout.addFailMoreView(v);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Analytics page timing keyed by the concrete class name, paired with onPageEnd in onPause.
    MobclickAgent.onPageStart(this.getClass().getName());
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd(this.getClass().getName());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Runs while hostActivity is still set, because subclass overrides pass it to SessionManager.
    releaseChildFragments();

    dismissDialog();
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
      handler = null;
    }

    if (loadingLayout != null) {
      loadingLayout.removeAllViews();
      loadingLayout = null;
    }

    hostActivity = null;
  }
}
