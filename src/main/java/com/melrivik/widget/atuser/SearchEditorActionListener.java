/*
 * Maps the keyboard's search action onto the search layout's confirm button, so both routes run
 * the same search.
 */
package com.melrivik.widget.atuser;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {


    final AtUserSearchLayout layout;

    SearchEditorActionListener(AtUserSearchLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 3 is the IME "search" action
        if (actionId == EditorInfo.IME_ACTION_SEARCH && this.layout.sureButton != null) {
            this.layout.sureButton.performClick();
        }
        // Returning false leaves the event unconsumed, so the default IME handling still runs.
        return false;
    }
}
