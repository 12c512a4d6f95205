/*
 * Opens the user address screen from the user info screen. It passes the text of the
 * text_create_addr string resource as the second argument.
 */
package com.melrivik.activities.usercenter;

import android.view.View;

import com.melrivik.R;
import com.melrivik.utils.AppNavigator;

class CreateAddressClick implements View.OnClickListener {
    final UserInfoActivity activity;

    CreateAddressClick(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        AppNavigator.openUserAddr(this.activity.context, this.activity.getString(R.string.text_create_addr));
    }
}
