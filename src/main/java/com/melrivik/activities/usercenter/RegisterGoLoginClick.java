package com.melrivik.activities.usercenter;

import android.content.Context;
import android.view.View;

import com.melrivik.utils.AppNavigator;

/**
 * The register page's user agreement link: opens the agreement screen, using the host's context
 * field cast to Context.
 */
class RegisterGoLoginClick implements View.OnClickListener {
    final RegiestActivity activity;

    RegisterGoLoginClick(RegiestActivity host) {
        activity = host;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        AppNavigator.openUserPermission((Context) activity.context);
    }
}
