/*
 * Click handler for a LoadingLayout that does nothing; it keeps the layout but never reads it.
 */
package com.melrivik.widget;

import android.view.View;

class LoadingEmptyClickListener implements View.OnClickListener {
    final LoadingLayout layout;

    LoadingEmptyClickListener(LoadingLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
    }
}
