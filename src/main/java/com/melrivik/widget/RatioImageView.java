/*
 * Sizes the image to a width:height ratio read from the first two styled attributes of
 * AppStyleable.RatioImageView; a non-positive value in either leaves normal measuring.
 */
package com.melrivik.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.melrivik.AppStyleable;

/**
 * 
 * 分辨率宽度W和高度H的比值（W/H）
 * 	说明如果任意给定图像的分辨率，则属性都为-1
 *
 */
public class RatioImageView extends ImageView{
	protected int ratioWidth=-1;
	protected int ratioHeight=-1;
	public RatioImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a  = context.obtainStyledAttributes(attrs, AppStyleable.RatioImageView); 
		ratioWidth  = a.getInt(0, -1); 	
		ratioHeight  = a.getInt(1, -1); 	
		a.recycle();
    }
	/**
	 * Without attributes the ratio stays -1:-1, so measuring is unchanged unless a subclass sets
	 * it.
	 */
	public RatioImageView(Context context) {
		super(context);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
		int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
		int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
		// An exact width wins: with width 320 and ratio 16:9 the height becomes 320*9/16 = 180.
		// Otherwise an exact height sets the width. With neither exact, the specs pass through
		// unchanged, and integer division truncates.
		if(ratioHeight>0&&ratioWidth>0){
			if(widthMode==View.MeasureSpec.EXACTLY){
				heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(widthSize*ratioHeight/ratioWidth, View.MeasureSpec.EXACTLY);
			}else if(heightMode==View.MeasureSpec.EXACTLY){
				widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(ratioWidth*heightSize/ratioHeight, View.MeasureSpec.EXACTLY);
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
