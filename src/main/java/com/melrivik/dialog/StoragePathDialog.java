/*
 * Shows the current video storage path from AppPrefs next to the default from AppUtils, and offers
 * two actions. The confirm button, labelled restore default, goes to StorageResetListener. The
 * close button, labelled custom location, goes to StorageCustomListener.
 */
package com.melrivik.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.utils.AppPrefs;
import com.melrivik.utils.AppUtils;

public class StoragePathDialog extends GiftDialog {

    OnStorageChooseListener listener;

    public StoragePathDialog(Context context, OnStorageChooseListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update_video_path;
    }

    @Override
    public void initView(View root) {
        ((TextView) root.findViewById(R.id.dialog_title)).setText("更改存储位置");
        ((TextView) root.findViewById(R.id.dialog_current_video_path)).setText("当前存储位置:" + AppPrefs.getLocalVideoPath(context));
        ((TextView) root.findViewById(R.id.dialog_default_video_path)).setText("(默认存储位置:" + AppUtils.getVideoDir(getContext()) + ")");
        TextView confirmView = (TextView) root.findViewById(R.id.dialog_sure);
        confirmView.setText("恢复默认");
        confirmView.setOnClickListener(new StorageResetListener(this));
        // The button with the close id is repurposed here, so it notifies the listener before
        // dismissing instead of only cancelling.
        TextView cancelView = (TextView) root.findViewById(R.id.dialog_close);
        cancelView.setText("自定义存储位置");
        cancelView.setOnClickListener(new StorageCustomListener(this));
    }
}
