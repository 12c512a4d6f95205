/*
 * Click listener for the address form's submit control; it forwards every click to the host's
 * saveAddress and runs no checks of its own.
 */
package com.melrivik.activities.usercenter;

import android.view.View;

class AddressSubmitClick implements View.OnClickListener {
    final UserAddrActivity activity;

    AddressSubmitClick(UserAddrActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.saveAddress();
    }
}
