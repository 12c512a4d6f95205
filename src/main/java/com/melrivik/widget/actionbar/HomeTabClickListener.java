/*
 * Forwards a tap on one home tab to the layout's listener with that tab's bean. The listener is
 * read at click time, so it may be set after setTabs.
 */
package com.melrivik.widget.actionbar;

import android.view.View;

import com.melrivik.bean.GameMatchBean;

class HomeTabClickListener implements View.OnClickListener {
    final ActionBarHomeTitleLaout layout;
    private final GameMatchBean tab;

    public void onClick(View v) {
        if (layout.listener != null) {
            layout.listener.onTabClick(tab);
        }
    }

    HomeTabClickListener(ActionBarHomeTitleLaout layout, GameMatchBean tab) {
        this.layout = layout;
        this.tab = tab;
    }
}
