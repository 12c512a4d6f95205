/*
 * Full-screen overlay that dims everything except one highlighted cell in the left third of a band
 * below the top area, and positions its first child beside that cell. Its visibility comes from
 * AppPrefs: updateVisibility shows or hides it from the stored flag, while any click calls
 * hidePanel, which records the panel as hidden and removes it. The status bar height is added to
 * the top padding after inflation, and both onDraw and onLayout read that padding, so the shade
 * and the child move down together.
 */
package com.melrivik.widget.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.melrivik.R;
import com.melrivik.utils.AppPrefs;
import com.melrivik.utils.DensityUtils;
import com.melrivik.utils.StatusBarUtils;

/**
 * Draw home activity shaded layout
 */
public class HomePanelItemLayout extends FrameLayout {

	/**
	 * Almost opaque black used for every shaded rectangle.
	 */
	private Paint shadePaint;

	private Drawable selectedBackground;

	public HomePanelItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		shadePaint = new Paint();
		shadePaint.setAntiAlias(true);
		shadePaint.setColor(0xf0000000);

		// Initialize component visibility
		setVisibility(GONE);

		// Default behavior for clicking on the panel
		setOnClickListener(new PanelItemClickListener(this));

		// FrameLayout skips onDraw by default; without this the shade and highlight would not be
		// painted.
		setWillNotDraw(false);

		selectedBackground = getResources().getDrawable(
				R.drawable.home_panel_selected);
	}

	private int dpToPx(int dp) {
		return DensityUtils.dpToPx(getContext(), dp);
	}

	/**
	 * Add the status bar height to the top padding on KitKat and above
	 */
	protected void applyStatusBarPadding() {
		// On KitKat and later the status bar height is added on top of the existing padding, so
		// calling this twice would add it twice.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			int statusHeight = StatusBarUtils.getStatusBarHeight(getContext());
			setPadding(getPaddingLeft(), statusHeight + getPaddingTop(), getPaddingRight(),
					getPaddingBottom());
		}
	}

	/**
	 * Update the visibility of component
	 */
	public void updateVisibility() {
		if (AppPrefs.isHomePanelShown(getContext())) {
			setVisibility(VISIBLE);
		} else {
			setVisibility(GONE);
		}
	}

	/**
	 * Hide panel layout
	 */
	public void hidePanel() {
		AppPrefs.hideHomePanel(getContext());
		setVisibility(GONE);
	}

	/**
	 * Get system status bar height
	 * 
	 * @return system status bar height in pixels
	 */
	public int getStatusBarHeight() {
		int result = 0;
		// Looks the height up from the platform dimen resource; if the resource is not found the
		// method returns 0.
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// width / 9 uses integer division before multiplying by 4: a 1000-pixel width gives 111 *
		// 4 = 444, and the 48dp offset and top padding are then added.
		int top = DensityUtils.dpToPx(getContext(), 48) + getWidth() / 9 * 4 + getPaddingTop();
		canvas.drawRect(0, 0, getWidth(), top, shadePaint);
		
		int pad = DensityUtils.dpToPx(getContext(), 7);
		// The highlighted band spans 7dp plus 60dp below top.
		int bottom = top + pad + DensityUtils.dpToPx(getContext(), 60);
		// The highlight covers only the left third of the band; the shade is drawn around it so
		// that cell stays unshaded.
		selectedBackground.setBounds(0, top, (int) (getWidth() * 1f / 3),
				bottom);
		selectedBackground.draw(canvas);

		// Shades everything below the band across the full width, then the right two thirds of the
		// band itself.
		canvas.drawRect(0, bottom, getWidth(), getHeight(), shadePaint);
		canvas.drawRect((int) (getWidth() * 1f / 3), top, getWidth(), bottom,
				shadePaint);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		applyStatusBarPadding();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Only the first child is placed; it needs at least one child, and any further children
		// are not laid out here.
		int containerWidth = getWidth();

		View childView = getChildAt(0);
		// The child starts where the highlighted cell ends, one third across.
		int childLeft = (int) (containerWidth * 1f / 3);
		// Uses a float divide before casting, matching the shade's top for most widths, then adds
		// half of the 60dp so the child sits partway down the band.
		int childTop = (int) (containerWidth / 9f * 4) + dpToPx(48) + dpToPx(60) / 2 + getPaddingTop();
				
		childView.layout(childLeft, childTop,
				childLeft + childView.getMeasuredWidth(),
				childTop + childView.getMeasuredHeight());
	}
}
