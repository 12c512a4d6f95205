/*
 * Shows a static lesson instruction screen: the layout and title are supplied, initViews does
 * nothing, and closing goes back.
 */
package com.melrivik.activities;

import android.os.Bundle;

import com.melrivik.R;

public class LessonActivity extends TitleBarActivity{
    @Override
    public void closeActivity() {
        onBackPressed();
    }

    @Override
    protected void initViews() {}


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initSwipeLayout() {
        setTitle(R.string.text_lesson_instruction);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_lesson;
    }
}
