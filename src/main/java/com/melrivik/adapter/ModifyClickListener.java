/*
 * Sends the bound audit entry to the adapter's action listener as a modify request; when no
 * listener is set, the tap does nothing.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.bean.PostAuditBean;

class ModifyClickListener implements View.OnClickListener {
    final RejectVideoAdapter adapter;
    private final PostAuditBean gift;

    ModifyClickListener(RejectVideoAdapter adapter, PostAuditBean gift) {
        this.adapter = adapter;
        this.gift = gift;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) adapter.listener.onModify(gift);
    }
}
