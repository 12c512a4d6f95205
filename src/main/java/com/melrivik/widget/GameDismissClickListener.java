/*
 * On click, sets the game header's noticeClosed flag, then hides its notice layout.
 */
package com.melrivik.widget;

import android.view.View;

class GameDismissClickListener implements View.OnClickListener {
    final FragmentGameHeaderLayout header;

    GameDismissClickListener(FragmentGameHeaderLayout header) {
        super();
        this.header = header;
    }

    @Override
    public void onClick(View view) {
        this.header.noticeClosed = true;
        this.header.noticeLayout.setVisibility(View.GONE);
    }
}
