/*
 * Click handler that runs the host activity's back handling, reaching the activity through the
 * controller's context; it does nothing when that context is not an Activity.
 */
package com.melrivik.widget.mediaplay;

import android.app.Activity;
import android.content.Context;
import android.view.View;

class BackClickListener implements View.OnClickListener {

    final MediaController controller;

    BackClickListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        Context context = controller.getContext();
        if (context instanceof Activity) {
            ((Activity) context).onBackPressed();
        }
    }
}
