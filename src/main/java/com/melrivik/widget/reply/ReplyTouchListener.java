/*
 * On any touch of the view it is attached to, hides the reply action container and the keyboard.
 */
package com.melrivik.widget.reply;

import android.view.MotionEvent;
import android.view.View;

import com.melrivik.utils.KeyboardUtils;

class ReplyTouchListener implements View.OnTouchListener {

    final ReplyLayout layout;

    ReplyTouchListener(ReplyLayout replyLayout) {
        layout = replyLayout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (layout.actionContainer != null) {
            layout.actionContainer.setVisibility(View.GONE);
        }
        if (layout.contentEdit != null) {
            KeyboardUtils.hideKeyboard(layout.getContext(), layout.contentEdit);
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it
        // normally.
        return false;
    }
}
