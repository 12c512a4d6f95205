/*
 * Shows the system push messages for the logged-in account, read page by page from a content
 * provider. It watches that provider for changes. initViews builds the list and adapter, loads the
 * first page and registers a SystemMsgObserver, which shares messages, resolver, accountName and
 * lastMessageId with this fragment to insert new messages at the top. Messages are marked read
 * when data loads, when the fragment becomes visible, and when a new one arrives while it is
 * resumed.
 */
package com.melrivik.fragment;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.melrivik.R;
import com.melrivik.adapter.SystemMsgAdapter;
import com.melrivik.bean.content.PushMessage;
import com.melrivik.db.DBProvider;
import com.melrivik.db.SystemMsgDao;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.push.PushNotificationHelper;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageFragment extends BaseFragment implements AbsListView.OnScrollListener {


    private ListView listView;

    SystemMsgAdapter adapter;

    List<PushMessage> messages;

    ContentResolver resolver;

    private SystemMsgObserver observer;

    String accountName;

    /**
     * Optional receiver notified by the observer of each new message; it may be null.
     */
    MessageListener listener;

    /**
     * Id of the newest message the observer has already handled; it starts at 0, so the first
     * non-zero id is always handled.
     */
    int lastMessageId;

    public SystemMessageFragment() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_system_msg;
    }

    @Override
    public void releaseChildFragments() {
        super.releaseChildFragments();

        // The observer is unregistered before the resolver is dropped, so no change notifications
        // reach this fragment after release.
        resolver.unregisterContentObserver(observer);
        observer = null;
        resolver = null;
        listener = null;

        if (listView != null) {
            listView.setAdapter(null);
            listView.setOnScrollListener(null);
            listView = null;
        }
        adapter = null;

        if (messages != null) {
            messages.clear();
            messages = null;
        }

    }

    /**
     * 标记所有为已读
     */
    public void markAllRead() {
        if (resolver != null) {
            ContentValues values = new ContentValues();
            // A value of 0 clears the unread flag on the account's messages in one bulk update.
            values.put("is_unread", 0);
            SystemMsgDao.updateGeneralMsgs(resolver, values, accountName);
        }
    }

    @Override
    public void loadData(Context context) {

        // Loading data here only marks messages read; the list itself is filled in initViews.
        markAllRead();
    }

    @Override
    public void initViews(View parentView) {
        listView = (ListView) parentView.findViewById(R.id.fragment_system_msg_listview);
        attachLoadingLayout(parentView, R.id.fragment_system_msg_content);

        messages = new ArrayList<>();
        adapter = new SystemMsgAdapter(hostActivity, messages);

        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);

        // Loading and observer registration happen after the adapter exists, because both write
        // into messages and refresh the adapter.
        registerObserver();
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible) {
            markAllRead();
        }
    }

    private void registerObserver() {
        observer = new SystemMsgObserver(this, handler);
        resolver = hostActivity.getContentResolver();

        // The first page is read before the observer is registered, so the list starts from the
        // current contents.
        loadMessages();

        // notifyForDescendants is true, so changes at any URI under systemMsgUri also trigger
        // onChange.
        resolver.registerContentObserver(DBProvider.systemMsgUri, true, observer);
    }

    private void loadMessages() {
        // The account id is re-read on each page load; the observer relies on it and does nothing
        // while it is empty.
        accountName = SessionManager.getInstance(hostActivity).getUserId();

        // The offset is the count already shown; for example, with 10 messages loaded the next
        // query starts at 10.
        List<PushMessage> items = SystemMsgDao.queryMsgPage(resolver, accountName, messages.size());
        messages.addAll(items);
        adapter.notifyDataSetChanged();

        if (messages.isEmpty()) {
            showErrorMessage(hostActivity.getString(R.string.nodata_system_msg));
        } else {
            showContent();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (hostActivity != null) {
            // Each time the fragment resumes, a pending push notification is cleared through
            // PushNotificationHelper.
            PushNotificationHelper.cancelNotification(hostActivity, 158);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // A new page is requested when the last row is visible and at least 10 messages are
        // loaded, so a short first list never pages.
        if (firstVisibleItem + visibleItemCount == totalItemCount && messages.size() >= 10) {
            loadMessages();
        }
    }
}
