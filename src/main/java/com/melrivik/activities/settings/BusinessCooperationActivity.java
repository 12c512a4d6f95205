/*
 * Shows business contact details. When the context is ready, the content view is shown and an
 * ItemDetailRequest runs with a BusinessCooperationCallback that receives this activity. The QQ,
 * email and web text views are package-private, so that callback can reach them.
 */
package com.melrivik.activities.settings;

import android.content.Context;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleLoadingActivity;
import com.melrivik.data.remote.model.ItemDetailRequest;

public class BusinessCooperationActivity extends TitleLoadingActivity {

    TextView qqView;
    TextView emailView;
    TextView webView;
    ItemDetailRequest contactView;

    @Override
    public int initStatusBar() {
        return R.id.activity_business_comperation_content;
    }

    @Override
    protected void onContextReady(Context context) {
        super.onContextReady(context);
        showContent();
        contactView = new ItemDetailRequest(this.context, new BusinessCooperationCallback(this));
        contactView.execute();

    }

    @Override
    protected void initSwipeLayout() {

    }

    @Override
    protected void initViews() {
        qqView = (TextView) findViewById(R.id.activity_business_comperation_qq);
        emailView = (TextView) findViewById(R.id.activity_business_comperation_email);
        webView = (TextView) findViewById(R.id.activity_business_comperation_web);
        setTitle(getString(R.string.text_business_cooperation));
    }

    @Override
    public void onRetry() {
        super.onRetry();
        showContent();
        // A retry runs onContextReady again, so a new request replaces contactView.
        onContextReady(context);
    }

    @Override
    public void closeActivity() {
        super.closeActivity();
        // finish runs after the base close logic.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_comperation;
    }
}
