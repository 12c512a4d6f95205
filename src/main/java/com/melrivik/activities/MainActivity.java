/*
 * Hosts four tab fragments in one container and switches between them by hiding the selected one
 * and showing the chosen one in a single fragment transaction. Tabs are numbered 1 to 4 (home,
 * game, find, mine). onCreate builds the tab bar, starts an update check and registers listeners
 * and observers. It then picks the first tab from the launching intent's "current_tab_idx" extra,
 * and onNewIntent repeats that choice for later intents. removeContentViews unregisters the
 * listeners and drops view and fragment references.
 */
package com.melrivik.activities;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.melrivik.R;
import com.melrivik.activities.base.BaseFragmentActivity;
import com.melrivik.api.FinishRegistry;
import com.melrivik.api.Marker;
import com.melrivik.api.MarkerRegistry;
import com.melrivik.bean.VersionInfo;
import com.melrivik.db.DBProvider;
import com.melrivik.db.SystemMsgDao;
import com.melrivik.dialog.UpdateDialog;
import com.melrivik.fragment.BaseFragment;
import com.melrivik.fragment.FindFragment;
import com.melrivik.fragment.GameTabsFragment;
import com.melrivik.fragment.PersonFragment;
import com.melrivik.home.HomeFragment;
import com.melrivik.net.request.CheckUpdateRequest;
import com.melrivik.utils.AlarmScheduler;
import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.AppPrefs;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.ClipboardHelper;
import com.melrivik.utils.LogoutListener;
import com.melrivik.utils.SessionManager;
import com.melrivik.widget.home.TabItemLayout;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener, Marker, LogoutListener {

    /**
     * Set true in onCreate and false in removeContentViews, mirrored in AppPrefs so other code can
     * tell whether this screen is alive.
     */
    public static boolean isRunning = false;
    private ViewGroup homeTab;
    private ViewGroup gameTab;
    private ViewGroup findTab;
    private ViewGroup mineTab;
    private View mineNoticeView;
    private HomeFragment homeFragment;
    private GameTabsFragment gameFragment;
    private FindFragment findFragment;
    private TabItemLayout homeTabItem;
    private PersonFragment mineFragment;
    private TabItemLayout gameTabItem;
    private TabItemLayout findTabItem;
    private TabItemLayout mineTabItem;

    /**
     * Index of the visible tab. It stays -1 until the first switchTab, which then skips hiding a
     * previous tab.
     */
    private int currentTab = -1;
    VersionInfo pendingBean = null;
    CheckUpdateRequest umengUpdater;
    UpdateDialog loadingDialog;

    /**
     * Starts at -1 so the first back press always shows the exit toast, because now minus -1
     * always exceeds 1500.
     */
    private long lastBackPressTime = -1L;

    private MainRefreshListener networkListener;

    /**
     * Hides the old tab only when the index changes. Choosing the current tab again still runs
     * showTab, so its fragment gets onVisible and the observer fires again. Example: on tab 2,
     * switchTab(4) hides fragment 2 and shows fragment 4, and both changes are committed once in
     * showTab.
     */
    private void switchTab(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentTab != index) {
            if (currentTab != -1) {
                setTabSelected(currentTab, transaction, false);
            }

            currentTab = index;
        }

        showTab(currentTab, transaction);
    }

    private void showTab(int index, FragmentTransaction transaction) {
        currentTab = index;
        setTabSelected(currentTab, transaction, true);

        contentObserver.onChange(true);

        // commitAllowingStateLoss lets the switch go through even after the activity's state was
        // saved, which can happen for a switch started from onNewIntent; the change is then not
        // kept in that saved state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Maps a tab index to its fragment, tab item and container: 1 is home, 2 is game, 3 is find,
     * and every other value, including 4, is mine. Showing calls the fragment's onVisible with
     * this activity; hiding does not. The selected state is set on both the item and its
     * container, so selector drawables on either one follow it.
     */
    private void setTabSelected(int idx, FragmentTransaction transaction, boolean value) {
        BaseFragment fragment;
        TabItemLayout tab;
        ViewGroup tabContainer;
        if (idx == 1) {
            fragment = homeFragment;
            tab = homeTabItem;
            tabContainer = homeTab;
        } else if (idx == 2) {
            fragment = gameFragment;
            tab = gameTabItem;
            tabContainer = gameTab;
        } else if (idx == 3) {
            fragment = findFragment;
            tab = findTabItem;
            tabContainer = findTab;
        } else {
            fragment = mineFragment;
            tab = mineTabItem;
            tabContainer = mineTab;
        }

        // Runs on every select and deselect, whichever tab is involved, so each switch collapses
        // the home fragment's expanded state.
        if (homeFragment != null) {
            homeFragment.onExpandChanged(false);
        }

        if (value) {
            transaction.show(fragment);
            fragment.onVisible(MainActivity.this);
        } else {
            transaction.hide(fragment);
        }

        tab.setSelected(value);
        tabContainer.setSelected(value);
    }

    /**
     * Everything registered here is undone in removeContentViews. Keep the two methods in step when
     * adding a listener.
     */
    private void registerObservers() {
        AlarmScheduler.scheduleAll(this);
        // Kept in a field so removeContentViews can remove this same instance from SessionManager.
        networkListener = new MainRefreshListener(this);
        ClipboardHelper.registerObserver(this, DBProvider.systemMsgUri, contentObserver);

        SessionManager.getInstance(this).addStateListener(networkListener);
        SessionManager.getInstance(this).addLogoutListener(this);

        MarkerRegistry.getInstance().addMarker(this);
    }

    /**
     * Sends the version code as a string and the manifest meta-data value "UMENG_CHANNEL", falling
     * back to a fixed default when that value is absent. The reply goes to MainDialogCallback, and
     * the request is kept in umengUpdater until removeContentViews clears it.
     */
    private void checkUpdate() {
        umengUpdater = new CheckUpdateRequest(this, "" + AppUtils.getVersionCode(this),
                AppUtils.readMetaDataOrDefault(this, "UMENG_CHANNEL", "Guanfang"), new MainDialogCallback(this));
        umengUpdater.execute();
    }

    /**
     * Defaults to tab 1 when there is no intent or no extra. For tabs 1 and 2 the intent is handed
     * to that fragment and then cleared with setIntent(null), so it is passed on once; a later
     * call without a new intent finds none and falls back to tab 1. Intents for tabs 3 and 4 are
     * kept. The fragments built in initData must already exist, and initViews must have run, since
     * switchTab selects the tab views.
     */
    private void handleTabIntent() {
        int tabIdx = 1;
        if (getIntent() != null) {
            tabIdx = getIntent().getIntExtra("current_tab_idx", 1);
            if (tabIdx == 2) {
                gameFragment.setPendingIntent(getIntent());
                setIntent(null);
            } else if (tabIdx == 1) {
                homeFragment.setPendingIntent(getIntent());
                setIntent(null);
            }
        }

        // Index 5 opens a separate page and falls back to the home tab
        if (tabIdx == 5) {
            AppNavigator.openTools(this);
            tabIdx = 1;
        }

        switchTab(tabIdx);
    }

    /**
     * Checks for unread system messages only when a user is logged in, keyed by that user's id;
     * otherwise the flag stays false. The flag goes to the mine fragment through setAuthed. It
     * also decides whether the mine tab's notice view is VISIBLE or INVISIBLE, and INVISIBLE keeps
     * its layout space.
     */
    final void refreshNotice() {
        boolean hasNewMsg = false;
        if (SessionManager.getInstance(context).isLoggedIn()) {
            hasNewMsg = SystemMsgDao.hasUnread(getContentResolver(), SessionManager.getInstance(context).getUserId());
            if (mineFragment != null) {
                mineFragment.setAuthed(hasNewMsg);
            }
        }

        Log.i("TAG2", "hasNewMsg:" + hasNewMsg);
        if (hasNewMsg && mineNoticeView != null) {
            mineNoticeView.setVisibility(View.VISIBLE);
        } else {
            mineNoticeView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Created with a Handler on the thread that builds the activity, so callbacks arrive on that
     * thread. It is nulled in removeContentViews, which is why callers check it for null.
     */
    ContentObserver contentObserver = new MainContentObserver(this, new Handler());

    /**
     * Skipped once removeContentViews has released the observer.
     */
    @Override
    public void onLogoutComplete() {
        if (contentObserver != null) {
            contentObserver.onChange(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_main;
    }

    /**
     * Each tab container holds a child with the same id, R.id.TabItemLayout, so each item is
     * looked up inside its own container rather than from the activity. The icons are selector
     * drawables placed above the text, so the setSelected calls in setTabSelected change their
     * look.
     */
    @Override
    public void initViews() {
        homeTab = (ViewGroup) this.findViewById(R.id.tab_home);
        gameTab = (ViewGroup) this.findViewById(R.id.tab_game);
        findTab = (ViewGroup) this.findViewById(R.id.tab_find);
        mineTab = (ViewGroup) this.findViewById(R.id.tab_mine);

        homeTabItem = (TabItemLayout) homeTab.findViewById(R.id.TabItemLayout);
        gameTabItem = (TabItemLayout) gameTab.findViewById(R.id.TabItemLayout);
        findTabItem = (TabItemLayout) findTab.findViewById(R.id.TabItemLayout);
        mineTabItem = (TabItemLayout) mineTab.findViewById(R.id.TabItemLayout);
        mineNoticeView = this.findViewById(R.id.tab_mine_notice);

        homeTabItem.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_home_selector, 0, 0);
        gameTabItem.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_game_selector, 0, 0);
        findTabItem.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_find_selector, 0, 0);
        mineTabItem.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_mine_selector, 0, 0);

        homeTabItem.setText(R.string.text_tab_home);
        gameTabItem.setText(R.string.text_tab_game);
        findTabItem.setText(R.string.text_tab_find);
        mineTabItem.setText(R.string.text_tab_mine);

        homeTab.setOnClickListener(this);
        gameTab.setOnClickListener(this);
        findTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);
    }

    /**
     * All four fragments are added to one container and hidden in the same transaction. Each stays
     * alive and keeps its state while switchTab only toggles visibility, and nothing is visible
     * until the first switchTab.
     */
    @Override
    public void initData() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        homeFragment = new HomeFragment();
        gameFragment = new GameTabsFragment();
        findFragment = new FindFragment();
        mineFragment = new PersonFragment();

        transaction.add(R.id.layout_fragment_main, homeFragment);
        transaction.add(R.id.layout_fragment_main, gameFragment);
        transaction.add(R.id.layout_fragment_main, findFragment);
        transaction.add(R.id.layout_fragment_main, mineFragment);

        transaction.hide(homeFragment);
        transaction.hide(gameFragment);
        transaction.hide(findFragment);
        transaction.hide(mineFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Removes the SessionManager listeners, marks the screen as not running in both the static
     * flag and AppPrefs, and dismisses any update dialog. It then drops fragments and views and
     * calls the base teardown last.
     */
    @Override
    protected void removeContentViews() {
        FinishRegistry.getInstance().finishAll();

        SessionManager.getInstance(this).removeLogoutListener(this);
        SessionManager.getInstance(this).removeStateListener(networkListener);

        AppPrefs.setMainRunning(context, false);
        isRunning = false;
        if (contentObserver != null) {
            ClipboardHelper.unregisterObserver(this, contentObserver);
            contentObserver = null;
        }
        MarkerRegistry.getInstance().removeMarker(this);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        homeFragment = null;
        gameFragment = null;
        findFragment = null;
        mineFragment = null;

        // Each tab container loses its children and its click listener before being dropped, so no
        // tab click reaches this activity afterwards.
        if (homeTab != null) {
            homeTab.removeAllViews();
            homeTab.setOnClickListener(null);
            homeTab = null;
        }
        homeTabItem = null;
        if (gameTab != null) {
            gameTab.removeAllViews();
            gameTab.setOnClickListener(null);
            gameTab = null;
        }
        gameTabItem = null;
        if (findTab != null) {
            findTab.removeAllViews();
            findTab.setOnClickListener(null);
            findTab = null;
        }
        findTabItem = null;
        if (mineTab != null) {
            mineTab.removeAllViews();
            mineTab.setOnClickListener(null);
            mineTab = null;
        }
        mineTabItem = null;
        mineNoticeView = null;

        umengUpdater = null;
        pendingBean = null;
        networkListener = null;

        super.removeContentViews();
    }

    /**
     * A RESULT_OK for request code 5 closes this activity as well. Other results get only the base
     * handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 5) {
            finish();
        }
    }

    /**
     * The home fragment may consume back first. Otherwise two presses within 1500 ms are needed. A
     * press at 10000 ms shows the toast and records the time. A press at 11200 ms (gap 1200) then
     * leaves through the base handler, while one at 12000 ms (gap 2000) only shows the toast
     * again.
     */
    @Override
    public void onBackPressed() {
        if (homeFragment == null || !homeFragment.handleBackPressed()) {
            long nowTime = System.currentTimeMillis();
            if (nowTime - lastBackPressTime > 1500L) {
                lastBackPressTime = nowTime;
                Toast.makeText(this, R.string.exit_one_more_time, Toast.LENGTH_SHORT).show();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Maps each tab container's id to its index, 1 to 4. Any other view falls through with no
     * effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_home:
                switchTab(1);
                break;
            case R.id.tab_game:
                switchTab(2);
                break;
            case R.id.tab_find:
                switchTab(3);
                break;
            case R.id.tab_mine:
                switchTab(4);
                break;
        }
    }

    /**
     * isRunning and the AppPrefs flag are set only after a tab has been shown. The open time is
     * stored as milliseconds since the epoch.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        checkUpdate();

        registerObservers();
        handleTabIntent();

        isRunning = true;
        AppPrefs.setMainRunning(context, true);
        AppPrefs.setOpenAppTime(context, System.currentTimeMillis());
    }

    /**
     * Stores the new intent first so handleTabIntent reads its extras. A relaunch can then switch
     * tabs or pass the intent to the home or game fragment.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        setIntent(intent);
        handleTabIntent();
    }

    /**
     * Turns off the base class's gesture handling once creation is complete.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setGestureEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (contentObserver != null) {
            contentObserver.onChange(true);
        }
    }
}
