/*
 * Shows a list of phone root tools fetched by RootToolsRequest with the "phone" argument.
 * initViews binds the views and creates the WeakHandler. loadData, also reached from reloadData
 * after the loading state is shown, runs the request. On a non-empty result it binds a
 * PhoneRootAdapter and starts a loop: message 1 makes onRefreshTick redraw the list and post
 * message 1 again 1000 ms later. releaseChildFragments removes any pending message 1, which stops
 * the loop, and then drops the views and data.
 */
package com.melrivik.fragment;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.adapter.PhoneRootAdapter;
import com.melrivik.net.ApiCallback;
import com.melrivik.net.request.RootToolsRequest;

import java.util.List;

public class PhoneToolsFragment extends BaseFragment {
    /**
     * Raw List filled from the request's items; releaseChildFragments clears it before dropping
     * the reference.
     */
    List tools = null;
    PhoneRootAdapter toolsAdapter = null;

    ListView toolsList;
    private TextView noticeTitle;

    /**
     * Also handed to the adapter, so the adapter can post to the same handler.
     */
    WeakHandler refreshHandler;
    RootToolsRequest toolsLoader;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_phone_tools;
    }


    @Override
    protected void reloadData() {
        showLoading();
        loadData(hostActivity);
    }


    @Override
    public void releaseChildFragments() {
        if (null != refreshHandler) {
            // Removing the pending message 1 stops the one-second refresh loop before the list and
            // adapter are dropped.
            refreshHandler.removeMessages(1);
            refreshHandler = null;
        }

        noticeTitle = null;
        if (toolsList != null) {
            toolsList.setAdapter(null);
            toolsList = null;
        }
        toolsAdapter = null;

        if (null != tools) {
            tools.clear();
            tools = null;
        }

        toolsLoader = null;
        super.releaseChildFragments();
    }


    @Override
    public void loadData(Context activity) {
        toolsLoader = new RootToolsRequest(hostActivity, "phone",
                new ApiCallback() {
                    @Override
                    public void onError(int errnum, String errmsg) {
                        if (null != hostActivity && !hostActivity.isFinishing()) {
                            showError();
                        }
                    }

                    @Override
                    public void onSuccess(Object result) {
                        if (null != hostActivity && !hostActivity.isFinishing()) {
                            tools = toolsLoader.getItems();
                            // A null or empty result still shows the content state, leaving the
                            // list without an adapter and the refresh loop unstarted.
                            if (null != tools && tools.size() > 0) {
                                toolsAdapter = new PhoneRootAdapter(hostActivity, refreshHandler, tools);
                                toolsList.setAdapter(toolsAdapter);
                                refreshHandler.sendEmptyMessage(1);
                            }
                            showContent();
                        }
                    }
                });
        toolsLoader.execute();
    }

    @Override
    public void initViews(View finder) {
        noticeTitle = (TextView) finder.findViewById(R.id.layout_notice_title);
        noticeTitle.setText(this.getString(R.string.phone_root_prompt));

        toolsList = (ListView) finder.findViewById(R.id.fragment_phone_tools_listview);
        this.attachLoadingLayout(finder, R.id.fragment_phone_tools_content);

        // Created here because loadData's success path passes this handler to the adapter and
        // posts to it.
        refreshHandler = new WeakHandler(this);
    }

    /**
     * Runs about once a second while message 1 keeps being reposted; each run redraws every
     * visible row from the adapter.
     */
    public void onRefreshTick(Message msg) {
        toolsAdapter.notifyDataSetChanged();
        refreshHandler.sendEmptyMessageDelayed(1, 1000);
    }
}
