/*
 * Saves the check box state under the preference key "float_setting" on every change, so the value
 * is stored as soon as it is toggled, before either button is pressed.
 */
package com.melrivik.dialog;

import android.widget.CompoundButton;

class FloatSettingCheckListener implements CompoundButton.OnCheckedChangeListener {
    final FloatSettingDialog dialog;

    FloatSettingCheckListener(FloatSettingDialog dialog) {
        this.dialog = dialog;
    }

    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.dialog.prefHelper.commitBoolean("float_setting", isChecked);
    }
}
