/*
 * Item-click listener for the PC tools list: any tap, whatever the position, shows a long toast
 * through the host activity, reached via the load callback's fragment.
 */
package com.melrivik.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.melrivik.R;
import com.melrivik.utils.ToastUtils;

class PcToolsItemClickListener implements AdapterView.OnItemClickListener {

    final PcToolsLoadCallback owner;

    PcToolsItemClickListener(final PcToolsLoadCallback callback) {
        this.owner = callback;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ToastUtils.showLongToast(this.owner.owner.hostActivity,
                R.string.toast_notify_input_url_on_pc);
    }
}
