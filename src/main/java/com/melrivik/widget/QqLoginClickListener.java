/*
 * Starts QQ login through the presenter with the localized dialog text; clicks while a login
 * dialog is showing start nothing.
 */
package com.melrivik.widget;

import android.view.View;

import com.melrivik.R;

class QqLoginClickListener implements View.OnClickListener {
    final LoginPresenter presenter;

    QqLoginClickListener(LoginPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        this.presenter.doLogin(this.presenter.activity.getString(R.string.dialog_login), "qq");
    }
}
