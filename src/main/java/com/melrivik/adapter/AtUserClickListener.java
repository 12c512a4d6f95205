/*
 * Forwards a tap on a mention row to the adapter's current listener. The listener is read when the
 * tap happens, so once cancelLoading has cleared it the tap does nothing.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.widget.atuser.AtUserSpanBean;

class AtUserClickListener implements View.OnClickListener {

    private final AtUserSpanBean bean;

    final AtUserAdapter adapter;

    AtUserClickListener(AtUserAdapter adapter, AtUserSpanBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onAtUserSelected(bean);
        }
    }
}
