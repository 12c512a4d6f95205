package com.melrivik.activities.base;

import android.view.View;
import android.view.ViewGroup;

/**
 * Title screen that hosts fragments; initData adds them through fragmentManager. rootView is the
 * content view's root.
 */
public abstract class TitleFragmentActivity extends TitleActivity {

    public View rootView;

    @Override
    protected void onCreateContent() {
        // Taken before the hooks run so initViews can use it; null when getLayoutId returns 0,
        // since the frame then has no child.
        rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        super.onCreateContent();
    }

    @Override
    protected void removeContentViews() {
        rootView = null;
        super.removeContentViews();
    }
}
