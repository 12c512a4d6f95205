package com.melrivik.activities.base;

/**
 * Title screen whose content loads from the network. A loading layout covers the container that
 * initStatusBar names, and the first load runs in onContextReady.
 */
public abstract class TitleLoadingActivity extends TitleActivity {

    /**
     * The id of the container that holds the loading layout.
     */
    public abstract int initStatusBar();

    /**
     * The loading layout is in place before initViews, so initViews may already change its state.
     */
    @Override
    protected void onCreateContent() {
        attachLoadingLayout(initStatusBar());
        // Starts in the loading state; the subclass switches it with showContent, showEmpty or
        // showMessageAt when its load ends.
        showLoading();
        super.onCreateContent();
    }
}
