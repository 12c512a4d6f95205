/*
 * Does nothing on click; the stored LoadingLayout reference is never read.
 */
package com.melrivik.widget;

import android.view.View;

class LoadingNoopClickListener implements View.OnClickListener {
    final LoadingLayout layout;

    LoadingNoopClickListener(LoadingLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
    }
}
