/*
 * Hosts two tabs, EditListFragment at index 0 and RecordListFragment at index 1, inside one
 * container. initViews wires the tab views and adds both children hidden. selectTab hides the old
 * child and shows the new one in a single transaction, calls onVisible on the newly shown child,
 * and marks its tab view selected. The first tab comes from the intent extra when the intent field
 * is set, or else is 0 if nothing is selected yet. That check runs on resume and whenever the
 * fragment becomes user-visible after its views exist.
 */
package com.melrivik.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.melrivik.R;

public class RejectVideoFragment extends BaseFragment implements View.OnClickListener {
    private View editTab;
    private View recordTab;

    private EditListFragment editFragment;
    private RecordListFragment recordFragment;
    private FragmentManager fragmentManager;

    private Intent intent;
    /**
     * -1 means no tab is chosen yet, so selectTab has nothing to hide and selectTabFromIntent
     * picks tab 0.
     */
    private int currentTab = -1;

    private void addFragments() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        editFragment = new EditListFragment();
        transaction.add(R.id.fragment_reject_video_content, editFragment);
        transaction.hide(editFragment);

        recordFragment = new RecordListFragment();
        transaction.add(R.id.fragment_reject_video_content, recordFragment);
        transaction.hide(recordFragment);

        // commitAllowingStateLoss commits even after state has been saved, at the cost that this
        // change may be missing after a restore.
        transaction.commitAllowingStateLoss();
    }

    private void selectTabFromIntent() {
        if (intent != null) {
            selectTab(intent.getIntExtra("rejectvideofragment_tab_idx", 0));
            // Cleared so the extra is applied once; later resumes keep the current tab.
            intent = null;
        } else {
            if (currentTab == -1)
                selectTab(0);
        }
    }

    private void switchTab(int idx, FragmentTransaction transaction, boolean shown) {
        BaseFragment fragment;
        View selector;

        // Any index other than 0 maps to the record tab, so selectTab(5) shows recordFragment.
        if (idx == 0) {
            fragment = editFragment;
            selector = editTab;
        } else {
            fragment = recordFragment;
            selector = recordTab;
        }

        if (shown) {
            transaction.show(fragment);
            // onVisible runs for every newly shown tab; only the first one loads the child's data.
            fragment.onVisible(hostActivity);
        } else {
            transaction.hide(fragment);
        }

        selector.setSelected(shown);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_reject_video;
    }

    public boolean isCurrentListEditing() {
        // True only when the current tab's fragment exists and its isEditing returns true; with no
        // tab chosen (-1) the result is false.
        if ((currentTab == 0 && editFragment != null && editFragment.isEditing())
                || (currentTab == 1 && recordFragment != null && recordFragment.isEditing()))
            return true;
        else
            return false;
    }

    @Override
    public void loadData(Context activity) {

    }

    @Override
    public void initViews(View view) {
        editTab = view.findViewById(R.id.tab_video_need_edit);
        recordTab = view.findViewById(R.id.tab_video_need_record);
        editTab.setOnClickListener(this);
        recordTab.setOnClickListener(this);

        fragmentManager = getChildFragmentManager();

        addFragments();
    }

    public void selectTab(int idx) {
        // Selecting the tab already shown does nothing, so a repeated tap does not call onVisible
        // again.
        if (currentTab != idx) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            if (currentTab != -1) {
                switchTab(currentTab, transaction, false);
            }

            currentTab = idx;

            switchTab(currentTab, transaction, true);

            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        // Tab selection is rechecked whenever this fragment turns visible. The pager may say so
        // before the views exist; onResume then makes the first selection.
        if (isVisible && fragmentManager != null)
            selectTabFromIntent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, but after the first selection it changes the tab only when an
        // intent is pending.
        selectTabFromIntent();
    }

    @Override
    public void onClick(View v) {
        // The two tab views map to indices 0 and 1; clicks on any other view are ignored.
        switch (v.getId()) {
            case R.id.tab_video_need_edit:
                selectTab(0);
                break;

            case R.id.tab_video_need_record:
                selectTab(1);
                break;
        }
    }
}
