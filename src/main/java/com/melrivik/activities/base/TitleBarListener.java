package com.melrivik.activities.base;

import android.view.View;

import com.melrivik.widget.actionbar.ActionBarMenuListener;
import com.melrivik.widget.actionbar.SearchMenuListener;

/**
 * Routes the title bar's back button, menu items and search action to the activity's hooks.
 */
class TitleBarListener implements View.OnClickListener, ActionBarMenuListener, SearchMenuListener {
    final BaseActivity activity;

    TitleBarListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Back is wired only through this click, so closeActivity overrides apply; once
        // TitleActivity clears the back listener it is never reached.
        activity.closeActivity();
    }

    @Override
    public void onMenuClick(int id) {
        activity.onMenuClick(id);
    }

    @Override
    public void onSearch(String input) {
        activity.search(input);
    }
}
