package com.melrivik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.adapter.BannerPagerAdapter;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;
import com.melrivik.bean.ActivityBannerBean;
import com.melrivik.view.CircleFlowIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner carousel made of a ViewPager fed by BannerPagerAdapter over a shared list, a circle
 * indicator and a title label. After inflation, setVideoNewsPaperBean refills the list and resets
 * the adapter, the indicator count and the page shown. Page selections come back through
 * PageChangeListener to updatePage, which moves the indicator and updates the title. Auto play is
 * handed to the pager, and cleanup releases the adapter and listeners.
 */
public class NewPaperLayout extends RelativeLayout implements ContextCleanable {
  /**
   * This is the same instance handed to the adapter, so it is cleared and refilled in place rather
   * than replaced.
   */
  private ArrayList list;
  private ViewPagerToImageCarousel viewPager=null;
  private BannerPagerAdapter adapter;
  private CircleFlowIndicator indicator;
  private TextView titleText;
  
  public NewPaperLayout(Context context, AttributeSet attributeset) {
    super(context, attributeset);
    ContextCleanupRegistry.getInstance().registerCleanable(context,this);
  }
  
  /**
   * The modulo keeps any pager position within the list, so position 7 with 3 banners selects
   * index 1. Nothing happens while the list is empty, and each element must be an
   * ActivityBannerBean.
   */
  private void updatePage(int position){
    if (!this.list.isEmpty()) {
      int index = position % this.list.size();
      ActivityBannerBean bean = (ActivityBannerBean)this.list.get(index);
      this.indicator.setSelection(index);
      this.titleText.setText(bean.videoTitle);
    }
  }

  private void bindViews(View view) {
    viewPager=(ViewPagerToImageCarousel)view.findViewById(R.id.fragment_game_top_viewpager);
    list=new ArrayList();
    adapter=new BannerPagerAdapter(getContext(),list);
    if(viewPager!=null){
      viewPager.setAdapter(adapter);
      viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }
    indicator=(CircleFlowIndicator)view.findViewById(R.id.fragment_game_top_indicator);
    if(indicator!=null){
      indicator.setCount(list.size());
    }
    titleText=(TextView)view.findViewById(R.id.fragment_game_top_video_title);
    // The list is still empty here, so this call changes nothing.
    updatePage(0);
  }

  // lets the page change listener reach the private updatePage
  static void selectPage(NewPaperLayout layout, int position) {
    layout.updatePage(position);
  }
  
  public void startAutoPlay() {
    if(viewPager!=null){
      viewPager.startAutoScroll();
    }
  }

  public void stopAutoPlay() {
    if(viewPager!=null){
      viewPager.stopAutoScroll();
    }
  }

  @Override
  public void cleanup() {
    if(viewPager!=null){
      viewPager.removeAllViews();
      viewPager.setOnPageChangeListener(null);
      viewPager=null;
    }
    if(adapter!=null){
      adapter.release();
      adapter=null;
    }
    if(list!=null){
      list.clear();
    }
    indicator=null;
    titleText=null;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    bindViews(this);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The height is the sum of measured heights of every child except the one at index 1; children
    // of 400, 30 and 60 px give 460 px.
    int totalHeight = 0;
    for (int index = 0; index < getChildCount(); index++) {
      View child = getChildAt(index);
      measureChild(child, widthMeasureSpec, heightMeasureSpec);
      if (index != 1)
        totalHeight += child.getMeasuredHeight();
    }
    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(totalHeight, MeasureSpec.EXACTLY));
  }
  
  /**
   * Must run after inflation and before cleanup, since it uses list, adapter and indicator.
   */
  public void setVideoNewsPaperBean(List beans){
    list.clear();
    list.addAll(beans);
    adapter.notifyDataSetChanged();
    indicator.setCount(list.size());
    updatePage(0);
  }

}
