/*
 * Emoji picker panel. After inflation it binds a ViewPager and a page indicator, builds one grid
 * page for each emoji page from EmojiManager, and keeps the indicator in step with the selected
 * page. Grid clicks go to EmojiItemClickListener, which receives this layout and that page's data.
 * emojiActionListener is the package-visible receiver set through setOnEmojiAction. cleanup()
 * releases the listener, views and adapter.
 */
package com.melrivik.widget.reply;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.melrivik.R;
import com.melrivik.adapter.EmojiAdapter;
import com.melrivik.adapter.ViewPagerAdapter;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;
import com.melrivik.utils.EmojiManager;
import com.melrivik.utils.ViewUtils;
import com.melrivik.view.CircleFlowIndicator;

import java.util.ArrayList;
import java.util.List;

public class ReplyEmojiLayout extends LinearLayout implements ViewPager.OnPageChangeListener, ContextCleanable {

    private CircleFlowIndicator indicator;
    /**
     * Package-visible so other classes in this package can read it; it is null until
     * setOnEmojiAction runs and again after cleanup().
     */
    OnEmojiSelectedListener emojiActionListener;
    private ViewPagerAdapter emojiAdapter;
    private ViewPager viewPager;

    public ReplyEmojiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ContextCleanupRegistry.getInstance().registerCleanable(context, this);
    }

    private void bindViews(View rootView) {
        viewPager = (ViewPager) rootView.findViewById(R.id.layout_reply_emoji_viewpager);
        indicator = (CircleFlowIndicator) rootView.findViewById(R.id.layout_reply_emoji_viewpager_indicator);
    }

    protected void setupEmojiPages() {
        final List emojiPages = EmojiManager.getInstance(getContext()).getEmojiPages();
        final List emojiViews = new ArrayList();
        for (int i = 0; i < emojiPages.size(); i++) {
            // Each page gets its own GridView and EmojiAdapter over that page's emoji list.
            GridView gridView = (GridView) ViewUtils.inflateView(getContext(), R.layout.layout_reply_emoji_gridview);
            final List gridData = (List) emojiPages.get(i);
            gridView.setAdapter(new EmojiAdapter(getContext(), gridData));
            // Each click listener is given the list for its own page, not the full set of pages.
            gridView.setOnItemClickListener(new EmojiItemClickListener(this,gridData));
            emojiViews.add(gridView);
        }
        emojiAdapter = new ViewPagerAdapter(emojiViews);
        // Without a ViewPager the adapter is still built but is never attached.
        if(viewPager != null){
            viewPager.setAdapter(emojiAdapter);
            viewPager.setOnPageChangeListener(this);

            // The indicator count equals the page count, so indexes passed to onPageSelected fall
            // within it.
            indicator.setCount(emojiPages.size());
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int index) {
        // Mirrors the selected page index onto the indicator.
        indicator.setSelection(index);
    }

    @Override
    public void cleanup() {
        emojiActionListener = null;
        indicator = null;
        // The pager's child views and page listener are detached before the reference is dropped.
        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager.setOnPageChangeListener(null);
            viewPager = null;
        }
        emojiAdapter = null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views must be bound before the pages are built, because setupEmojiPages uses viewPager
        // and indicator.
        bindViews(this);
        setupEmojiPages();
    }

    public void setOnEmojiAction(
            OnEmojiSelectedListener listener) {
        this.emojiActionListener = listener;
    }
}
