/*
 * Reports an arrow tap as a request to flip the expanded state. The arrow's selected state is left
 * unchanged until setArrowSelected is called.
 */
package com.melrivik.widget.actionbar;

import android.view.View;

class HomeArrowClickListener implements View.OnClickListener {
    final ActionBarHomeTitleLaout layout;

    @Override
    public void onClick(View v) {
        if (layout.listener != null) {
            layout.listener.onExpandChanged(!layout.arrowView.isSelected());
        }
    }

    HomeArrowClickListener(ActionBarHomeTitleLaout layout) {
        this.layout = layout;
    }
}
