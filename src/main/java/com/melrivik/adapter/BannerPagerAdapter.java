/*
 * Pages through banner images and shows more than one banner as a practically endless loop.
 * buildImageViews keeps one reusable image view per banner, or three for two banners.
 * instantiateItem maps a virtual position onto a view and a banner by modulo, then binds the image
 * and a click handler. notifyDataSetChanged rebuilds the views; release empties and nulls both
 * lists, after which the adapter can no longer be used.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melrivik.bean.ActivityBannerBean;
import com.melrivik.utils.ImageUtils;
import com.melrivik.view.RatioColorFilterImageView;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    private List items;
    /**
     * Views reused across pages, cleared and refilled by buildImageViews.
     */
    private ArrayList imageViews = new ArrayList();
    Context context;

    public BannerPagerAdapter(Context context, List items) {
        this.items = items;
        this.context = context;
        buildImageViews();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting each item as gone makes the pager re-instantiate its pages after
        // notifyDataSetChanged, so they pick up the views that were just rebuilt.
        if (items.size() >= 0) {
            return -2; // POSITION_NONE
        } else {
            return -1;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view;
        if (items.size() <= 0) {
            // With no banners it returns null and adds nothing to the container.
            view = null;
        } else {
            int actualPosition;
            // 两张图时在三个视图间轮换
            if (items.size() == 2) {
                // With two banners, position 4 takes view 4 % 3 = 1 while the data line below
                // takes banner 4 % 2 = 0. Three views keep the current page and its two neighbours
                // as distinct views.
                actualPosition = position % (2 + 1);
            } else {
                actualPosition = position % items.size();
            }
            view = (ImageView) imageViews.get(actualPosition);
            // Views are shared and only removed in destroyItem once they are stale, so they are
            // detached before being added again to avoid a second parent.
            container.removeView(view);
            container.addView(view);

            int dataPosition = position % items.size();
            ActivityBannerBean data = (ActivityBannerBean) items.get(dataPosition);
            ImageUtils.displayImage(data.imageUrl, view, ImageUtils.getBasicOptions());
            view.setOnClickListener(new BannerClickListener(this, data));
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (!imageViews.contains(object)) {
            container.removeView((View) object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        if (items.size() > 1) {
            return Integer.MAX_VALUE; // 通过虚拟无限增大的数目来实现首尾位置的无限滚动
        } else {
            // One banner gives a single page and none gives zero, so looping only starts at two.
            return items.isEmpty() ? 0 : 1;
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Views are rebuilt before the parent notifies, so pages re-instantiated afterwards use
        // the new list size.
        buildImageViews();
        super.notifyDataSetChanged();
    }

    public void buildImageViews() {
        imageViews.clear();
        int size = items.size();
        if (size == 2) {
            size += 1; // 两张图时多建一个视图
        }
        for (int i = 0; i < size; i++) {
            RatioColorFilterImageView imageView = new RatioColorFilterImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViews.add(imageView);
            imageView.setTag(i);
        }
    }

    public void release() {
        if (items != null) {
            items.clear();
            items = null;
        }
        if (imageViews != null) {
            imageViews.clear();
            imageViews = null;
        }
        context = null;
    }

}
