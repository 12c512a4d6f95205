package com.melrivik.widget;

import android.view.View;

class MenuIconClickListener implements View.OnClickListener {
    final ActionBarLayout layout;
    private final int menuId;

    /**
     * Reports the resource id the icon item was added with.
     */
    public void onClick(View v) {
        // The listener is read at click time, so a listener set after the item was added still
        // gets the click.
        if (layout.menuActionListener != null) {
            layout.menuActionListener.onMenuClick(menuId);
        }
    }

    MenuIconClickListener(ActionBarLayout layout, int menuId) {
        this.layout = layout;
        this.menuId = menuId;
    }
}
