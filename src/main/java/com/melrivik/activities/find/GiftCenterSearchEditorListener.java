/*
 * Editor action handler for the gift center's search box. On the keyboard's search action with
 * non-empty text, it clears the box, opens the gift search screen with that keyword and returns
 * true to mark the action handled.
 */
package com.melrivik.activities.find;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.melrivik.utils.AppNavigator;

class GiftCenterSearchEditorListener implements TextView.OnEditorActionListener {
    final GiftCenterActivity activity;

    GiftCenterSearchEditorListener(GiftCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean b;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = this.activity.searchInput.getText().toString();
            // An empty keyword returns false, opening nothing and leaving the action to default
            // handling.
            if (TextUtils.isEmpty(keyword)) {
                b = false;
            } else {
                // The text is read into keyword before this clear, so the cleared box does not
                // affect what is searched.
                this.activity.searchInput.getText().clear();
                AppNavigator.openGiftSearch((Context) this.activity, keyword);

                b = true;
            }
        } else {
            b = false;
        }
        return b;
    }
}
