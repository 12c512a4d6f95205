/*
 * A horizontally scrolling strip of remote images. Once inflated, it builds two fixed-size layout
 * params and finds its inner content LinearLayout. addImages then appends one ImageView per URL to
 * that layout and loads each image through ImageUtils. It registers with the context cleanup
 * registry, so cleanup can empty the strip and drop its references when the context is torn down.
 */
package com.melrivik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melrivik.R;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;
import com.melrivik.utils.DensityUtils;
import com.melrivik.utils.ImageUtils;

import java.util.List;

public class HorizontalScrollImageViews extends HorizontalScrollView implements ContextCleanable {
	public static int TYPE_PORTRAIT=0;
	public static int TYPE_LANDSCAPE=1;
	private LinearLayout.LayoutParams portraitParams;
	private LinearLayout.LayoutParams landscapeParams;
	private LinearLayout contentLayout;

	public HorizontalScrollImageViews(Context context, AttributeSet set) {
		super(context,set);
		ContextCleanupRegistry.getInstance().registerCleanable(context,this);
	}

	/**
	 * Portrait tiles are 144 by 240 dp and landscape tiles 240 by 144 dp, each with a 10 dp right
	 * margin as the gap between tiles; dp values are turned into pixels for the current density.
	 */
	private void initViews(){
		portraitParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(
				getContext(), 144.0F), DensityUtils.dpToPx(getContext(), 240.0F));
		portraitParams.setMargins(0, 0, DensityUtils.dpToPx(getContext(), 10.0F), 0);
		landscapeParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(
				getContext(), 240.0F), DensityUtils.dpToPx(getContext(), 144.0F));
		landscapeParams.setMargins(0, 0, DensityUtils.dpToPx(getContext(), 10.0F), 0);
		contentLayout = (LinearLayout) findViewById(R.id.game_detail_scrool_image_content);
	}

	/**
	 * Needs onFinishInflate to have run, since contentLayout and the params come from initViews,
	 * and every element of urls must be a String. Any type other than TYPE_PORTRAIT gets the
	 * landscape size, and all images of one orientation share a single LayoutParams object.
	 */
	public void addImages(int type,List urls){
		for(int i=0;i<urls.size();i++){
			ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			if(type==TYPE_PORTRAIT){
				image.setLayoutParams(portraitParams);
			}else{
				image.setLayoutParams(landscapeParams);
			}
			ImageUtils.displayImage((String) urls.get(i), image, ImageUtils.getBasicOptions());
			contentLayout.addView(image);
		}
	}

	@Override
	public void cleanup() {
		if(this.contentLayout!=null){
			this.contentLayout.removeAllViews();
			this.contentLayout=null;
		}
		this.portraitParams=null;
		this.landscapeParams=null;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.initViews();
	}

}
