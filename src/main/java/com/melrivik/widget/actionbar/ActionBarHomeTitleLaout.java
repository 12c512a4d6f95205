/*
 * Builds a sideways-scrolling row of home tabs from a list of beans, with a recommend tab always
 * placed first. setTabs inflates one item view per bean, links each bean to its text view, and
 * registers a layout listener that fills tabOffsets with each tab's left edge once widths are
 * known. setSelection uses those offsets to scroll, and it toggles the selected state of the
 * chosen tab's text. Tab taps and arrow taps are passed to an ActionBarListener. The view must
 * finish inflating before setTabs runs, because the lists are created in onFinishInflate. cleanup,
 * reached through the context cleanup registry, drops the child views, the lists and the listener.
 */
package com.melrivik.widget.actionbar;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;
import com.melrivik.bean.GameMatchBean;
import com.melrivik.utils.StatusBarUtils;
import com.melrivik.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ActionBarHomeTitleLaout extends FrameLayout implements ContextCleanable {

    private TextView titleView;
    private TextView noticeView;
    ImageView arrowView;
    private HorizontalScrollView scrollView;
    private ViewGroup menuContainer;
    ActionBarListener listener;
    /**
     * Tab beans in display order. After setTabs, index 0 is the recommend tab, and each bean's
     * rank equals its index.
     */
    private List tabBeans;
    /**
     * Left edge in pixels of each tab, with one more entry than there are tabs. Entry k+1 is
     * filled in once tab k's width is known.
     */
    List tabOffsets;
    /**
     * Tab whose text is currently shown as selected; it is null until setTabs runs.
     */
    private GameMatchBean selectedTab;
    private View.OnClickListener arrowClickListener =
            new HomeArrowClickListener(this);

    private void applyStatusBarPadding() {
        //android 4.4 手机状态栏占位
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int height = StatusBarUtils.getStatusBarHeight(getContext());
            setPadding(getPaddingLeft(), height, getPaddingRight(), getPaddingBottom());
        }
    }

    private void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.layout_title_home_title);
        noticeView = (TextView) view.findViewById(R.id.layout_title_home_notice);
        menuContainer = (ViewGroup) view.findViewById(R.id.layout_title_home_menu);
        arrowView = (ImageView) view.findViewById(R.id.layout_title_home_arrow);
        // The arrow is optional in the layout, and it starts unselected.
        if (arrowView != null) {
            arrowView.setOnClickListener(arrowClickListener);
            arrowView.setSelected(false);
        }
        scrollView = (HorizontalScrollView) view.findViewById(R.id.layout_title_home_horizontalscrollview);
    }

    private void addRecommendTab() {
        GameMatchBean bean = new GameMatchBean();
        bean.gameTitle = getResources().getString(R.string.text_recommend);
        // Inserted at index 0 after the caller's beans are added, so it always comes first.
        tabBeans.add(0, bean);
    }

    private void setHomeTabSelect(boolean select) {
        if (selectedTab != null) {
            selectedTab.textView.setSelected(select);
        }
    }

    public void setTabs(List beans) {
        if (beans != null) {
            tabBeans.addAll(beans);
        }
        addRecommendTab();
        // The count includes the recommend tab, so more than one means the caller supplied at
        // least one bean.
        int count = tabBeans.size();
        // 可以切换tab
        if (count > 1) {
            titleView.setVisibility(GONE);
        }
        // The first tab starts at offset 0.
        tabOffsets.add(0);
        for (int i = 0; i < count; i++) {
            final GameMatchBean bean = (GameMatchBean) tabBeans.get(i);
            // Ranks are set after the insert, so the recommend tab gets 0 and the caller's beans
            // shift up by one.
            bean.rank = i;
            ViewGroup itemView = (ViewGroup) ViewUtils.inflateView(getContext(), R.layout.layout_title_home_item);
            TextView textView = (TextView) itemView.findViewById(R.id.layout_title_home_item_name);
            textView.setText(bean.gameTitle);
            itemView.setOnClickListener(new HomeTabClickListener(this, bean));
            bean.textView = textView;
            // Placeholder for the next tab's left edge, which TabLayoutListener fills in after
            // layout.
            tabOffsets.add(0);
            // Measured with no size limit.
            itemView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            menuContainer.addView(itemView);
            itemView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new TabLayoutListener(this, i, itemView));
        }
        // Offsets are still zero here because layout has not run, but position 0 scrolls to 0
        // anyway.
        setSelection(0);
    }

    public void setArrowSelected(boolean select) {
        if (arrowView != null) {
            arrowView.setSelected(select);
        }
    }

    public List getHomeTabBeans() {
        return tabBeans;
    }

    public void setActionBarHomeTitleLayoutAction(ActionBarListener listener) {
        this.listener = listener;
    }

    /**
     * Scrolls so that the tab before the chosen one sits at the left edge and stays in view. For
     * example, widths 100, 80 and 120 give offsets 0, 100, 180, 300, so setSelection(2) scrolls to
     * 100. A position at or past the tab count deselects the current tab and selects none.
     */
    public void setSelection(int position) {
        setHomeTabSelect(false);
        if (position > 0) {
            scrollView.scrollTo((Integer) tabOffsets.get(position - 1), 0);
        } else {
            scrollView.scrollTo(0, 0);
        }
        if (position < tabBeans.size()) {
            selectedTab = (GameMatchBean) tabBeans.get(position);
            setHomeTabSelect(true);
        }
    }

    @Override
    public void cleanup() {
        // After this, the view fields are null, so the setters would fail if called.
        titleView = null;
        noticeView = null;
        if (scrollView != null) {
            scrollView.removeAllViews();
            scrollView = null;
        }
        if (menuContainer != null) {
            menuContainer.removeAllViews();
            menuContainer = null;
        }
        if (arrowView != null) {
            arrowView.setOnClickListener(null);
            arrowView = null;
        }
        selectedTab = null;
        if (tabBeans != null) {
            tabBeans.clear();
            tabBeans = null;
        }
        if (tabOffsets != null) {
            tabOffsets.clear();
            tabOffsets = null;
        }
        listener = null;
    }

    public ActionBarHomeTitleLaout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The registry calls cleanup for this view when the context is cleaned up.
        ContextCleanupRegistry.getInstance().registerCleanable(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews(this);
        applyStatusBarPadding();
        // The lists exist only from this point on, so setTabs must come after inflation.
        tabBeans = new ArrayList();
        tabOffsets = new ArrayList();
    }
}
