/*
 * Forwards a tap on one star tag to the strip's action as a star selection, with the bean's level,
 * user id and user name. With no action set, the tap is dropped.
 */
package com.melrivik.widget.horizontalscrollview;

import android.view.View;

import com.melrivik.bean.ItemBean;

class StarItemClickListener implements View.OnClickListener {
    final HomeGameAreaStarScrollView scrollView;
    private final ItemBean bean;

    StarItemClickListener(HomeGameAreaStarScrollView baseScrollView, ItemBean
            itemBean) {
        this.scrollView = baseScrollView;
        this.bean = itemBean;
    }

    @Override
    public void onClick(View view) {
        if (scrollView.action != null) {
            scrollView.action.onItemSelected(true, bean.level,
                    bean.userId, bean.userName);
        }
    }
}
