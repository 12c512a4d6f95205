/*
 * Base class for the list adapters. Subclasses supply createView to inflate a row and bindView to
 * fill it in. getView calls createView only when no recycled view is passed, and it binds every
 * time. The class also holds at most one loading dialog, which showLoading creates and which
 * dismissLoading or cancelLoading clears.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrivik.dialog.LoadingDialog;

import java.util.List;

public abstract class BaseListAdapter extends BaseAdapter {

    /**
     * getCount and getItem read this list directly, so it must be non-null whenever the list view
     * asks for rows.
     */
    protected List items;
    protected boolean checkable;
    protected Context context;
    private LoadingDialog loadingDialog;

    public BaseListAdapter(Context context, List data) {
        items = data;
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract View createView(Context context, int position, View convertView);

    public void showLoading(String text) {
        // If a dialog is already showing, the call does nothing and its text is ignored.
        // onDataLoaded fires only when a new dialog is shown.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(context, text);
            loadingDialog.show();
            onDataLoaded();
        }
    }

    public void setCheckable(boolean config) {
        checkable = config;
    }

    protected void onDataLoaded() {
    }

    public abstract void bindView(Context context, int position, View holder);

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Set to null so that a later showLoading creates a fresh dialog.
            loadingDialog = null;
        }
    }

    public void cancelLoading() {
        dismissLoading();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position also serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View holder = convertView;
        if (holder == null) {
            holder = createView(context, position, convertView);
        }
        bindView(context, position, holder);

        return holder;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
