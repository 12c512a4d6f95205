/*
 * Passes the resource id of a tapped menu icon to the bar's menu listener, read at click time. A
 * tap does nothing while no listener is set.
 */
package com.melrivik.widget.actionbar;

import android.view.View;

class MenuIconClickListener implements View.OnClickListener {
    final ActionBarLayout layout;
    private final int menuId;

    public void onClick(View v) {
        if (layout.menuListener != null) {
            layout.menuListener.onMenuClick(menuId);
        }
    }

    MenuIconClickListener(ActionBarLayout layout, int menuId) {
        this.layout = layout;
        this.menuId = menuId;
    }
}
