/*
 * Shows a list of point-earning tasks under an EarnCoinHeaderLayout header. onContextReady loads
 * the task list with HotListLoader and EarnPointTaskLoadCallback. loadTasks either sends a
 * logged-out user to login with a toast or starts a FetchListPair request answered by
 * EarnPointTaskRefreshCallback. taskList is shared with EarnCoinAdapter, and removeContentViews
 * tears down the header, list, adapter, list data and loaders before calling the base class.
 */
package com.melrivik.activities.find;

import android.content.Context;
import android.widget.ListView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleLoadingActivity;
import com.melrivik.adapter.EarnCoinAdapter;
import com.melrivik.data.remote.model.FetchListPair;
import com.melrivik.data.remote.model.HotListLoader;
import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.ToastUtils;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.EarnCoinHeaderLayout;

import java.util.ArrayList;
import java.util.List;

public class EarnPonitTaskActivity extends TitleLoadingActivity {

    EarnCoinHeaderLayout headerLayout;
    private ListView listView;
    EarnCoinAdapter adapter;
    HotListLoader taskLoader;
    List taskList = new ArrayList();

    FetchListPair claimLoader;
    /**
     * Starts true and is set to true again whenever loadTasks finds the user logged out.
     */
    boolean needLogin = true;

    /**
     * Set to true when initViews runs.
     */
    private boolean isInitialized = false;


    final void loadTasks() {
        SessionManager manager = SessionManager.getInstance(this);
        // The login check runs on every call, so after the user logs in, the next call takes the
        // request branch.
        if (!manager.isLoggedIn()) {
            needLogin = true;
            ToastUtils.showLongToast(this, getResources().getString(R.string.toast_daily_task_notice_login));
            AppNavigator.openLogin(this);
        } else {
            this.claimLoader = new FetchListPair(this, new EarnPointTaskRefreshCallback(this));
            this.claimLoader.execute();
        }
    }

    @Override
    public int initStatusBar() {
        return R.id.layout_content;
    }

    @Override
    protected void onContextReady(Context context) {
        super.onContextReady(context);
        // The loader is given this activity, not the context argument, as its context.
        this.taskLoader = new HotListLoader(this, new EarnPointTaskLoadCallback(this));
        this.taskLoader.execute();
   }

    @Override
    protected void initSwipeLayout() {
        setTitle(getString(R.string.text_point_task));
    }

    @Override
    protected void initViews() {
        isInitialized = true;
        listView = (ListView) findViewById(R.id.layout_listview);
        listView.setDivider(null);
        headerLayout = (EarnCoinHeaderLayout) ViewUtils.inflateView(context, R.layout.fragment_earncoin_header);
        // The header goes in before setAdapter below; on older Android versions ListView accepts
        // header views only before an adapter is set.
        listView.addHeaderView(headerLayout);

        // The header's refresh control calls back into this activity through EarnPointTaskClickListener.
        headerLayout.setRefreshClick(new EarnPointTaskClickListener(this));
        adapter = new EarnCoinAdapter(context, taskList);
        listView.setAdapter(adapter);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        showContent();
        onContextReady(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_listview;
    }

    @Override
    public void removeContentViews() {

        // The header is removed first, while listView still refers to the list.
        if (headerLayout != null) {
            listView.removeHeaderView(headerLayout);
            headerLayout.removeAllViews();
            headerLayout = null;
        }

        if (listView != null) {
            listView.setAdapter(null);
            listView.setOnScrollListener(null);
            listView = null;
        }

        if (adapter != null) {
            // cancelLoading is called before the reference is dropped, so the adapter can free
            // what it holds.
            adapter.cancelLoading();
            adapter = null;
        }

        // Empties the same list the adapter was built on before the reference is dropped.
        if (taskList != null) {
            taskList.clear();
            taskList = null;
        }

        claimLoader = null;
        taskLoader = null;
        // The base class teardown runs last, after this activity's own references are cleared.
        super.removeContentViews();
    }
}
