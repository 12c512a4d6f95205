package com.melrivik.activities.settings;

import android.support.v4.app.FragmentTransaction;

import com.melrivik.R;
import com.melrivik.activities.base.TitleFragmentActivity;
import com.melrivik.fragment.FloatingCourseFragment;
import com.melrivik.fragment.UsingCourseNoticeFragment;
import com.melrivik.utils.AppPrefs;

/**
 * The using course of the game tools, for the way they open (AppPrefs.getToolsOpenType): 0 shows
 * the floating window course, any other value the notification bar course.
 */
public class UsingCourseActivity extends TitleFragmentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.layout_framelayout;
    }

    @Override
    protected void initSwipeLayout() {
        setTitle(R.string.text_lesson_instruction);
    }

    @Override
    protected void initData() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // context is this activity here, set in onCreate before initData runs.
        if (AppPrefs.getToolsOpenType(context) == 0) {
            // layout_fragment has to be in layout_framelayout, the layout getLayoutId sets.
            ft.add(R.id.layout_fragment, new FloatingCourseFragment());
        } else {
            ft.add(R.id.layout_fragment, new UsingCourseNoticeFragment());
        }
        // commit is asynchronous; the fragment is added on a later pass of the main thread.
        ft.commit();
    }
}
