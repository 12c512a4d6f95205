/*
 * Starts Weibo login through the presenter with the localized dialog text, passing the "sina" type
 * that startLogin routes to the Weibo screen.
 */
package com.melrivik.widget;

import android.view.View;

import com.melrivik.R;

class WeiboLoginClickListener implements View.OnClickListener {
    final LoginPresenter presenter;

    WeiboLoginClickListener(LoginPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        this.presenter.doLogin(this.presenter.activity.getString(R.string.dialog_login), "sina");
    }
}
