/*
 * Toggles the reply layout's action container: it is hidden if it is currently shown and shown
 * otherwise, and nothing happens if the container is null.
 */
package com.melrivik.widget.reply;

import android.view.View;

class ReplyFocusRunnable implements Runnable {

    final ReplyFocusListener parent;

    ReplyFocusRunnable(ReplyFocusListener replyFocusListener) {
        parent = replyFocusListener;
    }

    @Override
    public void run() {
        if (parent.layout.actionContainer != null) {
            parent.layout.actionContainer.setVisibility(parent.layout.actionContainer.isShown() ? View.GONE : View.VISIBLE);
        }
    }
}
