/*
 * A long press on a row only shows a toast asking the user to slide left. Returning true marks the
 * long press as consumed.
 */
package com.melrivik.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.melrivik.R;
import com.melrivik.utils.ToastUtils;

class SlideHintLongClickListener implements
        android.widget.AdapterView.OnItemLongClickListener {

    final LocalVideoFragment owner;

    SlideHintLongClickListener(LocalVideoFragment fragment) {
        owner = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        ToastUtils.showLongToast(owner.hostActivity, R.string.toast_sliding_to_left);
        return true;
    }
}
