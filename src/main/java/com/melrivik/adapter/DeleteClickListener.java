/*
 * Sends the bound audit entry to the adapter's action listener as a delete request.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.bean.PostAuditBean;

class DeleteClickListener implements View.OnClickListener {
    final RejectVideoAdapter adapter;
    private final PostAuditBean gift;

    DeleteClickListener(RejectVideoAdapter adapter, PostAuditBean gift) {
        this.adapter = adapter;
        this.gift = gift;
    }

    @Override
    public void onClick(View v) {
        // The listener is optional; when none is set, the tap does nothing.
        if (adapter.listener != null) adapter.listener.onDelete(gift);
    }
}
