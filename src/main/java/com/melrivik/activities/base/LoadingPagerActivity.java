package com.melrivik.activities.base;

/**
 * Pager screen whose content loads from the network. A loading layout covers the container that
 * getContentId names; its retry reaches reload.
 */
public abstract class LoadingPagerActivity extends TitlePagerActivity {

    /**
     * The id of the container that holds the loading layout.
     */
    public abstract int getContentId();

    /**
     * The retry hook.
     */
    public void reload() {
    }

    @Override
    public void onRetry() {
        reload();
    }

    @Override
    protected void onCreateContent() {
        // TitlePagerActivity's steps never call onContextReady, so no first load runs here; the
        // screen stays in loading until a subclass changes it.
        attachLoadingLayout(getContentId());
        showLoading();
        super.onCreateContent();
    }
}
