/*
 * Consumes taps on the action bar without acting on them; installing it makes the bar clickable.
 */
package com.melrivik.widget.actionbar;

import android.view.View;

class ActionBarClickListener implements View.OnClickListener {
    final ActionBarLayout layout;

    public void onClick(View v) {
        //consume the click
    }

    ActionBarClickListener(ActionBarLayout layout) {
        this.layout = layout;
    }
}
