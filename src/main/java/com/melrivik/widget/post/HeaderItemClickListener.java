/*
 * Click handler that passes the header layout's praise view, post id and current praise count to
 * the layout's refresh callback, when one is registered.
 */
package com.melrivik.widget.post;

import android.view.View;

class HeaderItemClickListener implements View.OnClickListener {
    final PostDetailHeaderLayout layout;

    HeaderItemClickListener(PostDetailHeaderLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.needRefreshListCallBack != null) {
            layout.needRefreshListCallBack.onItemSelected(layout.praise, layout.postId, layout.praiseCount);
        }
    }
}
