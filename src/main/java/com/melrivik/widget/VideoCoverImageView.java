/*
 * Picks the aspect ratio from the loaded bitmap before RatioImageView sizes the view. A bitmap
 * taller than wide gives 9:16 with a narrowed width, any other bitmap gives 16:9, and other
 * drawables keep the current ratio.
 */
package com.melrivik.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

public class VideoCoverImageView extends RatioColorFilterImageView {
	public VideoCoverImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoCoverImageView(Context context) {
		super(context);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(getDrawable() instanceof BitmapDrawable){
			BitmapDrawable bd = (BitmapDrawable) getDrawable();
			int imgWidth = bd.getBitmap().getWidth();
			int imgHeight = bd.getBitmap().getHeight();
			int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
			if(imgHeight>imgWidth){
				// 竖屏封面：9:16，宽度缩为原宽度的 81/256
				ratioWidth = 9;
				ratioHeight = 16;
				// Example: a 1024 px width spec becomes exactly 1024*81/256 = 324, and the parent
				// then sets the height to 324*16/9 = 576.
				widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(widthSize*9*9/256, View.MeasureSpec.EXACTLY);
			}else{
				ratioWidth = 16;
				ratioHeight = 9;
			}
			
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
