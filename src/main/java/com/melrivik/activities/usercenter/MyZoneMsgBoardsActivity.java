/*
 * Shows one user's message board as a pull-to-refresh list loaded 10 messages at a time. The
 * messages list is shared with the adapter, and every loader uses messages.size() as its offset,
 * so clearing the list restarts paging from 0. onContextReady loads the first page. Scrolling to
 * the end loads more once at least 10 messages are present and no load is in flight. Pull to
 * refresh clears the list, cancels any pending load-more and reloads. ConfigNotifier events append
 * or remove messages, and replies are posted in onLoadingShown.
 */
package com.melrivik.activities.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleLoadingActivity;
import com.melrivik.adapter.MyZoneMsgBoardAdapter;
import com.melrivik.api.ConfigListener;
import com.melrivik.api.ConfigNotifier;
import com.melrivik.bean.ReplyDetailBean;
import com.melrivik.data.remote.model.FetchTextWithList;
import com.melrivik.data.remote.model.SingleListLoader;
import com.melrivik.utils.KeyboardUtils;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.FooterView;
import com.melrivik.widget.myzone.ReplyListener;
import com.melrivik.widget.reply.ReplyLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyZoneMsgBoardsActivity extends TitleLoadingActivity implements
        AbsListView.OnScrollListener, ConfigListener,
        PullToRefreshBase.OnRefreshListener {

    PullToRefreshListView listView;
    MyZoneMsgBoardAdapter adapter;
    List messages;
    FooterView footerView;
    ReplyLayout replyLayout;
    FetchTextWithList postReplyTask;
    SingleListLoader loadFirstPageTask;
    SingleListLoader loadMoreTask;
    private String userId;
    private View.OnClickListener sendClickListener = new MsgBoardsReplyClickListener(
            this);
    /**
     * Listener passed to the adapter for actions on individual message rows.
     */
    private ReplyListener itemListener = new MsgBoardsReplyListener(this);

    /**
     * Offset is the current count, so after a clear it requests rows 0–9.
     */
    private void loadFirstPage() {
        loadFirstPageTask = new SingleListLoader(context, userId, messages.size(),
                10, new MsgBoardLoadCallback(this));
        loadFirstPageTask.execute();
    }

    /**
     * With 10 messages loaded this requests rows 10–19. loadMoreTask stays set afterwards, which
     * blocks onScroll from starting another load; in this class it is reset only by onRefresh and
     * teardown.
     */
    private void loadMore() {
        loadMoreTask = new SingleListLoader(context, userId, messages.size(),
                10, new MsgBoardMoreCallback(this));
        loadMoreTask.execute();
    }

    @Override
    public int initStatusBar() {
        return R.id.activity_my_zone_boards_layout_content;
    }

    @Override
    protected void onContextReady(Context context) {
        // The base setup runs before the first page is requested.
        super.onContextReady(context);
        loadFirstPage();
    }

    @Override
    public void onConfig(ReplyDetailBean detailBean) {
        // New messages for this board are appended at the end of the shared list and shown at
        // once.
        if (detailBean.msgOwnUserId.equals(userId)) {
            messages.add(detailBean);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // The list is cleared first so the reload below starts at offset 0.
        messages.clear();
        adapter.notifyDataSetChanged();
        // A scroll load still on its way is dropped; paging resumes after the new first page.
        if (loadMoreTask != null)
            loadMoreTask.setCancelled(true);
        loadMoreTask = null;
        showContent();
        onContextReady(context);
    }

    @Override
    protected void initSwipeLayout() {
        setTitle("留言板");
    }

    @Override
    public void onMessage(String key) {
        // Only the board owner's own deletions are applied.
        String userId2 = SessionManager.getInstance(context).getUserId();
        if (userId.equals(userId2)) {
            int size = messages.size();
            // Only the first message with a matching id is removed. The loop stops there
            // because indices shift after a removal.
            for (int i = 0; i < size; i++) {
                ReplyDetailBean detail = (ReplyDetailBean) messages
                        .get(i);
                if (detail.id.equals(key)) {
                    messages.remove(i);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
            // If the board is now empty, it reloads from offset 0; this also runs when no id
            // matched but the list was already empty.
            if (messages.isEmpty()) {
                showContent();
                onContextReady(context);
            }
        }
    }

    @Override
    protected void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.activity_my_zone_boards_layout_pull_listview);
        listView.setOnRefreshListener(this);
        // The footer goes on the inner ListView and stays hidden until a load-more starts.
        footerView = (FooterView) ViewUtils.inflateView(context, R.layout.layout_footerview);
        footerView.setContentVisible(false);
        ListView nativeLv = (ListView) listView.getRefreshableView();
        nativeLv.addFooterView(footerView);
        // The adapter holds this same list, so any change to messages followed by
        // notifyDataSetChanged shows in the view. initViews must therefore run before any load or
        // notifier callback.
        messages = new ArrayList();
        adapter = new MyZoneMsgBoardAdapter(context, messages, itemListener);
        listView.setAdapter(adapter);
        replyLayout = (ReplyLayout) findViewById(R.id.layout_reply);
        replyLayout.setSendBtnClick(sendClickListener);
        // Paired with removeListener at the start of removeContentViews.
        ConfigNotifier.getInstance().addListener(this);

    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Switches back to content and repeats the first-page load.
        showContent();
        onContextReady(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_zone_boards_layout;
    }

    @Override
    protected void removeContentViews() {
        // Unregistered first so no notifier callback touches the list while it is released.
        ConfigNotifier.getInstance().removeListener(this);
        if (footerView != null) {
            ListView nativeLv = (ListView) listView.getRefreshableView();
            // The footer is detached from the inner ListView before the list itself is released.
            nativeLv.removeFooterView(footerView);
            footerView = null;
        }
        if (listView.getRefreshableView() != null) {
            ListView nativeLv = (ListView) listView.getRefreshableView();
            nativeLv.setAdapter(null);
            listView = null;
        }
        if (messages != null) {
            messages.clear();
            messages = null;
        }
        adapter = null;
        if (replyLayout != null) {
            replyLayout.removeAllViews();
            replyLayout = null;
        }
        // Only the task references are dropped here; cancellation is set in onRefresh alone.
        postReplyTask = null;
        loadFirstPageTask = null;
        loadMoreTask = null;
        super.removeContentViews();
    }

    @Override
    protected void onLoadingShown() {
        if (SessionManager.getInstance(context).isAutoLogin()) {
            // Hides the keyboard before posting. The reply text, parent id and mentioned users are
            // sent for this board's userId, and the result goes to MsgBoardDeleteCallback.
            KeyboardUtils.hideKeyboard(context, replyLayout.getContentEdit());
            String parentId = "";
            List atUserBeans = new ArrayList();
            if (replyLayout != null) {
                parentId = replyLayout.getMsgId();
                atUserBeans.addAll(replyLayout.getAtUserSpanBeans());
            }
            postReplyTask = new FetchTextWithList(context, userId, replyLayout.getContent(),
                    parentId, atUserBeans, new MsgBoardDeleteCallback(this));
            postReplyTask.execute();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Read after the base data setup; loaders, the post and the notifier filters all depend on
        // it.
        userId = getIntent().getStringExtra("user_id");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (replyLayout != null) {
            replyLayout.handleAtUserResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        addHorizeScrollviews(replyLayout);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // reached the end of a full page: fetch the next one
        if ((firstVisibleItem + visibleItemCount == totalItemCount)
                && (messages.size() >= 10) && (loadMoreTask == null)) {
            // The footer acts as a loading row. A board with fewer than 10 messages never triggers
            // this, and once loadMore sets loadMoreTask, later scroll events skip the call.
            footerView.setContentVisible(true);
            loadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
