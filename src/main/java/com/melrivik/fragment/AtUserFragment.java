/*
 * Shows a paged list of users to pick from, with a search child fragment stacked over the same
 * content area. initViews builds the list, footer and adapter over one shared items list, then
 * adds the search fragment hidden. loadData then requests the first 10 entries, starting at offset
 * items.size(). When the list is scrolled to the end, the footer appears and the next page is
 * requested, unless a page request is already held in pageTask. Picks from the adapter and from
 * the search fragment both reach onAtUserSelected, which forwards them to the listener given to
 * setSelectionListener.
 */
package com.melrivik.fragment;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.melrivik.R;
import com.melrivik.adapter.AtUserAdapter;
import com.melrivik.data.remote.model.RangeListRequest;
import com.melrivik.listener.AtUserListener;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.FooterView;
import com.melrivik.widget.atuser.AtUserSpanBean;

import java.util.ArrayList;
import java.util.List;

public class AtUserFragment extends BaseFragment implements AbsListView.OnScrollListener, AtUserListener {
    ListView listView;

    List items;
    AtUserAdapter adapter;
    FooterView footerView;
    private AtUserListener selectionListener;

    RangeListRequest initialTask;
    /**
     * While this field is non-null, onScroll requests no further page, so at most one next-page
     * request is in flight.
     */
    RangeListRequest pageTask;

    private AtUserSearchFragment atUserFragment;

    /**
     * Puts the search fragment in the same container as the list and hides it in one transaction,
     * so it exists before setAttentionShown uses it; its picks come back through this fragment.
     */
    private void showAtUserFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        atUserFragment = new AtUserSearchFragment();
        atUserFragment.setSelectListener(this);
        transaction.add(R.id.activity_at_user_framelayout_content, atUserFragment);
        transaction.hide(atUserFragment);
        transaction.commit();
    }

    private void loadNextPage() {
        // The offset is the number of rows already held: with 20 items loaded, this asks for
        // entries 20 to 29.
        pageTask = new RangeListRequest(hostActivity, "", items.size(), 10, new PagedNextPageCallback(this));
        pageTask.execute();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_at_user_framelayout;
    }

    @Override
    protected void reloadData() {
        showLoading();
        loadData(hostActivity);
    }

    @Override
    protected void releaseChildFragments() {
        // The listener is dropped first, so no selection is forwarded while the views are being
        // torn down.
        selectionListener = null;

        if (footerView != null) {
            // This uses listView, so it must run before listView is set to null below.
            listView.removeFooterView(footerView);
            footerView = null;
        }
        if (listView != null) {
            listView.setOnScrollListener(null);
            listView.setAdapter(null);
            listView = null;
        }
        if (adapter != null) {
            adapter.cancelLoading();
            adapter = null;
        }
        if (items != null) {
            items.clear();
            items = null;
        }

        initialTask = null;
        pageTask = null;

        atUserFragment = null;

        super.releaseChildFragments();
    }

    @Override
    public void loadData(Context activity) {
        // Runs after initViews, so items exists and the first offset is 0.
        initialTask = new RangeListRequest(hostActivity, "", items.size(), 10, new FansFirstPageCallback(this));
        initialTask.execute();
    }

    @Override
    protected void initViews(View view) {
        attachLoadingLayout(view, R.id.activity_at_user_framelayout_content);

        listView = (ListView) view.findViewById(R.id.layout_listview);

        footerView = (FooterView) ViewUtils.inflateView(hostActivity, R.layout.layout_footerview);
        listView.addFooterView(footerView);
        // The footer stays hidden until onScroll starts loading another page.
        footerView.setContentVisible(false);

        // The adapter and the page callbacks share this list, so it must exist before the adapter
        // is built and before loadData reads its size.
        items = new ArrayList();

        adapter = new AtUserAdapter(hostActivity, items, this);
        listView.setAdapter(adapter);

        showAtUserFragment();
    }

    public void setSelectionListener(AtUserListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public void onAtUserSelected(AtUserSpanBean bean) {
        if (selectionListener != null)
            selectionListener.onAtUserSelected(bean);
    }

    public void setAttentionShown(boolean shown, String text) {
        // The search runs with the given text whether the panel is being shown or hidden;
        // atUserFragment exists only after initViews.
        atUserFragment.search(text, "attention");

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (shown)
            transaction.show(atUserFragment);
        else {
            transaction.hide(atUserFragment);
            // When the panel hides and this fragment is not marked visible, onVisible is called by
            // hand.
            if(!isVisibleToUser())
                onVisible(hostActivity);
        }
        transaction.commit();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount also counts the footer row. For example, with first visible 3, 7 rows
        // visible and a total of 10, the bottom is reached and a page is requested if none is
        // pending.
        if (firstVisibleItem + visibleItemCount == totalItemCount && pageTask == null) {
            footerView.setContentVisible(true);
            loadNextPage();
        }
    }
}
