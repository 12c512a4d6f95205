package com.melrivik.activities.settings;

import android.view.ViewGroup;

import com.melrivik.R;
import com.melrivik.activities.base.TitleActivity;
import com.melrivik.services.DesktopService;
import com.melrivik.utils.AppUtils;
import com.melrivik.widget.home.HomeHeaderLayout;

/**
 * The game tools screen: HomeHeaderLayout opens or closes the floating tools (DesktopService), and
 * offers the root prompts and the using course. It finishes this screen once it starts the tools.
 * Opened from the main screen with request code 5, or on its own from the floating tools.
 */
public class ToolsActivity extends TitleActivity {

    private HomeHeaderLayout headerLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tools;
    }

    @Override
    protected void initViews() {
        // The header is the root of the layout.
        headerLayout = (HomeHeaderLayout) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // The header keeps this activity; headerLayout is released again in removeContentViews.
        headerLayout.setActivityContext(this);
    }

    @Override
    protected void initSwipeLayout() {
        setTitle(R.string.float_view_setting);
    }

    /**
     * With the tools running the result is RESULT_OK, so the main screen closes too and the user
     * is back in the game.
     */
    @Override
    public void finish() {
        // Checked at finish time, so a swipe-back or a back press also reports RESULT_OK while the
        // tools run.
        if (AppUtils.isServiceRunning(this, DesktopService.class.getName())) {
            // Without this the result stays at the default, RESULT_CANCELED.
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    protected void removeContentViews() {
        headerLayout = null;
        super.removeContentViews();
    }
}
