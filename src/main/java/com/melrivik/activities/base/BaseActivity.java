package com.melrivik.activities.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Scroller;

import com.melrivik.R;
import com.melrivik.api.ContextCleanupRegistry;
import com.melrivik.api.FinishRegistry;
import com.melrivik.api.Finishable;
import com.melrivik.dialog.LoadingDialog;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.LoadingLayout;
import com.melrivik.widget.RetryListener;
import com.melrivik.widget.actionbar.ActionBarLayout;
import com.melrivik.widget.swipe.SwipeTouchHelper;

/**
 * Base of every screen: context and handler, the window and content setup, the optional title bar
 * (R.id.layout_title_layout), the optional loading layout, the loading dialog, swipe-back and
 * teardown. Subclasses fill in the hooks; onCreateContent runs them in order.
 */
public abstract class BaseActivity extends FragmentActivity implements RetryListener, Finishable {

    /**
     * Set to this in onCreate before any hook runs; onContextReady later assigns whatever it is
     * passed.
     */
    public Context context;
    /**
     * Null once onDestroy has run, so code posting after teardown has to check it.
     */
    public Handler handler;
    public FragmentManager fragmentManager;
    protected ActionBarLayout titleBar;
    protected LoadingLayout loadingLayout;
    protected LoadingDialog loadingDialog;
    private SwipeTouchHelper swipeHelper;
    /**
     * Read on every dispatched touch, so a change applies from the next event.
     */
    private boolean gestureEnabled = true;
    /**
     * True from the event the helper intercepts until ACTION_UP or ACTION_CANCEL; while true no
     * touch reaches the views.
     */
    private boolean swiping = false;

    /**
     * 0 means the screen has no content view.
     */
    protected abstract int getLayoutId();

    /**
     * Runs before the content view is set, so window features can still be requested.
     */
    protected void setupWindow() {
        // requestWindowFeature throws if called after setContentView, which is why onCreate calls
        // setupWindow first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // From android 4.4 the status bar is translucent; the title bar pads itself below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    protected void initViews() {
    }

    /**
     * Runs after initViews.
     */
    protected void readIntent() {
    }

    /**
     * Runs after initViews and readIntent, before the first load.
     */
    protected void initData() {
    }

    /**
     * The first load, run last in onCreateContent; retries call it again. It sets context, so
     * overrides that read context before their own load call super first.
     */
    protected void onContextReady(Context context) {
        this.context = context;
    }

    /**
     * Runs once the dialog from showLoadingDialog is showing.
     */
    protected void onLoadingShown() {
    }

    /**
     * Messages sent through handler arrive here.
     */
    protected boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * The title bar's back button; finishes by default.
     */
    public void closeActivity() {
        finish();
    }

    /**
     * id is the resource id given to setActionBarMenu.
     */
    protected void onMenuClick(int id) {
    }

    /**
     * The search action of the title bar's search box, called with non-empty input only.
     */
    protected void search(String keyword) {
    }

    /**
     * The retry of the loading layout's fail view.
     */
    @Override
    public void onRetry() {
    }

    /**
     * Teardown, run from onDestroy. Overrides release their own references and call super.
     */
    protected void removeContentViews() {
        // onDestroy dismisses again after this hook; the null check makes that second call a
        // no-op.
        dismissLoadingDialog();
        if (loadingLayout != null) {
            loadingLayout.removeAllViews();
            loadingLayout = null;
        }
        // Only the reference is dropped; the view stays in the hierarchy.
        titleBar = null;
    }

    /**
     * The steps after the content view is set. Bases that need other steps or another order
     * override this.
     */
    protected void onCreateContent() {
        initViews();
        readIntent();
        initData();
        // The field itself is passed back in, so the default keeps the value onCreate set.
        onContextReady(context);
    }

    /**
     * Finds the title bar in root. Back goes to closeActivity, menu items to onMenuClick and the
     * search box to search.
     */
    protected void initActionBar(View root) {
        // root is the window's content frame, so the title bar has to be part of the layout from
        // getLayoutId; with no layout it stays null.
        titleBar = (ActionBarLayout) root.findViewById(R.id.layout_title_layout);
        if (titleBar != null) {
            // One listener serves back and the menu items; setSearchHint adds a separate one for
            // search.
            TitleBarListener listener = new TitleBarListener(this);
            titleBar.setOnBackListener(listener);
            titleBar.setOnActionBarMenuAction(listener);
        }
    }

    /**
     * Puts a loading layout into the container with the given id; its retry reaches onRetry.
     */
    protected void attachLoadingLayout(int containerId) {
        // containerId has to name a ViewGroup already in the content view, or addView below fails.
        loadingLayout = (LoadingLayout) ViewUtils.inflateView(this, R.layout.layout_loading);
        ((ViewGroup) findViewById(containerId)).addView(loadingLayout);
        loadingLayout.setOnLoadingAction(this);
    }

