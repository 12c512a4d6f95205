/*
 * Keeps the dialog's sex field in step with the radio group. Checking the man button stores 1 and
 * the woman button stores 2; any other id leaves the value unchanged.
 */
package com.melrivik.dialog;

import android.widget.RadioGroup;

class SexCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final UpdateSexDialog dialog;

    SexCheckedChangeListener(UpdateSexDialog updatesexdialog) {
        dialog = updatesexdialog;
    }

    public void onCheckedChanged(RadioGroup radiogroup, int checkedId) {
        if (checkedId == dialog.manRadio.getId()) {
            dialog.sex = 1;
        } else if (checkedId == dialog.womanRadio.getId()) {
            dialog.sex = 2;
        }
    }
}
