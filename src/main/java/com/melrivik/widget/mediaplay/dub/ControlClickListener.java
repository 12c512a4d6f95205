/*
 * Handles taps on the dub switch by asking the dub listener to play or stop, depending on the
 * controller's dubbing flag.
 */
package com.melrivik.widget.mediaplay.dub;

import android.view.View;

class ControlClickListener implements View.OnClickListener {
    final DubMediaController controller;

    ControlClickListener(DubMediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        //配音开关布局点击逻辑：
        if(controller.dubbing == false){
            if(controller.dubListener != null) controller.dubListener.onPlay();
        }else{
            if(controller.dubListener != null) controller.dubListener.onDubStop();
        }
        // Taps are blocked for 3000 ms, and then ReenableClickRunnable makes the switch clickable
        // again.
        controller.dubSwitchLayout.setClickable(false);
        controller.postDelayed(new ReenableClickRunnable(this), 3000);
    }
}