    public void showLoading() {
        if (loadingLayout != null) {
            loadingLayout.showLoading();
        }
    }

    public void showContent() {
        if (loadingLayout != null) {
            loadingLayout.hideCurrent();
        }
    }

    /**
     * Shows the fail view, whose click retries.
     */
    public void showEmpty() {
        if (loadingLayout != null) {
            loadingLayout.showFail();
        }
    }

    /**
     * Shows the no-data view with msg; an iconRes of 0 keeps the icon.
     */
    public void showMessageAt(String msg, int iconRes) {
        if (loadingLayout != null) {
            loadingLayout.showNoData(msg, iconRes);
        }
    }

    /**
     * Adds v under the no-data message.
     */
    public void addHeader(View v) {
        if (loadingLayout != null) {
            loadingLayout.addNoDataMoreView(v);
        }
    }

    /**
     * At most one dialog at a time; onLoadingShown runs only when a new dialog is shown.
     */
    public void showLoadingDialog(String msg) {
        // A second call while a dialog shows keeps the first dialog and its message.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this, msg);
            loadingDialog.show();
            onLoadingShown();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Activity.setTitle(int) also ends here, so resource titles reach the bar too.
        super.setTitle(title);
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    /**
     * A string resource adds a text item, a drawable an icon item.
     */
    public void setActionBarMenu(int resId) {
        if (titleBar != null) {
            titleBar.addMenuResource(resId);
        }
    }

    /**
     * Shows the search box with the hint and sends its search action to search.
     */
    public void setSearchHint(String hint) {
        if (titleBar != null) {
            titleBar.setSearchHint(hint);
            // Each call installs a new listener, replacing the one from an earlier call.
            titleBar.setSearchMenuAction(new TitleBarListener(this));
        }
    }

    public void setSearchText(String text) {
        if (titleBar != null) {
            titleBar.setSearchText(text);
        }
    }

    /**
     * "" when there is no search box.
     */
    public String getSearchKeyword() {
        if (titleBar != null) {
            return titleBar.getSearchKeyword();
        }
        return "";
    }

    public void setGestureEnabled(boolean enabled) {
        gestureEnabled = enabled;
    }

    /**
     * A horizontally scrollable view under the touch keeps the swipe-back gesture from starting.
     */
    public void addHorizeScrollviews(View view) {
        // Before onCreate creates the helper, or after onDestroy releases it, the view is ignored.
        if (swipeHelper != null && view != null) {
            swipeHelper.addScrollableView(view);
        }
    }

    /**
     * In full screen the status bar is gone, so touches are no longer offset by its height.
     */
    public void setFullScreen(boolean fullScreen) {
        if (swipeHelper != null) {
            swipeHelper.setOffsetEnabled(fullScreen);
        }
    }

    /**
     * Once the swipe helper takes a gesture, the rest of it goes to the helper and the views get a
     * cancel.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureEnabled && swipeHelper != null) {
            if (!swiping) {
                swiping = swipeHelper.onInterceptTouchEvent(ev);
                if (swiping) {
                    // The views already saw the start of this gesture; a copy marked ACTION_CANCEL
                    // lets them drop pressed and long-press state. The copy comes from obtain's
                    // pool, hence the recycle.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
            }
            if (swiping) {
                // The intercepting event itself goes to onTouchEvent too, so the helper sees the
                // gesture from that point on.
                swipeHelper.onTouchEvent(ev);
                int action = ev.getActionMasked();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    swiping = false;
                }
                // Consumed here: the views get nothing more of this gesture.
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any hook runs, so the hooks always see a non-null context.
        context = this;
        handler = new ActivityHandler(this);
        fragmentManager = getSupportFragmentManager();
        // Registered first here and unregistered last in onDestroy, so the registration covers the
        // whole lifetime.
        FinishRegistry.getInstance().register(this);
        setupWindow();
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        // The swipe moves this whole content frame, not the layout's root view.
        View content = findViewById(android.R.id.content);
        Scroller scroller = new Scroller(this);
        // The helper and the listener share one Scroller, so the settle animation continues from
        // the helper's position.
        swipeHelper = new SwipeTouchHelper(this, scroller);
        swipeHelper.setContentView(content);
        swipeHelper.setListener(new SwipeBackListener(this, scroller, content));
        initActionBar(content);
        // Runs after the title bar is found, so every hook can already use titleBar and setTitle.
        onCreateContent();
    }

    /**
     * The teardown hook runs first; registry cleanup of the views comes last.
     */
    @Override
    protected void onDestroy() {
        // The framework teardown runs first; the hooks and cleanup below follow it.
        super.onDestroy();
        removeContentViews();
        dismissLoadingDialog();
        if (handler != null) {
            // A null token removes every pending callback and message, so none reaches
            // handleMessage after teardown.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        swipeHelper = null;
        ContextCleanupRegistry.getInstance().cleanupContext(this);
        FinishRegistry.getInstance().unregister(this);
    }
}
