/*
 * Searches for users by keyword and lists them in pages of 10, fetched through FetchListByType.
 * search resets the list and starts the first page, and UserSearchFirstPageCallback turns on
 * scroll paging. onScroll then fetches further pages that UserSearchMorePageCallback appends until
 * a short page ends paging. The fragment also listens to the session and to TextNotifier. It
 * reloads results after a login, updates follow flags by user id, and resets them on logout. These
 * listeners are added in initViews and removed in releaseChildFragments.
 */
package com.melrivik.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melrivik.R;
import com.melrivik.adapter.SearchUserAdapter;
import com.melrivik.api.TextListener;
import com.melrivik.api.TextNotifier;
import com.melrivik.bean.UserCardBean;
import com.melrivik.data.remote.model.FetchListByType;
import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.LogoutListener;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.UserStateListener;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.FooterView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜用户界面的Fragment
 */
public class UserSearchFragment extends BaseFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        TextListener, UserStateListener, LogoutListener {

    ListView listView;

    SearchUserAdapter adapter;
    List<UserCardBean> items;

    FooterView footerView;

    /**
     * It starts empty so the first non-empty search always differs from it.
     */
    private String keyword = "";

    FetchListByType firstPageTask;
    FetchListByType morePageTask;
    /**
     * True once results reflect a logged-in session; it blocks repeated reloads on login and is
     * reset on logout.
     */
    private boolean refreshing;

    public UserSearchFragment() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_search_user_layout;
    }

    @Override
    protected void reloadData() {

        showLoading();
        loadFirstPage();
    }

    @Override
    protected void releaseChildFragments() {
        // The session and notifier listeners are removed first, so no callback touches the list
        // while it is being torn down.
        SessionManager.getInstance(hostActivity).removeLogoutListener(this);
        SessionManager.getInstance(hostActivity).removeStateListener(this);
        TextNotifier.getInstance().removeListener(this);

        // The footer is removed while listView is still set, since removal needs the list.
        if (footerView != null) {
            listView.removeFooterView(footerView);
            footerView = null;
        }
        if (listView != null) {
            listView.setOnScrollListener(null);
            listView.setAdapter(null);
            listView = null;
        }

        if (items != null) {
            items.clear();
            items = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        firstPageTask = null;
        morePageTask = null;

        super.releaseChildFragments();
    }

    /**
     * Nothing loads here; fetching starts only from search, reloadData or a login.
     */
    @Override
    public void loadData(Context context) {


    }

    @Override
    protected void initViews(View parentView) {
        listView = (ListView) parentView.findViewById(R.id.fragment_search_user_listview);

        // The footer is added before setAdapter, which older Android versions require for footers.
        footerView = (FooterView) ViewUtils.inflateView(hostActivity, R.layout.layout_footerview);
        listView.addFooterView(footerView);

        items = new ArrayList<UserCardBean>();
        adapter = new SearchUserAdapter(hostActivity, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        footerView.setContentVisible(false);

        attachLoadingLayout(parentView, R.id.fragment_search_user_content);

        // Until a keyword is entered, the loading layout shows a prompt instead of an empty list.
        showErrorMessage("请输入搜索内容");

        // If the user is already logged in, refreshing starts true, so a later login callback does
        // not reload until a logout clears it.
        refreshing = SessionManager.getInstance(hostActivity).isLoggedIn();
        SessionManager.getInstance(hostActivity).addLogoutListener(this);
        SessionManager.getInstance(hostActivity).addStateListener(this);
        TextNotifier.getInstance().addListener(this);
    }

    @Override
    public void onLoginSuccess() {
        // The reload happens only for a fragment whose data is loaded and visible, and only once
        // per login.
        if (isDataLoaded() && isVisibleToUser() && !refreshing) {
            refreshing = true;
            items.clear();
            adapter.notifyDataSetChanged();
            loadFirstPage();
        }
    }

    /**
     * 设置搜索内容并查询
     * 
     * @param text
     */
    public void search(String text) {
        // An empty keyword or the same keyword again is ignored, so retyping the current search
        // does not reload.
        if (!TextUtils.isEmpty(text) && !keyword.equals(text)) {
            showLoading();

            keyword = text;

            // Pages still on their way for the old keyword are dropped.
            if (firstPageTask != null)
                firstPageTask.setCancelled(true);
            if (morePageTask != null)
                morePageTask.setCancelled(true);
            // Clearing morePageTask lets paging start again once the new first page enables
            // scrolling.
            morePageTask = null;

            // Paging is switched off until the new first page arrives and its callback decides
            // whether to switch it on.
            listView.setOnScrollListener(null);

            items.clear();

            adapter.notifyDataSetChanged();

            loadFirstPage();

        }
    }

    /**
     * 加载第一页数据
     */
    private void loadFirstPage() {
        // After search clears items the offset is 0; after a login reload it is also 0, because
        // onLoginSuccess clears the list first.
        firstPageTask = new FetchListByType(hostActivity, keyword, items.size(), 10,
                new UserSearchFirstPageCallback(this));
        firstPageTask.execute();
    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        // With 10 users shown, the next page starts at offset 10.
        morePageTask = new FetchListByType(hostActivity, keyword, items.size(), 10,
                new UserSearchMorePageCallback(this));
        morePageTask.execute();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // At most one page request runs at a time; the footer's loading view is shown while it
        // runs.
        if (firstVisibleItem + visibleItemCount == totalItemCount && morePageTask == null) {
            footerView.setContentVisible(true);
            loadNextPage();
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The footer row has position items.size(), so this check ignores clicks on it.
        if (position < items.size()) {
            UserCardBean item = items.get(position);
            AppNavigator.openMyZone(hostActivity, item.userId);
        }
    }


    @Override
    public void onTextAdded(String userId) {
        // Only the first user whose id matches is updated.
        for (int i = 0; i < items.size(); ++i) {
            UserCardBean user = items.get(i);
            if (user.userId.equals(userId)) {
                user.follow = 1;
                break;
            }
        }
    }

    @Override
    public void onTextRemoved(String userId) {
        for (int i = 0; i < items.size(); ++i) {
            UserCardBean user = items.get(i);
            if (user.userId.equals(userId)) {
                user.follow = 0;
                break;
            }
        }
    }


    @Override
    public void onLoginError() {
    }

    @Override
    public void onLoginCancel() {
    }

    @Override
    public void onLogoutComplete() {
        // Clearing refreshing lets the next successful login reload the results.
        refreshing = false;

        for (int i = 0; i < items.size(); ++i) {
            UserCardBean user = items.get(i);
            user.follow = 0;
        }
        adapter.notifyDataSetChanged();
    }
}
