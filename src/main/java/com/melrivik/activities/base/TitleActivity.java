package com.melrivik.activities.base;

/**
 * Screen with a title bar. initSwipeLayout sets the title after the views and the intent are read.
 */
public abstract class TitleActivity extends BaseActivity {

    /**
     * The title hook: sets the title and the title bar's menu items.
     */
    protected void initSwipeLayout() {
    }

    /**
     * Read after initViews; false hides the title bar's back button.
     */
    protected boolean isTitleVisible() {
        return true;
    }

    protected void setTitleVisibility(int visibility) {
        if (titleBar != null) {
            titleBar.setVisibility(visibility);
        }
    }

    @Override
    protected void onCreateContent() {
        initViews();
        // Checked after initViews so a subclass can decide from its views; hiding the bar itself
        // is left to setTitleVisibility.
        if (titleBar != null && !isTitleVisible()) {
            titleBar.setOnBackListener(null);
        }
        readIntent();
        // Runs after readIntent so the title can come from the intent.
        initSwipeLayout();
        initData();
        onContextReady(context);
    }
}
