/*
 * Hosts four video fragments in a pager from TitlePagerActivity, which supplies viewPager,
 * fragments and currentPosition. Tab clicks move the pager. onPageSelected clears the old tab's
 * highlight, marks the new one and calls onVisible on that tab's fragment. The launching intent
 * picks the first tab. Back presses are first offered to the current fragment's edit or header
 * state, and closeActivity always finishes with RESULT_OK. A result for request 0x01 refreshes the
 * local list only while tab 0 is showing.
 */
package com.melrivik.activities.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.activities.base.TitlePagerActivity;
import com.melrivik.fragment.CheckingVideoFragment;
import com.melrivik.fragment.LocalVideoFragment;
import com.melrivik.fragment.RejectVideoFragment;
import com.melrivik.fragment.UploadedVideoFragment;
import com.melrivik.utils.AppNavigator;

/**
 * Pager of the user's videos with four tabs: local, checking, uploaded and rejected. Tab index 0–3
 * follows the order in which initData adds the fragments.
 */
public class MyVideosActivity extends TitlePagerActivity implements View.OnClickListener {

    private TextView localTab;
    private TextView checkingTab;
    private TextView uploadedTab;
    private TextView rejectTab;
    /**
     * Passed unchanged as the problem id when the action bar menu opens the problem detail page.
     */
    private final String errorCode = "-2";

    /**
     * Maps an index to its tab view and fragment; indices outside 0–3 do nothing, and onVisible is
     * sent only on selection, never on deselection.
     */
    private void setTabSelected(int position, boolean selected) {
        if (position == 0) {
            localTab.setSelected(selected);
            if (selected) {
                localVideoFragment.onVisible(this);
            }
        } else if (position == 1) {
            checkingTab.setSelected(selected);
            if (selected) {
                checkingVideoFragment.onVisible(this);
            }
        } else if (position == 2) {
            uploadedTab.setSelected(selected);
            if (selected) {
                uploadedVideoFragment.onVisible(this);
            }
        } else if (position == 3) {
            rejectTab.setSelected(selected);
            if (selected) {
                rejectVideoFragment.onVisible(this);
            }
        }
    }

    @Override
    public void onPageSelected(int newIndex) {
        // Repeated calls with the current index are ignored. For example, with currentPosition 0
        // and newIndex 2, tab 0 is unhighlighted, currentPosition becomes 2, and the uploaded tab
        // is highlighted and its fragment told it is visible.
        if (currentPosition != newIndex) {
            setTabSelected(currentPosition, false);
            currentPosition = newIndex;
            setTabSelected(currentPosition, true);
        }
    }

    @Override
    protected void onMenuClick(int id) {
        super.onMenuClick(id);
        // The menu id is not inspected, so any menu item opens the same problem page.
        AppNavigator.openNormalProblemDetail(context, errorCode, getString(R.string.text_other_problem));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_videos;
    }

    @Override
    public void initViews() {
        localTab = (TextView) findViewById(R.id.txt_local_video);
        checkingTab = (TextView) findViewById(R.id.txt_checking_video);
        uploadedTab = (TextView) findViewById(R.id.txt_uploaded_video);
        rejectTab = (TextView) findViewById(R.id.txt_reject_video);
        localTab.setOnClickListener(this);
        checkingTab.setOnClickListener(this);
        uploadedTab.setOnClickListener(this);
        rejectTab.setOnClickListener(this);
    }

    private LocalVideoFragment localVideoFragment;
    private CheckingVideoFragment checkingVideoFragment;
    private UploadedVideoFragment uploadedVideoFragment;
    private RejectVideoFragment rejectVideoFragment;

    @Override
    public void initData() {
        localVideoFragment = new LocalVideoFragment();
        checkingVideoFragment = new CheckingVideoFragment();
        uploadedVideoFragment = new UploadedVideoFragment();
        rejectVideoFragment = new RejectVideoFragment();
        // The order of these adds fixes the indices used by setTabSelected, onClick, onBackPressed
        // and onActivityResult.
        fragments.add(localVideoFragment);
        fragments.add(checkingVideoFragment);
        fragments.add(uploadedVideoFragment);
        fragments.add(rejectVideoFragment);
    }

    @Override
    protected void removeContentViews() {
        // Click listeners are detached before each tab reference is dropped, and the fragment
        // fields are cleared before the base class tears down the pager.
        if (localTab != null) {
            localTab.setOnClickListener(null);
            localTab = null;
        }
        if (checkingTab != null) {
            checkingTab.setOnClickListener(null);
            checkingTab = null;
        }
        if (uploadedTab != null) {
            uploadedTab.setOnClickListener(null);
            uploadedTab = null;
        }
        if (rejectTab != null) {
            rejectTab.setOnClickListener(null);
            rejectTab = null;
        }
        localVideoFragment = null;
        checkingVideoFragment = null;
        uploadedVideoFragment = null;
        rejectVideoFragment = null;
        super.removeContentViews();
    }

    @Override
    protected void initTitle() {
        setTitle(R.string.text_user_video);
        setActionBarMenu(R.string.text_post_rule);
    }

    @Override
    public void closeActivity() {
        // Every close through this method reports RESULT_OK to the caller, including a plain back
        // press.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The refresh happens only for request 0x01 with RESULT_OK, and only when the pager is on
        // the local tab and that fragment still exists.
        if (requestCode == 0x01
                && resultCode == RESULT_OK) {
            if (viewPager != null && viewPager.getCurrentItem() == 0 && localVideoFragment != null) {
                localVideoFragment.refresh();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // each branch but the last means the current fragment consumed the back press
        if (viewPager != null && viewPager.getCurrentItem() == 1
                && checkingVideoFragment != null && checkingVideoFragment.isHeaderVisible()) {
        } else if (viewPager != null && viewPager.getCurrentItem() == 0 && localVideoFragment != null && localVideoFragment.isAdapterEditing()) {
        } else if (viewPager != null && viewPager.getCurrentItem() == 3
                && rejectVideoFragment != null && rejectVideoFragment.isCurrentListEditing()) {
        } else {
            // Uses closeActivity instead of super.onBackPressed, so the RESULT_OK result is set
            // before finishing.
            closeActivity();
        }
    }

    @Override
    public void onClick(View view) {
        // Each tab id maps to the same index its fragment received in initData.
        switch (view.getId()) {
            case R.id.txt_local_video:
                viewPager.setCurrentItem(0);
                break;
            case R.id.txt_checking_video:
                viewPager.setCurrentItem(1);
                break;
            case R.id.txt_uploaded_video:
                viewPager.setCurrentItem(2);
                break;
            case R.id.txt_reject_video:
                viewPager.setCurrentItem(3);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent chooses the tab, defaulting to 0. onPageSelected is called directly
        // so the highlight and the fragment notification follow that index.
        int index = getIntent().getIntExtra("MyVideosActivity_current_tab_idx", 0);
        viewPager.setCurrentItem(index);
        onPageSelected(index);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A reused activity moves only the pager here; onPageSelected is not called directly
            // as it is in onCreate, and a missing extra selects tab 0.
            int index = intent.getIntExtra("MyVideosActivity_current_tab_idx", 0);
            if (viewPager != null) {
                viewPager.setCurrentItem(index);
            }
        }
    }
}
