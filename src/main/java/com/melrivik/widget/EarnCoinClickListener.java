package com.melrivik.widget;

import android.view.View;

import com.melrivik.bean.GameSummary;
import com.melrivik.utils.AppNavigator;

class EarnCoinClickListener implements View.OnClickListener {
    final EarnCoinHeaderLayout header;
    private final GameSummary item;

    EarnCoinClickListener(EarnCoinHeaderLayout header, GameSummary item) {
        super();
        this.header = header;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Opens the page the item describes, using the header's context.
        AppNavigator.openPage(this.header.context, this.item.pageType, this.item.pageParam);
    }
}
