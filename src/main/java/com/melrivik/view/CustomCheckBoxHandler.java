/*
 * Raises the owner check box's level by one for each message whose what matches owner.messageWhat,
 * stopping at 11, and redraws after every step.
 */
package com.melrivik.view;

import android.os.Handler;
import android.os.Message;

class CustomCheckBoxHandler extends Handler {
    final CustomCheckBox owner;

    CustomCheckBoxHandler(CustomCheckBox view) {
        owner = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if ((msg.what == owner.messageWhat)
                && (owner.level < 11)) {
            owner.level = (1 + owner.level);
            owner.invalidate();
        }
    }
}
