/*
 * Title screen from the activity_about layout that shows the app's version name.
 */
package com.melrivik.activities.settings;

import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleActivity;
import com.melrivik.utils.AppUtils;

public class AboutActivity extends TitleActivity {

    private TextView versionText;

    @Override
    protected void initSwipeLayout() {
        this.setTitle(R.string.about);
    }

    @Override
    protected void initViews() {
        versionText = (TextView) findViewById(R.id.txt_version_name);
        // The version name comes from AppUtils and is put into the text_version format string.
        versionText.setText(getString(R.string.text_version, AppUtils.getVersionName(this)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void removeContentViews() {
        // The view reference is released before the base class tears down its views.
        versionText = null;
        super.removeContentViews();
    }
}
