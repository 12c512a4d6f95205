/*
 * Hosts two pager tabs, a friends fragment and a status fragment, under an attention title.
 * initData adds the two fragments to the base class's fragments list in order, fixing the indices
 * 0 and 1 that updateTabSelection and onClick use. Tapping a tab label moves the pager;
 * onPageSelected clears the old label's highlight, highlights the new one and calls that
 * fragment's onSelected. The starting tab comes from the current_tab_idx extra, defaulting to 0.
 */
package com.melrivik.activities.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.activities.TabPagerActivity;
import com.melrivik.fragments.AttentionFriendsFragment;
import com.melrivik.fragment.AttentionDynamicFragment;

public class AttentionsActivity extends TabPagerActivity implements View.OnClickListener {

    private TextView friendsTab;
    private TextView statusTab;

    /**
     * -1 means no tab selected yet, so the first onPageSelected always applies a selection.
     */
    private int currentTab = -1;

    private com.melrivik.fragments.AttentionFriendsFragment friendsFragment;
    private AttentionDynamicFragment statusFragment;

    /**
     * The caller always receives RESULT_OK before the normal back handling.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void closeActivity() {
        onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_attention_layout;
    }

    @Override
    protected void initTitle() {
        setTitle(R.string.text_attention);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Values other than 0 or 1 move the pager but highlight no tab label.
        int tab = getIntent().getIntExtra("current_tab_idx", 0);
        // onPageSelected is called directly as well, so the tab highlight and fragment
        // notification happen even when the pager does not report the initial page.
        viewPager.setCurrentItem(tab);
        onPageSelected(tab);
    }

    @Override
    public void initViews() {
        friendsTab = (TextView) findViewById(R.id.txt_attention_friends);
        statusTab = (TextView) findViewById(R.id.txt_attention_status);

        friendsTab.setOnClickListener(this);
        statusTab.setOnClickListener(this);
    }

    /**
     * Click listeners are cleared before the fields are nulled so the views no longer refer to
     * this activity.
     */
    @Override
    protected void removeContentViews() {
        if (friendsTab != null) {
            friendsTab.setOnClickListener(null);
            friendsTab = null;
        }
        if (statusTab != null) {
            statusTab.setOnClickListener(null);
            statusTab = null;
        }

        friendsFragment = null;
        statusFragment = null;
        super.removeContentViews();
    }

    @Override
    public void initData() {
        friendsFragment = new AttentionFriendsFragment();
        statusFragment = new AttentionDynamicFragment();

        fragments.add(friendsFragment);
        fragments.add(statusFragment);
    }

    @Override
    public void onPageSelected(int position) {
        // Selecting the page already current does nothing; from the initial -1 to 0, deselecting
        // -1 matches no branch and only tab 0 is highlighted.
        if (currentTab != position) {
            updateTabSelection(currentTab, false);

            currentTab = position;
            updateTabSelection(currentTab, true);
        }
    }

    /**
     * Deselecting only clears the highlight; the fragment is notified only on selection.
     */
    private void updateTabSelection(int position, boolean selected) {
        // Indices follow the order pages are added in initData: 0 friends, 1 status.
        if (position == 0) {
            friendsTab.setSelected(selected);
            if (selected) {
                friendsFragment.onSelected(this);
            }
        } else if (position == 1) {
            statusTab.setSelected(selected);
            if (selected) {
                statusFragment.onSelected(this);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks only move the pager; the highlight follows when the pager reports the new page to
        // onPageSelected.
        switch (view.getId()) {
            case R.id.txt_attention_friends:
                viewPager.setCurrentItem(0);
                break;
            case R.id.txt_attention_status:
                viewPager.setCurrentItem(1);
                break;
        }
    }

}
