/*
 * Lock button handler that flips the controller's isScreenLocked flag, then updates screenOffText
 * to match the new state by swapping both its label and its drawable.
 */
package com.melrivik.widget.mediaplay;

import android.view.View;

import com.melrivik.R;

class LockClickListener implements View.OnClickListener {

    final MediaController controller;

    LockClickListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.isScreenLocked = !controller.isScreenLocked;
        int res;
        String str;
        if (controller.isScreenLocked) {
            res = R.drawable.vider_js;
            str = "解锁";
        } else {
            res = R.drawable.vider_sd;
            str = "锁定";
        }
        controller.screenOffText.setText(str);
        // Only the top slot, the second argument, gets a drawable; passing 0 for the other slots
        // leaves them empty.
        controller.screenOffText.setCompoundDrawablesWithIntrinsicBounds(0, res, 0, 0);

    }
}
