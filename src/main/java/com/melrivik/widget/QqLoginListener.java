package com.melrivik.widget;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import com.melrivik.utils.auth.QqAuth;

class QqLoginListener implements IUiListener {
    final LoginPresenter presenter;

    QqLoginListener(LoginPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onCancel() {
        // Cancel goes to the presenter's onPause and error goes to its onDestroy, which post the
        // cancel and failure handling.
        this.presenter.onPause();
    }

    @Override
    public void onComplete(Object response) {
        String openId = QqAuth.getInstance(this.presenter.activity).getTencent().getOpenId();
        QQToken qqToken = QqAuth.getInstance(this.presenter.activity).getTencent().getQQToken();
        // Passes the QQ openId and access token on to the server login.
        this.presenter.postLogin("qq", openId, qqToken.getAccessToken());
    }

    @Override
    public void onError(UiError error) {
        this.presenter.onDestroy();
    }
}
