package com.melrivik.widget;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.melrivik.widget.actionbar.SearchMenuListener;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final ActionBarLayout layout;
    private final SearchMenuListener listener;

    /**
     * Only the IME search action with non-empty text and a listener is consumed. Otherwise false
     * lets default handling run.
     */
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other actions, such as done or next, fall through to return false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The text is read from the layout's searchInput rather than from v.
            String input = layout.searchInput.getText().toString();
            if (!TextUtils.isEmpty(input) && listener != null) {
                listener.onSearch(input);
                return true;
            }
        }
        return false;
    }

    SearchEditorActionListener(ActionBarLayout layout, SearchMenuListener listener) {
        this.layout = layout;
        this.listener = listener;
    }
}
