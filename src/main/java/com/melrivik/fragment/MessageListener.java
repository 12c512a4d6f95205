/*
 * Callback through which a newly arrived push message is passed to whoever registered for it.
 */
package com.melrivik.fragment;

import com.melrivik.bean.content.PushMessage;

public interface MessageListener {
    void onNewMessage(PushMessage message);
}
