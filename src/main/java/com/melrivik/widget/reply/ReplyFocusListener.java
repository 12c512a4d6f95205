/*
 * Click handler that focuses the reply input and shows the keyboard, then toggles the action
 * container 100 ms later through ReplyFocusRunnable.
 */
package com.melrivik.widget.reply;

import android.view.View;

import com.melrivik.utils.KeyboardUtils;

class ReplyFocusListener implements View.OnClickListener {

    final ReplyLayout layout;

    ReplyFocusListener(ReplyLayout replyLayout) {
        layout = replyLayout;
    }


    @Override
    public void onClick(View view) {
        if (layout.contentEdit != null) {
            layout.contentEdit.setFocusable(true);
            layout.contentEdit.setFocusableInTouchMode(true);
            layout.contentEdit.requestFocus();
            KeyboardUtils.showKeyboard(layout.getContext(), layout.contentEdit);
        }
        // Posting the toggle delays it until after the focus and keyboard requests above.
        layout.postDelayed(new ReplyFocusRunnable(this), 100);
    }
}
