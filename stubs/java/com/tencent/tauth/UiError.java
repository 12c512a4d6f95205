// Stand-in for the QQ Connect SDK (Tencent), which is not served: the error type of IUiListener.onError.
// The stand-in login never fails, so none is ever made.
package com.tencent.tauth;

public class UiError {
}
