/*
 * Runs after ControlClickListener's 3000 ms delay and makes the dub switch clickable again.
 */
package com.melrivik.widget.mediaplay.dub;

class ReenableClickRunnable implements Runnable {
    final ControlClickListener parent;

    ReenableClickRunnable(ControlClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.controller.dubSwitchLayout.setClickable(true);
    }
}
