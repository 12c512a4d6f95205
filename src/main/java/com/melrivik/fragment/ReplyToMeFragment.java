/*
 * Shows a reply list in a pull-to-refresh view with a reply box beneath it, loading pages of 10
 * through PageListLoader. Tapping a row sets isBoardReply and replyToId and quotes it in
 * ReplyLayout. The send listener validates these values and shows a progress dialog. onFirstShow
 * posts through FetchTextWithList or FetchTextWithItems, and their callbacks reset the box on
 * success. Every load through loadData first marks the user's pushed messages read with
 * SystemMsgDao.updatePushAtMe.
 */
package com.melrivik.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.melrivik.R;
import com.melrivik.adapter.ReplyToMeAdapter;
import com.melrivik.db.SystemMsgDao;
import com.melrivik.data.remote.model.FetchTextWithItems;
import com.melrivik.data.remote.model.FetchTextWithList;
import com.melrivik.data.remote.model.PageListLoader;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.ViewUtils;
import com.melrivik.utils.push.PushNotificationHelper;
import com.melrivik.widget.FooterView;
import com.melrivik.widget.reply.ReplyLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ReplyToMeFragment extends BaseFragment implements AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener {
    /**
     * Shared with the adapter, ReplyToMeLoadCallback and the item listener, which reads a row by
     * its tag index.
     */
    List items;
    ReplyToMeAdapter adapter;
    FooterView footerView;
    PageListLoader loadTask;
    /**
     * Pending board reply post; ReplyToMeAtPostCallback reads its text and clears it.
     */
    FetchTextWithList atPostTask;
    FetchTextWithItems postTask;
    /**
     * Target of the next post: the message owner's user id for a board reply, the post id
     * otherwise; set to empty after a successful post.
     */
    String replyToId;
    boolean isBoardReply;
    ReplyLayout replyLayout;
    /**
     * One-shot flag set by setNeedsRefresh and consumed by refreshIfNeeded.
     */
    private boolean needsRefresh;
    PullToRefreshListView listView;
    /**
     * Created with the fragment so initViews can hand it to the adapter.
     */
    public View.OnClickListener itemClickListener = new ReplyToMeItemClickListener(this);
    private void loadReplies(int maxId, final boolean reset) {
        // The page size is fixed at 10, and ReplyToMeLoadCallback clears loadTask only when a full
        // page of 10 arrives, so a short page leaves loadTask set and stops further scroll loads.
        // A page still on its way, such as a scroll load when the list is pulled, is dropped.
        if (loadTask != null)
            loadTask.setCancelled(true);
        // maxId is given items.size() for the next page, for example 10 after one page, or 0 on a
        // pull.
        loadTask = new PageListLoader(hostActivity, maxId, 10, new ReplyToMeLoadCallback(this,  reset));
        loadTask.execute();
    }

    /**
     * Created with the fragment and attached to the reply box in initViews.
     */
    private View.OnClickListener sendClickListener = new ReplyToMeSendClickListener(this);

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_reply_to_me;
    }

    @Override
    protected void reloadData() {
        showLoading();
        // Routing through loadData also marks the pushed messages read on the first load.
        this.loadData(hostActivity);
    }

    @Override
    public void releaseChildFragments() {
        if (footerView != null) {
            ((ListView) listView.getRefreshableView()).removeFooterView(footerView);
            footerView = null;
        }

        if (listView != null) {
            listView.setAdapter(null);
            listView.setOnRefreshListener((PullToRefreshBase.OnRefreshListener) null);
            listView.removeAllViews();
            listView = null;
        }

        if (adapter != null)
            adapter = null;

        if (items != null) {
            items.clear();
            items = null;
        }

        if (replyLayout != null) {
            replyLayout.setSendBtnClick(null);
            replyLayout.removeAllViews();
            replyLayout = null;
        }

        loadTask = null;
        postTask = null;
        super.releaseChildFragments();
    }

    @Override
    void onFirstShow() {
        // msgId and the @-user span list start empty and are filled from the reply box when it
        // exists.
        String msgId = "";
        List atSpanBeans = new ArrayList();
        if (replyLayout != null) {
            msgId = replyLayout.getMsgId();
            atSpanBeans.addAll(replyLayout.getAtUserSpanBeans());
        }

        if (isBoardReply) {
            // A board reply goes to replyToId with the text, msgId and spans, and reports to
            // ReplyToMeAtPostCallback.
            atPostTask = new FetchTextWithList(hostActivity, replyToId, replyLayout.getContent(), msgId, atSpanBeans, new ReplyToMeAtPostCallback(this));
            atPostTask.execute();
        } else {
            // Other replies use FetchTextWithItems with an empty extra argument and report to
            // ReplyToMePostCallback.
            postTask = new FetchTextWithItems(hostActivity, replyToId, replyLayout.getContent(), msgId, "", atSpanBeans, new ReplyToMePostCallback(this));
            postTask.execute();
        }
    }

    public void refreshIfNeeded() {
        // Marks messages read on every call, whether or not a refresh is pending.
        markMessagesRead();

        if (needsRefresh) {
            showContent();
            listView.setRefreshing();
            // PullToRefresh 2.1.1 only shows the header here and does not call onRefresh itself.
            onRefresh(listView);
            // Cleared so a repeated call does not refresh again until the flag is set once more.
            needsRefresh = false;
        }
    }

    public void markMessagesRead() {
        // Does nothing without a host activity; otherwise sets is_unread to 0 for the logged-in
        // user id.
        if(hostActivity != null) {
            ContentValues values = new ContentValues();
            values.put("is_unread", Integer.valueOf(0));
            SystemMsgDao.updatePushAtMe(hostActivity.getContentResolver(), values,
                    SessionManager.getInstance(hostActivity).getUserId());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the @-user pick result to the reply box after the base class.
        if(replyLayout != null) {
            replyLayout.handleAtUserResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void loadData(Context context) {
        // Scroll paging also comes here, so each page load marks messages read again.
        markMessagesRead();
        this.loadReplies(items.size(), false);
    }

    @Override
    public void initViews(View rootView) {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.fragment_reply_to_me_listview);
        this.attachLoadingLayout(rootView, R.id.fragment_reply_to_me_content);
        // The footer is added to the inner ListView before setAdapter, as older ListView versions
        // require.
        footerView = (FooterView) ViewUtils.inflateView(hostActivity, R.layout.layout_footerview);
        ((ListView) listView.getRefreshableView()).addFooterView(footerView);
        listView.setOnRefreshListener(this);
        replyLayout = (ReplyLayout) rootView.findViewById(R.id.layout_reply);
        replyLayout.setSendBtnClick(sendClickListener);
        items = new ArrayList();
        adapter = new ReplyToMeAdapter(hostActivity, items, itemClickListener);
        listView.setAdapter(adapter);
        ((ListView) listView.getRefreshableView()).setOnScrollListener(this);
        footerView.setContentVisible(false);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Offset 0 with reset set, so the callback replaces the list and ends the pull header.
        this.loadReplies(0, true);
    }

    public void setNeedsRefresh(boolean b) {
        needsRefresh = b;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cancels the push notification with id 146 on each resume.
        PushNotificationHelper.cancelNotification(hostActivity, 146);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            // Needs at least 10 rows and a null loadTask, which only a full last page or an error
            // leaves; a first page of 3 rows stops paging.
            if (items.size() >= 10 && loadTask == null) {
                footerView.setContentVisible(true);
                loadData(hostActivity);
            }
        }
    }
}
