/*
 * Handles the first search page for AtUserSearchFragment. It appends the matches to the shared
 * users list and refreshes the adapter. When none came back it shows a fixed no-results message;
 * otherwise it shows content and enables scroll paging if exactly 10 arrived. firstPageRequest is
 * cleared in both outcomes.
 */
package com.melrivik.fragment;

import com.melrivik.net.ApiCallback;

import java.util.List;

class AtUserSearchCallback implements ApiCallback {

    final AtUserSearchFragment fragment;

    AtUserSearchCallback(AtUserSearchFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onError(int code, String msg) {
        if(this.fragment.hostActivity != null && !this.fragment.hostActivity.isFinishing()){
            this.fragment.showError();
        }
        this.fragment.firstPageRequest = null;
    }

    @Override
    public void onSuccess(Object obj) {
        if(this.fragment.hostActivity != null && !this.fragment.hostActivity.isFinishing()){
            List results = this.fragment.firstPageRequest.getList();
            this.fragment.users.addAll(results);
            this.fragment.adapter.notifyDataSetChanged();
            // Results are appended before this check, so the adapter is refreshed whether or not
            // any matches came back.
            if(results.isEmpty()){
                this.fragment.showErrorMessage("未搜索到相关用户");
            }else{
                if (results.size() == 10) {
                    this.fragment.listView.setOnScrollListener(this.fragment);
                }
                this.fragment.showContent();
            }
        }
        this.fragment.firstPageRequest = null;
    }
}
