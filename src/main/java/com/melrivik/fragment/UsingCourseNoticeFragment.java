/*
 * Static usage tutorial: initViews binds seven image views and loads a drawable image into each
 * through ImageUtils. loadData does nothing, so the screen needs no data request.
 */
package com.melrivik.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.melrivik.R;
import com.melrivik.utils.ImageUtils;

/**
 * 使用教程
 *
 */
public class UsingCourseNoticeFragment extends BaseFragment {
    /**
     * Seven icon views, held only so that releaseChildFragments can drop them; none is read after
     * binding.
     */
    private ImageView icon1;

    private ImageView icon2;

    private ImageView icon3;

    private ImageView icon4;

    private ImageView icon5;

    private ImageView icon6;

    private ImageView icon7;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_notice_using_course;
    }

    @Override
    protected void releaseChildFragments() {
        // All icon references are cleared before the base release runs.
        icon1 = null;
        icon2 = null;
        icon3 = null;
        icon4 = null;
        icon5 = null;
        icon6 = null;
        icon7 = null;
        super.releaseChildFragments();
    }

    /**
     * Empty because the tutorial content comes entirely from the layout and the images set in
     * initViews.
     */
    @Override
    public void loadData(Context context) {

    }

    @Override
    protected void initViews(View inflateView) {
        icon1 = (ImageView) inflateView
                .findViewById(R.id.fragment_notice_using_course_icon_1);
        icon2 = (ImageView) inflateView
                .findViewById(R.id.fragment_notice_using_course_icon_2);
        icon3 = (ImageView) inflateView
                .findViewById(R.id.fragment_notice_using_course_icon_3);
        icon4 = (ImageView) inflateView
                .findViewById(R.id.fragment_notice_using_course_icon_4);
        icon5 = (ImageView) inflateView
                .findViewById(R.id.fragment_notice_using_course_icon_5);
        icon6 = (ImageView) inflateView
                .findViewById(R.id.fragment_notice_using_course_icon_6);
        icon7 = (ImageView) inflateView
                .findViewById(R.id.fragment_notice_using_course_icon_7);
        ImageUtils.displayImage("drawable://2130837860", icon1, ImageUtils.getRectangularOptions());
        ImageUtils.displayImage("drawable://2130837860", icon2, ImageUtils.getRectangularOptions());
        ImageUtils.displayImage("drawable://2130837861", icon3, ImageUtils.getRectangularOptions());
        ImageUtils.displayImage("drawable://2130837862", icon4, ImageUtils.getRectangularOptions());
        ImageUtils.displayImage("drawable://2130837591", icon5, ImageUtils.getRectangularOptions());
        ImageUtils.displayImage("drawable://2130837592", icon6, ImageUtils.getRectangularOptions());
        ImageUtils.displayImage("drawable://2130837863", icon7, ImageUtils.getRectangularOptions());
    }
}
