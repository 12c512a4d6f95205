/*
 * Settings-button handler that hands off to FloatSettingDialog.openPermissionSettings, which
 * dismisses the dialog and starts a settings screen.
 */
package com.melrivik.dialog;

import android.view.View;

class FloatSettingOpenListener implements View.OnClickListener {
    final FloatSettingDialog dialog;

    FloatSettingOpenListener(FloatSettingDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.openPermissionSettings();
    }
}
