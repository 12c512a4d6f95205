/*
 * Shows one game's area page: a header with banners and a recommendation, a row of tags, and two
 * stacked child list fragments of which one is visible at a time. loadData fetches the area
 * through FeatureLoader, and AreaLoadCallback then fills the header and calls showGameArea, which
 * creates both children. Picking a tag switches between the all-items star list and the per-tag
 * list and passes the tag id to the chosen child as its keyword. showingStars records which child
 * is shown, and isToggled reads it.
 */
package com.melrivik.home;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.melrivik.R;
import com.melrivik.bean.ItemBean;
import com.melrivik.fragment.BaseFragment;
import com.melrivik.data.remote.model.FeatureLoader;
import com.melrivik.widget.home.GameAreaTagsCallback;
import com.melrivik.widget.home.GameAreaTagsExpandCallback;
import com.melrivik.widget.home.HomeGameAreaHeaderLayout;
import com.melrivik.widget.home.HomeGameAreaLayout;
import com.melrivik.widget.home.HomeGameAreaTagsHeaderLayout;
import com.melrivik.widget.home.HomeGameAreaTagsLayout;
import com.melrivik.widget.home.ToggleStateSource;

import java.util.List;

public class HomeGameAreaFragment extends BaseFragment implements
        ScrollChecker, ToggleStateSource, GameAreaTagsExpandCallback,
        GameAreaTagsCallback {

    String gameId;
    private HomeGameAreaTagsHeaderLayout tagsHeaderLayout;
    private HomeGameAreaTagsLayout tagsLayout;
    private HomeGameAreaTagFragment tagFragment;
    private HomeGameAreaStarFragment starFragment;
    FeatureLoader areaLoader;
    private boolean showingStars;
    String gameName;
    private HomeGameAreaLayout areaLayout;
    HomeGameAreaHeaderLayout headerLayout;

    /**
     * A null fragment is skipped, so showStars can run before showGameArea has created the
     * children.
     */
    private void setFragmentVisible(FragmentTransaction ft, BaseFragment frag,
            boolean visible) {
        if (frag != null) {
            if (visible)
                ft.show(frag);
            else
                ft.hide(frag);
        }
    }

    /**
     * Inserts a synthetic tag with an empty userId at index 0. The list passed in is changed in
     * place, so the caller's tags list grows by one. Its label is the same text that showGameArea
     * puts in the tags header.
     */
    private void addAllTag(List listData) {
        ItemBean item = new ItemBean();
        item.userName = "全部精华";
        item.userId = "";
        listData.add(0, item);
    }

    /**
     * Called from AreaLoadCallback after a successful load. The star fragment is added visible,
     * holding the items already loaded, and the tag fragment is added hidden. Both are committed
     * in one transaction, and showingStars is set to true to match.
     */
    void showGameArea(List items, List tags,
            List features) {
        showingStars = true;
        addAllTag(tags);
        tagsLayout.setHomeGameAreaStarBeans(tags);
        tagsLayout.setHomeGameVideoTagBeans(features);
        tagsHeaderLayout.setTagName("全部精华");

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        tagFragment = new HomeGameAreaTagFragment();
        tagFragment.setGameId(gameId);
        tagFragment.setListener(this);
        ft.add(R.id.fragment_home_game_area_framelayout, tagFragment);
        ft.hide(tagFragment);

        starFragment = new HomeGameAreaStarFragment();
        starFragment.setGameId(gameId);
        starFragment.setListener(this);
        starFragment.addItems(items);
        ft.add(R.id.fragment_home_game_area_framelayout, starFragment);
        ft.commit();
    }

    /**
     * In both branches the hide and the show go into one transaction, so after commit only the
     * requested child is visible.
     */
    private void showStars(boolean showStars) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (showStars) {
            setFragmentVisible(ft, tagFragment, false);
            setFragmentVisible(ft, starFragment, true);
        } else {
            setFragmentVisible(ft, starFragment, false);
            setFragmentVisible(ft, tagFragment, true);
        }
        showingStars = showStars;
        ft.commit();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_game_area;
    }

    /**
     * Shows the loading state and fetches the whole area again for the same gameId.
     */
    @Override
    protected void reloadData() {
        super.reloadData();
        showLoading();
        loadData(hostActivity);
    }

    @Override
    protected void releaseChildFragments() {
        if (tagsHeaderLayout != null) {
            tagsHeaderLayout.setHomeGameAreaTagsHeaderLayoutAction(null);
            tagsHeaderLayout.removeAllViews();
            tagsHeaderLayout = null;
        }
        if (tagsLayout != null) {
            tagsLayout.setHomeGameAreaTagsLayoutAction(null);
            tagsLayout.removeAllViews();
            tagsLayout = null;
        }
        if (headerLayout != null) {
            headerLayout.removeAllViews();
            headerLayout = null;
        }
        if (areaLayout != null) {
            areaLayout.removeAllViews();
            areaLayout = null;
        }
        gameId = null;
        areaLoader = null;
        starFragment = null;
        tagFragment = null;
        super.releaseChildFragments();
    }

    /**
     * Reports the scroll state of whichever child showingStars marks as visible; returns false
     * while that child does not exist yet.
     */
    @Override
    public boolean isToggled() {
        if (showingStars && starFragment != null) {
            return starFragment.isListScrolled();
        }
        if (!showingStars && tagFragment != null) {
            return tagFragment.isListScrolled();
        }
        return false;
    }

    @Override
    public boolean canScroll() {
        // The child lists' isActive relies on this; it returns false before initViews and after
        // releaseChildFragments.
        return areaLayout != null && areaLayout.isContentScrollable();
    }

    @Override
    public void loadData(Context context) {
        // Requests from offset 0 with a page size of 10, the same size the child lists use for
        // their paging tests.
        areaLoader = new FeatureLoader(hostActivity, gameId, 0, 10,
                new AreaLoadCallback(this));
        areaLoader.execute();
    }

    @Override
    protected void initViews(View view) {
        areaLayout = (HomeGameAreaLayout) view.findViewById(R.id.HomeGameAreaLayout);
        areaLayout.setHomeGameAreaLayoutAction(this);
        headerLayout = (HomeGameAreaHeaderLayout) view
                .findViewById(R.id.fragment_home_game_area_header);
        tagsHeaderLayout = (HomeGameAreaTagsHeaderLayout) view
                .findViewById(R.id.HomeGameAreaTagsHeaderLayout);
        tagsHeaderLayout.setHomeGameAreaTagsHeaderLayoutAction(this);
        tagsLayout = (HomeGameAreaTagsLayout) view
                .findViewById(R.id.HomeGameAreaTagsLayout);
        tagsLayout.setHomeGameAreaTagsLayoutAction(this);

        attachLoadingLayout(view, R.id.fragment_home_game_area_content);
    }

    public void setGame(String gameId, String gameName) {
        this.gameId = gameId;
        this.gameName = gameName;
    }

    /**
     * fragment starts as the tag list and becomes the star list when selectAll is set. The
     * children are switched only if the wanted one is not already shown. setKeyword then clears
     * and reloads the chosen child, but only if the id differs from its current keyword, and the
     * tags row collapses at the end.
     */
    @Override
    public void onTagSelectionChanged(boolean selectAll, int index, String id,
            String name) {
        HomeGameAreaItemFragment fragment = tagFragment;
        if (selectAll) {
            fragment = starFragment;
            if (!showingStars) {
                showStars(true);
            }
        } else {
            if (showingStars) {
                showStars(false);
            }
        }

        tagsHeaderLayout.setTagName(name);
        tagsLayout.selectTag(selectAll, index);
        fragment.setKeyword(id);
        onExpandChanged(false);
    }

    /**
     * The tags header and the tags row expand and collapse together; the null checks cover calls
     * after releaseChildFragments.
     */
    @Override
    public void onExpandChanged(boolean expand) {
        if (tagsHeaderLayout != null) {
            tagsHeaderLayout.setExpanded(expand);
        }
        if (tagsLayout != null) {
            tagsLayout.setExpanded(expand);
        }
    }
}
