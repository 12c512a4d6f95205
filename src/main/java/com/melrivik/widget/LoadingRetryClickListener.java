/*
 * Forwards a click to the layout's loadingAction retry callback, and ignores the click when no
 * action has been set.
 */
package com.melrivik.widget;

import android.view.View;

class LoadingRetryClickListener implements View.OnClickListener {
    final LoadingLayout layout;

    LoadingRetryClickListener(LoadingLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        if(this.layout.loadingAction != null) {
            this.layout.loadingAction.onRetry();
        }
    }
}
