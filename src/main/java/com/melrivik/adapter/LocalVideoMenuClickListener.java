/*
 * Toggles a row's action menu through the adapter's shared state. Tapping the same row closes its
 * open menu, tapping another row replaces the open menu with its own, and any newly shown menu is
 * reported through onItemExpanded.
 */
package com.melrivik.adapter;

import android.view.View;

class LocalVideoMenuClickListener implements View.OnClickListener {

    private final View menuView;
    private final int position;

    final LocalVideoAdapter2 adapter;

    LocalVideoMenuClickListener(LocalVideoAdapter2 adapter, View menuView, int position) {
        this.adapter = adapter;
        this.menuView = menuView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With nothing selected, this row becomes the selection. Because its menu is still hidden,
        // the checks below fall through to showing it.
        if ((adapter.selectedPosition == -1)) {
            adapter.expandedMenu = menuView;
            adapter.selectedPosition = position;
        }
        if (adapter.selectedPosition != position) {
            adapter.expandedMenu.setVisibility(View.GONE);
            adapter.selectedPosition = position;
        } else if (adapter.expandedMenu.isShown()) {
            adapter.selectedPosition = -1;
            adapter.expandedMenu.setVisibility(View.GONE);
            return;
        }
        adapter.expandedMenu = menuView;
        adapter.expandedMenu.setVisibility(View.VISIBLE);
        if (adapter.listener != null) {
            adapter.listener.onItemExpanded(position);
        }
    }
}
