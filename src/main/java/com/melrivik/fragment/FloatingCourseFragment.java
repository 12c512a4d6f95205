package com.melrivik.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.melrivik.R;
import com.melrivik.utils.ImageUtils;

public class FloatingCourseFragment extends BaseFragment {
  /**
   * The seven fields are bound in initViews and set back to null in releaseChildFragments, so they
   * are non-null only between those two calls.
   */
  private ImageView courseImage1;
  private ImageView courseImage2;
  private ImageView courseImage3;
  private ImageView courseImage4;
  private ImageView courseImage5;
  private ImageView courseImage6;
  private ImageView courseImage7;

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_floating_using_course;
  }

  @Override
  public void loadData(Context context) {
  }

  @Override
  protected void releaseChildFragments() {
    // The fragment clears its own view references first and then lets the base class release its
    // state.
    this.courseImage1 = null;
    this.courseImage2 = null;
    this.courseImage3 = null;
    this.courseImage4 = null;
    this.courseImage5 = null;
    this.courseImage6 = null;
    this.courseImage7 = null;
    super.releaseChildFragments();
  }

  @Override
  protected void initViews(View view) {
    this.courseImage1 = (ImageView)view.findViewById(R.id.fragment_floating_using_course_1);
    this.courseImage2 = (ImageView)view.findViewById(R.id.fragment_floating_using_course_2);
    this.courseImage3 = (ImageView)view.findViewById(R.id.fragment_floating_using_course_3);
    this.courseImage4 = (ImageView)view.findViewById(R.id.fragment_floating_using_course_4);
    this.courseImage5 = (ImageView)view.findViewById(R.id.fragment_floating_using_course_5);
    this.courseImage6 = (ImageView)view.findViewById(R.id.fragment_floating_using_course_6);
    this.courseImage7 = (ImageView)view.findViewById(R.id.fragment_floating_using_course_7);
    // The first two views get the same drawable URI, and every view uses the same rectangular
    // options.
    ImageUtils.displayImage("drawable://2130837588", this.courseImage1, ImageUtils.getRectangularOptions());
    ImageUtils.displayImage("drawable://2130837588", this.courseImage2, ImageUtils.getRectangularOptions());
    ImageUtils.displayImage("drawable://2130837589", this.courseImage3, ImageUtils.getRectangularOptions());
    ImageUtils.displayImage("drawable://2130837590", this.courseImage4, ImageUtils.getRectangularOptions());
    ImageUtils.displayImage("drawable://2130837591", this.courseImage5, ImageUtils.getRectangularOptions());
    ImageUtils.displayImage("drawable://2130837592", this.courseImage6, ImageUtils.getRectangularOptions());
    ImageUtils.displayImage("drawable://2130837863", this.courseImage7, ImageUtils.getRectangularOptions());
  }
}
