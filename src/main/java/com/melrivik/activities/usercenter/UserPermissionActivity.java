/*
 * Displays the user permission text: initViews finds the text view, and initData reads the
 * user_permission asset into it through AssetUtils, so initViews must run first.
 */
package com.melrivik.activities.usercenter;

import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleActivity;
import com.melrivik.utils.AssetUtils;

public class UserPermissionActivity extends TitleActivity {
    private TextView permissionText;

    @Override
    protected void removeContentViews() {
        // Dropped on teardown before the base class finishes its cleanup.
        permissionText = null;
        super.removeContentViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_permission;
    }

    @Override
    protected void initSwipeLayout() {
        setTitle(R.string.text_user_permission);
    }

    @Override
    protected void initViews() {
        permissionText = (TextView) findViewById(R.id.activity_user_permission);
    }

    @Override
    protected void initData() {
        String text = AssetUtils.readAssetText(context, "user_permission");
        permissionText.setText(text);
    }
}
