package com.melrivik.dialog;

/**
 * 签名输入...
 */
public interface OnSignatureInputListener {

    /** 当前输入的签名 **/
    public void onSignatureInput(String signature);
}
