/*
 * Receives the result of the PC tools request and updates the fragment only while its activity is
 * alive and not finishing; in every case it then clears the fragment's loader.
 */
package com.melrivik.fragment;

import com.melrivik.adapter.RootListAdapter;
import com.melrivik.net.ApiCallback;

class PcToolsLoadCallback implements ApiCallback {

    final PcToolsFragment owner;

    PcToolsLoadCallback(final PcToolsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onError(int code, String msg) {
        if (owner.hostActivity != null && !owner.hostActivity.isFinishing()) {
            owner.showError();
        }
        owner.loader = null;
    }

    @Override
    public void onSuccess(Object result) {
        if (owner.hostActivity != null && !owner.hostActivity.isFinishing()) {
            try {
                owner.items = owner.loader.getItems();
                if (owner.items != null && owner.items.size() > 0) {
                    owner.adapter = new RootListAdapter(owner.hostActivity,
                            owner.items);
                    owner.listView.setAdapter(owner.adapter);
                    owner.listView.setOnItemClickListener(new PcToolsItemClickListener(this));
                }
                // Content is shown even for an empty result, which leaves the list without an
                // adapter.
                owner.showContent();
            } catch (Exception e) {
                owner.showError();
            }
        }
        owner.loader = null;
    }
}
