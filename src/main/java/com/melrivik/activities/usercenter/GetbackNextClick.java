package com.melrivik.activities.usercenter;

import android.view.View;

/**
 * Next button of password recovery; delegates to submit.
 */
class GetbackNextClick implements View.OnClickListener {
    final GetbackPasswordBeginActivity activity;

    GetbackNextClick(GetbackPasswordBeginActivity host) {
        activity = host;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        activity.submit();
    }
}
