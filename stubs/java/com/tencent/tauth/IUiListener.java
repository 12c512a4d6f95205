// Stand-in for the QQ Connect SDK (Tencent), which is not served: the listener its login reports to.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
