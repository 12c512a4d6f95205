/*
 * Callbacks that RejectVideoAdapter's row controls send to its owner: menu opened, delete and
 * modify.
 */
package com.melrivik.adapter;

import com.melrivik.bean.PostAuditBean;

public interface OnRejectVideoActionListener {

    void onMenuOpened(int position);

    void onDelete(PostAuditBean gift);

    void onModify(PostAuditBean gift);
}
