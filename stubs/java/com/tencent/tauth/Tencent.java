// Stand-in for the QQ Connect SDK (Tencent), which is not served: a sign-in service that makes up no
// account, so every login ends on the listener's onCancel.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private final QQToken qqToken = new QQToken();

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * The QQ client and its sign-in page cannot be had, so the login is cancelled at once.
     * Returns 0, the SDK's "login started" code.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onCancel();
        return 0;
    }

    /**
     * Null: no login has completed.
     */
    public String getOpenId() {
        return null;
    }

    public QQToken getQQToken() {
        return qqToken;
    }
}
