/*
 * Toggles a row's inline action menu so that at most one is open. It tracks the open menu through
 * the adapter's openMenu view and openedId, where "-1" means none is open.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.bean.PostAuditBean;

class MenuToggleClickListener implements View.OnClickListener {
    final RejectVideoAdapter adapter;
    private final View menuLayout;
    private final PostAuditBean gift;
    private final int position;

    MenuToggleClickListener(RejectVideoAdapter adapter, View menuLayout, PostAuditBean gift, int position) {
        this.adapter = adapter;
        this.menuLayout = menuLayout;
        this.gift = gift;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // When nothing is open, the first tap claims this row. The equality check below then
        // passes, and the hidden menu falls through to be shown.
        if (adapter.openedId.equals("-1")) {
            adapter.openMenu = menuLayout;
            adapter.openedId = gift.postId;
        }

        // Tapping another row hides the old menu and moves the id to this row. Tapping the open
        // row again closes its menu and resets the id to "-1".
        if (!adapter.openedId.equals(gift.postId)) {
            adapter.openMenu.setVisibility(View.GONE);
            adapter.openedId = gift.postId;
        } else {
            if (adapter.openMenu.isShown()) {
                adapter.openedId = "-1";
                adapter.openMenu.setVisibility(View.GONE);
                return;
            }
        }
        adapter.openMenu = menuLayout;
        adapter.openMenu.setVisibility(View.VISIBLE);
        if (adapter.listener != null) adapter.listener.onMenuOpened(position);
    }
}
