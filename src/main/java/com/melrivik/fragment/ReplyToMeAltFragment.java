/*
 * Shows a reply list in a pull-to-refresh view with a reply box beneath it. Tapping a row sets
 * isBoardReply and replyToId and puts a quote into ReplyLayout. The send listener checks these
 * values and shows a progress dialog. onFirstShow posts through FetchTextWithList or
 * FetchTextWithItems, and on success their callbacks clear the box. Pages of 10 come from
 * CommentListLoader, and each load through loadData first marks the user's reply messages read in
 * the local database.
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
import com.melrivik.data.remote.model.CommentListLoader;
import com.melrivik.data.remote.model.FetchTextWithItems;
import com.melrivik.data.remote.model.FetchTextWithList;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.ViewUtils;
import com.melrivik.utils.push.PushNotificationHelper;
import com.melrivik.widget.FooterView;
import com.melrivik.widget.reply.ReplyLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ReplyToMeAltFragment extends BaseFragment implements AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener {
    /**
     * Shared with the adapter, the load callback and the item listener, which indexes into it with
     * a row's tag.
     */
    List items;
    ReplyToMeAdapter adapter;
    FooterView footerView;
    CommentListLoader loadTask;
    /**
     * Pending board reply post; its callback reads getText from it and then clears it.
     */
    FetchTextWithList atPostTask;
    FetchTextWithItems postTask;
    ReplyLayout replyLayout;
    /**
     * Target of the next post: the message owner's user id for a board reply, the post id
     * otherwise; set to empty after a successful post.
     */
    String replyToId;
    /**
     * True when the tapped row has msgType 1; chooses which post task onFirstShow runs.
     */
    boolean isBoardReply;
    PullToRefreshListView listView;
    public View.OnClickListener itemClickListener;
    private View.OnClickListener sendClickListener;
    /**
     * One-shot flag set from outside and consumed by refreshIfNeeded.
     */
    private boolean needsRefresh;
    
    public ReplyToMeAltFragment() {
        // Built in the constructor so that initViews can hand them to the adapter and the reply
        // box.
        itemClickListener = new ReplyToMeAltItemClickListener(this);
        sendClickListener = new ReplyToMeAltSendClickListener(this);
    }

    private void loadReplies(int maxId, boolean reset) {
        // Uses a page size of 10. The callback clears loadTask only on a full page, which ends
        // scroll paging after a short one.
        // A page still on its way, such as a scroll load when the list is pulled, is dropped.
        if (loadTask != null)
            loadTask.setCancelled(true);
        loadTask = new CommentListLoader(hostActivity, maxId, 10, new ReplyToMeAltLoadCallback(this,  reset));
        loadTask.execute();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_reply_to_me;
    }

    @Override
    protected void reloadData() {
        showLoading();
        // Goes through loadData so opening the screen also marks replies read.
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
        // msgId and the @-user spans start empty and are filled from the reply box when it exists.
        String msgId = "";
        List atSpanBeans = new ArrayList();
        if (replyLayout != null) {
            msgId = replyLayout.getMsgId();
            atSpanBeans.addAll(replyLayout.getAtUserSpanBeans());
        }

        if (isBoardReply) {
            // A board reply sends replyToId, the text, msgId and the spans; the result arrives in
            // ReplyToMeAltAtPostCallback.
            atPostTask = new FetchTextWithList(hostActivity, replyToId, replyLayout.getContent(), msgId, atSpanBeans, new ReplyToMeAltAtPostCallback(this));
            atPostTask.execute();
        } else {
            // Any other reply uses FetchTextWithItems with an empty extra argument and reports to
            // ReplyToMeAltPostCallback.
            postTask = new FetchTextWithItems(hostActivity, replyToId, replyLayout.getContent(), msgId, "", atSpanBeans, new ReplyToMeAltPostCallback(this));
            postTask.execute();
        }
    }

    public ReplyLayout getReplyLayout() {
        return replyLayout;
    }
    
    public void refreshIfNeeded() {
        // Runs on every call, even when no refresh is pending.
        markMessagesRead();

        if (needsRefresh) {
            showContent();
            listView.setRefreshing();
            // PullToRefresh 2.1.1 only shows the header here and does not call onRefresh itself.
            onRefresh(listView);
            // Reset so that a second call does nothing until setNeedsRefresh(true) is called
            // again.
            needsRefresh = false;
        }
    }

    public void markMessagesRead() {
        // Skipped when the fragment has no host activity; otherwise sets is_unread to 0 on the
        // reply messages of the logged-in user id.
        if(hostActivity != null) {
            ContentValues values = new ContentValues();
            values.put("is_unread", Integer.valueOf(0));
            SystemMsgDao.updateReplyMsgs(hostActivity.getContentResolver(), values,
                    SessionManager.getInstance(hostActivity).getUserId());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(replyLayout != null) {
            // Lets the reply box handle the @-user pick result after the base class has seen it.
            replyLayout.handleAtUserResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void loadData(Context context) {
        // Each page load, scroll paging included, marks messages read again.
        markMessagesRead();
        // The offset is items.size(), for example 10 after one full page.
        this.loadReplies(items.size(), false);
    }

    @Override
    public void initViews(View rootView) {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.fragment_reply_to_me_listview);
        this.attachLoadingLayout(rootView, R.id.fragment_reply_to_me_content);
        // The footer goes into the inner ListView before setAdapter, which older ListView versions
        // require.
        footerView = (FooterView) ViewUtils.inflateView(hostActivity, R.layout.layout_footerview);
        ((ListView) listView.getRefreshableView()).addFooterView(footerView);
        listView.setOnRefreshListener(this);
        replyLayout = (ReplyLayout) rootView.findViewById(R.id.layout_reply);
        replyLayout.setSendBtnClick(sendClickListener);
        items = new ArrayList();
        adapter = new ReplyToMeAdapter(hostActivity, items, itemClickListener);
        // The scroll listener is set on the inner ListView below.
        listView.setAdapter(adapter);
        ((ListView) listView.getRefreshableView()).setOnScrollListener(this);
        footerView.setContentVisible(false);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Offset 0 with reset set: the callback replaces the list and ends the pull header.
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
        // Cancels the push notification with id 146 each time the screen resumes.
        PushNotificationHelper.cancelNotification(hostActivity, 146);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            // Pages only once at least 10 rows are held and the last full page has cleared
            // loadTask; a first page of 6 rows ends paging.
            if (items.size() >= 10 && loadTask == null) {
                footerView.setContentVisible(true);
                loadData(hostActivity);
            }
        }
    }
}
