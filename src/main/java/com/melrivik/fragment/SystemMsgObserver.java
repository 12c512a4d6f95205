/*
 * Reacts to changes in the system-message provider for a SystemMessageFragment. It queries the
 * account's latest message and, if it is newer than anything handled or shown, notifies the
 * fragment's listener and may insert it at the top of the list. It also refreshes the adapter and
 * the content or no-data state.
 */
package com.melrivik.fragment;

import android.database.ContentObserver;
import android.os.Handler;
import android.text.TextUtils;

import com.melrivik.R;
import com.melrivik.bean.content.PushMessage;
import com.melrivik.db.SystemMsgDao;

/**
 * 消息观察者
 */
class SystemMsgObserver extends ContentObserver {

    final SystemMessageFragment owner;

    public SystemMsgObserver(SystemMessageFragment fragment, Handler handler) {
        super(handler);
        this.owner = fragment;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Until the fragment has loaded a page, accountName is unset and changes are ignored.
        if (TextUtils.isEmpty(owner.accountName)) {
            return;
        }

        PushMessage msg = SystemMsgDao.queryLatestMsg(owner.resolver, owner.accountName);
        // An id of 0 is skipped, and comparing with lastMessageId stops repeated notifications for
        // the same change from being handled twice.
        if (msg.id != 0 && owner.lastMessageId != msg.id) {
            owner.lastMessageId = msg.id;
            // The list is newest-first, so only an id above the head is new; for example, head 41
            // and latest 42 is inserted, while latest 40 is not.
            if (owner.messages.isEmpty() || owner.messages.get(0).id < msg.id) {
                if (owner.listener != null) {
                    owner.listener.onNewMessage(msg);
                }

                // The listener still hears about reply actions, but messages with either reply
                // action are not added to this list.
                if (!"new_video_reply".equals(msg.action) && !"new_msg_reply".equals(msg.action) || "push_at_me".equals(msg.action)){
                    owner.messages.add(0, msg);
                }

                // While the fragment is resumed, the new message is marked read at once.
                if (owner.isResumed()) {
                    owner.markAllRead();
                }
            }

            owner.adapter.notifyDataSetChanged();

            if (!owner.messages.isEmpty()) {
                owner.showContent();
            } else {
                owner.showErrorMessage(owner.hostActivity.getString(R.string.nodata_system_msg));
            }
        }
    }

}
