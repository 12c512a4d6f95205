/*
 * Shows a list of common problems in an ExpandableListView, fetched by GetProblemsProtocol once
 * the context is ready and reported to NormalProblemLoadCallback. A footer below the list is wired
 * to NormalProblemHelpClickListener, and group clicks go to NormalProblemGroupClickListener.
 * onRetry runs the same load again.
 */
package com.melrivik.activities;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleLoadingActivity;
import com.melrivik.adapter.ProblemAdapter;
import com.melrivik.net.request.GetProblemsProtocol;
import com.melrivik.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class NormalProblemActivity extends TitleLoadingActivity {

    private ExpandableListView problemListView;
    ProblemAdapter problemAdapter;
    /**
     * Handed to ProblemAdapter when the views are built. removeContentViews clears it and sets it
     * to null.
     */
    List problemGroups = new ArrayList();
    GetProblemsProtocol problemLoader;

    /**
     * Expands every group the adapter currently reports. It does nothing once removeContentViews
     * has dropped the adapter.
     */
    final void expandAllGroups() {
        if (problemAdapter != null) {
            for (int i = 0; i < problemAdapter.getGroupCount(); i++) {
                problemListView.expandGroup(i);
            }
        }
    }

    @Override
    public int initStatusBar() {
        return R.id.activity_normal_problem_content;
    }

    @Override
    protected void onContextReady(Context context) {
        super.onContextReady(context);
        // A new loader is built on each call, so a retry replaces the previous one instead of
        // reusing it.
        problemLoader = new GetProblemsProtocol(this.context, new NormalProblemLoadCallback(this));
        problemLoader.execute();
    }

    @Override
    protected void initSwipeLayout() {
    }

    @Override
    protected void initViews() {
        setTitle(getString(R.string.text_normal_probrem));

        problemListView = (ExpandableListView) findViewById(R.id.activity_normal_problem_expandablelistview);

        // A null indicator removes the default expand arrow from group rows.
        problemListView.setGroupIndicator(null);

        problemAdapter = new ProblemAdapter(context, problemGroups);

        View footerView = ViewUtils.inflateView(context, R.layout.layout_normal_footerview);
        footerView.findViewById(R.id.layout_normal_problem_feedback).setOnClickListener(new NormalProblemHelpClickListener(this));
        // Added before setAdapter, because older ListView releases reject footers added after an
        // adapter is set.
        problemListView.addFooterView(footerView);
        problemListView.setAdapter(problemAdapter);
        problemListView.setOnGroupClickListener(new NormalProblemGroupClickListener(this));
    }

    /**
     * Switches back to the content view and starts a fresh load through onContextReady.
     */
    @Override
    public void onRetry() {
        super.onRetry();
        showContent();
        onContextReady(context);
    }

    @Override
    public void closeActivity() {
        super.closeActivity();
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_normal_problem;
    }

    /**
     * Runs the base teardown first, then clears the list before dropping it.
     */
    @Override
    protected void removeContentViews() {
        super.removeContentViews();
        if (problemLoader != null) {
            problemLoader = null;
        }
        if (problemGroups != null) {
            problemGroups.clear();
            problemGroups = null;
        }
        if (problemListView != null) {
            problemListView = null;
        }
        if (problemAdapter != null) {
            problemAdapter = null;
        }
    }
}
