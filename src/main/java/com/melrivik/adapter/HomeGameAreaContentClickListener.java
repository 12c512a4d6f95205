/*
 * Opens the default post detail screen for the PostSummaryBean captured at bind time, passing its
 * title and postId.
 */
package com.melrivik.adapter;

import android.view.View;

import com.melrivik.bean.PostSummaryBean;
import com.melrivik.utils.AppNavigator;

class HomeGameAreaContentClickListener implements View.OnClickListener {

    final HomeGameAreaContentAdapter adapter;
    private final PostSummaryBean bean;

    HomeGameAreaContentClickListener( HomeGameAreaContentAdapter contentAdapter, PostSummaryBean summaryBean ){
        this.adapter = contentAdapter;
        this.bean = summaryBean;
    }

    @Override
    public void onClick( View v ) {
        AppNavigator.openPostDetailDefault( adapter.context, bean.title, bean.postId );

    }

}
