/*
 * Keeps ReportVideoDialog.selectedReason in step with the checked radio button by reading the
 * ReportReason each button carries as its tag.
 */
package com.melrivik.dialog;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.melrivik.bean.report.ReportReason;

class ReportRadioCheckedListener implements OnCheckedChangeListener {
    final ReportVideoDialog reportDialog;

    ReportRadioCheckedListener(ReportVideoDialog reportVideoDialog) {
        this.reportDialog = reportVideoDialog;
    }

    /**
     * Scans every child of the dialog's group to find the one whose id equals checkedId; if none
     * matches, selectedReason keeps its earlier value.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < reportDialog.radioGroup
                .getChildCount(); i++) {
            if (reportDialog.radioGroup.getChildAt(i).getId() == checkedId) {
                RadioButton rb = (RadioButton) reportDialog.radioGroup
                        .getChildAt(i);
                // The tag is set in loadReasons for every button added there, so the cast relies
                // on the group holding only those buttons.
                ReportReason reason = (ReportReason) rb.getTag();
                reportDialog.selectedReason = reason.getReasonId();
            }
        }
    }
}
