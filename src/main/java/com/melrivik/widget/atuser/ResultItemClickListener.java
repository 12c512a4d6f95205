/*
 * Click handler for one result item: it removes its item view from the owning AtUserResultLayout,
 * then forwards the click to an optional caller listener.
 */
package com.melrivik.widget.atuser;

import android.view.View;
import android.view.ViewGroup;

class ResultItemClickListener implements View.OnClickListener {
    private final ViewGroup group;
    private final View.OnClickListener listener;
    final AtUserResultLayout layout;

    ResultItemClickListener(AtUserResultLayout layout, ViewGroup group, View.OnClickListener listener) {
        this.layout = layout;
        this.group = group;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        this.layout.removeView(this.group);
        if (this.listener != null) {
            // v is the clicked item view, which is already detached by this point.
            this.listener.onClick(v);
        }
    }
}
