/*
 * Arranges child tag views in wrapping rows. onMeasure keeps a running row width and total height
 * and passes each child to wrapToNewRow, finishRow or stretchLastInRow, which remeasure tags so
 * the last one in a row reaches the right margin. onLayout then repeats the same wrap test on
 * those widths to place the children. Subclasses supply the id of each child's TextView for
 * selection, and their click listeners read tagsAction. In the code, horizontalSpacing acts as the
 * gap between rows and verticalSpacing as the gap between tags and at the side margins.
 */
package com.melrivik.widget.tags;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivik.AppStyleable;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;

public abstract class BaseTagsGridView extends LinearLayout implements
		ContextCleanable {
	/**
	 * Gap between rows, and the top margin (when hasTopPadding) and bottom margin; read from
	 * attribute index 0, default 0.
	 */
	private int horizontalSpacing;

	private boolean hasTopPadding = true;

	protected int selectedIndex;

	/**
	 * Gap between neighbouring tags and the left and right margin; attribute index 1, default 0.
	 */
	private int verticalSpacing;

	/**
	 * Width used so far in the row being measured, counting the left margin and each tag's
	 * trailing gap; set to the full width once a row is full.
	 */
	private int rowWidth;

	private int totalHeight;

	/**
	 * Written only in onLayout when a row wraps, as the bottom of the new row plus one row gap;
	 * with a single row it keeps its previous value.
	 */
	private int contentHeight;

	protected OnTagClickListener tagsAction;

	public BaseTagsGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				AppStyleable.TagsGridView);

		this.horizontalSpacing = ta.getDimensionPixelOffset(0, 0);
		this.verticalSpacing = ta.getDimensionPixelOffset(1, 0);

		ta.recycle();

		ContextCleanupRegistry.getInstance().registerCleanable(context, this);
	}

	/**
	 * Remeasures the view at exactly this width while keeping the height from its last measure, so
	 * it must follow measureChild.
	 */
	private void measureFixedWidth(View view, int width, int widthMeasureSpec,
			int heightMeasureSpec) {
		view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY));
	}

	/**
	 * Handles a child wider than the rest of the row: it is clamped to the remaining width and the
	 * row is marked full.
	 */
	private void wrapToNewRow(View child, int i, int width,
			int widthMeasureSpec, int heightMeasureSpec) {
		// On an empty row rowWidth equals verticalSpacing, so the child gets the width minus both
		// side margins; width 300 and spacing 10 give 280.
		measureFixedWidth(child, width - this.rowWidth
				- this.verticalSpacing, widthMeasureSpec, heightMeasureSpec);

		this.rowWidth = width;
		// Index 0 means this row's height was already counted, either as the first child in
		// onMeasure or by finishRow.
		if (i > 0) {
			this.totalHeight = (this.totalHeight + this.horizontalSpacing + child
					.getMeasuredHeight());
		}
	}

	private void finishRow(View child, int i, int width, int widthMeasureSpec,
			int heightMeasureSpec) {
		// Stretch the previous child to fill the rest of its row
		if (i > 0) {
			View last = getChildAt(i - 1);
			// rowWidth minus the last tag's width is that tag's left edge plus one gap, so its
			// right edge lands at width - verticalSpacing: width 300, spacing 10 and two 100px
			// tags give rowWidth 230, and the second tag grows to 170, ending at 290.
			measureFixedWidth(last, width - (this.rowWidth - last
					.getMeasuredWidth()), widthMeasureSpec, heightMeasureSpec);
			this.totalHeight = (this.totalHeight + this.horizontalSpacing + child
					.getMeasuredHeight());
		}

		// The new row starts at the left margin before this child is placed.
		this.rowWidth = this.verticalSpacing;

		if (this.rowWidth + child.getMeasuredWidth() + this.verticalSpacing > width) {
			// Index 0 tells wrapToNewRow that this row's height was already added above.
			wrapToNewRow(child, 0, width, widthMeasureSpec, heightMeasureSpec);
		} else {
			this.rowWidth = (this.rowWidth + child.getMeasuredWidth() + this.verticalSpacing);
		}
	}

	private void stretchLastInRow(View child, int i, int width,
			int widthMeasureSpec, int heightMeasureSpec) {
		this.rowWidth = (this.rowWidth + child.getMeasuredWidth() + this.verticalSpacing);

		// Only the very last child stretches here; a lone 100px tag in width 300 with spacing 10
		// leaves rowWidth 120 and is remeasured to 280, spanning 10 to 290.
		if ((i == -1 + getChildCount()) && (this.rowWidth != width))
			measureFixedWidth(child, width
					- (-this.verticalSpacing + (this.rowWidth - child
							.getMeasuredWidth())) - this.verticalSpacing,
					widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void cleanup() {
		// After this, the click listeners find tagsAction null and taps do nothing.
		this.tagsAction = null;
	}

	protected abstract int getChildId();

	public int getContentHeight() {
		return this.contentHeight;
	}

	public int getHorizontalSpacing() {
		return this.horizontalSpacing;
	}

	public int getVerticalSpacing() {
		return this.verticalSpacing;
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = getWidth();
		int left = this.verticalSpacing;
		int top = this.hasTopPadding ? this.horizontalSpacing : 0;

		int m = getChildCount();
		for (int x = 0; x < m; x++) {
			View child = getChildAt(x);

			// Same test as onMeasure, applied to widths already stretched there, so a stretched
			// tag ending at width - verticalSpacing still fits and the next tag wraps.
			boolean needNewRow = left + child.getMeasuredWidth()
					+ this.verticalSpacing > width;

			if (needNewRow) {
				left = this.verticalSpacing;
				// The new row's offset uses the height of the tag that starts it.
				top = top + child.getMeasuredHeight() + this.horizontalSpacing;
				contentHeight = (top + child.getMeasuredHeight() + this.horizontalSpacing);
			}

			int right = left + child.getMeasuredWidth();
			int bottom = top + child.getMeasuredHeight();
			child.layout(left, top, right, bottom);
			left = right + this.verticalSpacing;
		}
	}

	// Flow layout: children are placed in rows and wrapped when a row is full
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		this.rowWidth = this.verticalSpacing;
		this.totalHeight = (this.hasTopPadding ? this.horizontalSpacing : 0);

		int m = getChildCount();
		for (int x = 0; x < m; x++) {
			View child = getChildAt(x);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			if (x == 0) {
				this.totalHeight += child.getMeasuredHeight();
			}

			// rowWidth equal to verticalSpacing means nothing is in the row yet, so an oversized
			// tag is clamped where it stands; otherwise the current row is closed and the tag
			// opens the next one.
			if (this.rowWidth + child.getMeasuredWidth() + this.verticalSpacing > width) {
				if (this.rowWidth == this.verticalSpacing)
					wrapToNewRow(child, x, width, widthMeasureSpec,
							heightMeasureSpec);
				else
					finishRow(child, x, width, widthMeasureSpec,
							heightMeasureSpec);
			} else
				stretchLastInRow(child, x, width, widthMeasureSpec,
						heightMeasureSpec);
		}

		// Bottom margin; the measured width is the spec size whatever its mode.
		this.totalHeight += this.horizontalSpacing;
		setMeasuredDimension(width, this.totalHeight);
	}

	public void setHasTopPadding(boolean hasTopPadding) {
		this.hasTopPadding = hasTopPadding;
	}

	public void setHomeTabSelect(boolean bo) {
		// Out-of-range indexes such as -1 are ignored, so setSelection(-1) only clears the old
		// selection.
		if ((selectedIndex < 0) || (selectedIndex >= getChildCount()))
			return;
		((TextView) getChildAt(selectedIndex).findViewById(getChildId()))
				.setSelected(bo);
	}

	public void setSelection(int index) {
		// The old index is deselected before it is replaced, or its tag would stay highlighted.
		setHomeTabSelect(false);
		selectedIndex = index;
		setHomeTabSelect(true);
	}

	public void setTagsGridViewAction(OnTagClickListener tagsAction) {
		this.tagsAction = tagsAction;
	}
}
