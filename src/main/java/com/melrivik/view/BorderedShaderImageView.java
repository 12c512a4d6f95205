/*
 * Abstract image view that paints its image through a BitmapShader inside a shape that subclasses
 * supply in updateShape. Setting an image stores the drawable and builds the shader at once. If
 * the view has no width yet, the build waits for onLayout, which calls updateShader; updateShader
 * builds only while no shader exists. buildShader draws the drawable into an inset bitmap and
 * wraps it in a ShapeDrawable, which getDrawable returns. Border and background paints take their
 * colors and widths from styled attributes.
 */
package com.melrivik.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;

import com.melrivik.AppStyleable;
import com.melrivik.utils.DrawableUtils;

public abstract class BorderedShaderImageView extends RatioColorFilterImageView {

	protected Paint bgPaint;
	protected int bgWidth;
	private int borderColor;
	protected int borderWidth;
	protected Paint borderPaint;

	protected ShapeDrawable shapeDrawable;
	protected Shape shape;
	private int bgColor;
	private int imageResource;
	private BitmapShader shader;
	private Shader.TileMode tileModeX;
	private Shader.TileMode tileModeY;
	private Drawable image;

	public BorderedShaderImageView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		// These opaque black, 2 px defaults are overwritten by the attributes read just below.
		this.borderColor = -16777216;
		this.borderWidth = 2;
		this.bgColor = -16777216;
		this.bgWidth = 2;
		TypedArray typedArray = context.obtainStyledAttributes(attributeSet,
				AppStyleable.ShaderImageView);
		// Attribute indexes are 0 background color, 1 background width, 2 border color and 3
		// border width; missing widths become 0, replacing the 2 px defaults.
		this.borderColor = typedArray.getColor(2, -16777216);
		this.borderWidth = typedArray.getDimensionPixelSize(3, 0);
		this.bgColor = typedArray.getColor(0, -16777216);
		this.bgWidth = typedArray.getDimensionPixelSize(1, 0);
		// The TypedArray must be recycled once its values are read.
		typedArray.recycle();
		initPaints();
	}

	private void initPaints() {
		// Both axes start as MIRROR; the setters below change them only for the next shader build.
		Shader.TileMode tileMode = Shader.TileMode.MIRROR;
		this.tileModeY = tileMode;
		this.tileModeX = tileMode;
		this.borderPaint = new Paint();
		this.borderPaint.setAntiAlias(true);
		// Masking with 0xFFFFFFFF leaves the color unchanged, so attribute alpha is kept here,
		// while setBorderColor and setBgColor force full opacity.
		this.borderPaint.setColor(0xFFFFFFFF & this.borderColor);
		this.bgPaint = new Paint();
		this.bgPaint.setAntiAlias(true);
		this.bgPaint.setColor(0xFFFFFFFF & this.bgColor);
	}

	private void updateShader() {
		// The shader is built only once: an existing shader is left alone on later layouts, and
		// nothing is built in the layout editor or before an image is set.
		if ((this.shader == null) && (!isInEditMode()) && (this.image != null)) {
			buildShader();
		}
	}

	private void buildShader() {
		// Width is 0 before the first layout, so the build is deferred and onLayout retries it
		// through updateShader.
		if (getWidth() == 0) {
			return;
		}
		// The bitmap is the view size minus 2 px and twice bgWidth; for example, 100x80 with
		// bgWidth 4 gives 90x70. Both results must be positive or createBitmap throws
		// IllegalArgumentException.
		Bitmap bitmap = Bitmap
				.createBitmap(getWidth() - 2 - 2 * this.bgWidth, getHeight()
						- 2 - 2 * this.bgWidth,
						DrawableUtils.getBitmapConfig(this.image));
		Canvas canvas = new Canvas(bitmap);
		// The drawable is stretched over the whole bitmap before that bitmap becomes the shader
		// source.
		this.image.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		this.image.draw(canvas);
		this.shader = new BitmapShader(bitmap, this.tileModeX, this.tileModeY);
		// updateShape must set shape before the ShapeDrawable is created from it.
		updateShape();
		this.shapeDrawable = new ShapeDrawable(this.shape);
		this.shapeDrawable.getPaint().setShader(this.shader);
		// Each side is inset by 1 + bgWidth plus its padding; with width 100, bgWidth 4 and no
		// padding, the horizontal bounds run from 5 to 95.
		this.shapeDrawable.setBounds(1 + this.bgWidth + getPaddingLeft(), 1
				+ this.bgWidth + getPaddingTop(),
				(-1 - this.bgWidth - getPaddingRight()) + getWidth(),
				(-1 - this.bgWidth - getPaddingBottom()) + getHeight());
	}

	protected abstract void updateShape();

	/**
	 * Returns the shaped drawable rather than the source image; it is null until a shader has been
	 * built.
	 */
	public Drawable getDrawable() {
		return this.shapeDrawable;
	}

	public int getImageResource() {
		return this.imageResource;
	}

	/**
	 * Draws only the background, stretched to the full view; super.onDraw is not called.
	 */
	protected void onDraw(Canvas canvas) {
		if (getBackground() != null) {
			getBackground().setBounds(0, 0, getWidth(), getHeight());
			getBackground().draw(canvas);
		}
	}

	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// This runs after super.onLayout so that getWidth reflects the new size when the deferred
		// build is retried.
		updateShader();
	}

	public void refreshDrawableState() {
		super.refreshDrawableState();
		invalidate();
	}

	public void setBgColor(int color) {
		// The comparison happens before alpha is forced, so a translucent value such as 0x80FF0000
		// is stored as 0xFFFF0000 and later calls with the same translucent value repaint again.
		if (this.bgColor != color) {
			this.bgColor = color;
			this.bgColor |= 0xFF000000;
			this.bgPaint.setColor(this.bgColor);
			invalidate();
		}
	}

	/**
	 * Only triggers a redraw; an already built shader keeps the bgWidth it was built with.
	 */
	public void setBgWidth(int width) {
		this.bgWidth = width;
		invalidate();
	}

	public void setBorderColor(int color) {
		if (color != this.borderColor) {
			this.borderColor = color;
			this.borderColor |= 0xFF000000;
			this.borderPaint.setColor(this.borderColor);
			invalidate();
		}
	}

	public void setBorderWidth(int width) {
		this.borderWidth = width;
		invalidate();
	}

	public void setImageBitmap(Bitmap bitmap) {
		// imageResource is cleared here and again in setImageDrawable.
		this.imageResource = 0;
		setImageDrawable(new BitmapDrawable(getResources(), bitmap));
	}

	public void setImageDrawable(Drawable drawable) {
		// A null drawable is ignored, which keeps the previous image and shader.
		if (drawable != null) {
			this.imageResource = 0;
			this.image = drawable;
			// The shader is rebuilt immediately; if width is still 0 the build is skipped and left
			// to onLayout.
			buildShader();
			invalidate();
		}
	}

	public void setImageResource(int resId) {
		// Reloading the same id is skipped. imageResource is assigned after setImageDrawable
		// because that call resets it to 0.
		if (this.imageResource != resId) {
			setImageDrawable(getResources().getDrawable(resId));
			this.imageResource = resId;
		}
	}

	/**
	 * This takes effect only when the shader is next built, such as on the next image set;
	 * invalidate alone does not rebuild it.
	 */
	public void setTileMode_X(Shader.TileMode tileMode) {
		this.tileModeX = tileMode;
		invalidate();
	}

	public void setTileMode_Y(Shader.TileMode tileMode) {
		this.tileModeY = tileMode;
		invalidate();
	}
}
