/*
 * Handles a click that removes one at-user span: the bean is dropped from both the selected and
 * the result lists of the activity, and the result layout is hidden once no selection is left.
 */
package com.melrivik.activities.usercenter;

import android.view.View;

import com.melrivik.widget.atuser.AtUserSpanBean;

class AtUserSpanRemoveListener implements View.OnClickListener {
    final AtUserActivity activity;
    private final AtUserSpanBean spanBean;

    AtUserSpanRemoveListener (AtUserActivity atuseractivity, AtUserSpanBean atuserspanbean) {
        activity = atuseractivity;
        spanBean = atuserspanbean;
    }

    @Override
    public void onClick(View view) {
        activity.selectedUsers.remove(spanBean);
        activity.resultUsers.remove(spanBean);
        if(activity.selectedUsers.isEmpty()){
            activity.resultLayout.setVisibility(View.GONE);
        }
    }
}
