// Stand-in for the QQ Connect SDK (Tencent), which is not served: the token of a QQ sign-in.
package com.tencent.connect.auth;

public class QQToken {

    /**
     * Null: no sign-in ever completes here, so there is no token.
     */
    public String getAccessToken() {
        return null;
    }
}
