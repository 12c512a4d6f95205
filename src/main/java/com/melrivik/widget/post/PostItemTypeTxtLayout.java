/*
 * Shows a post's text and images inside a layout whose image slots already exist. setContent
 * styles or hides the text, and setImages fills the slots in order and hides the rest. Child views
 * are found in onFinishInflate, and both setters need that to have run and cleanup not to have.
 */
package com.melrivik.widget.post;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.melrivik.R;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;
import com.melrivik.utils.ImageUtils;
import com.melrivik.view.PostContentView;

import java.util.ArrayList;
import java.util.List;

public class PostItemTypeTxtLayout extends LinearLayout implements ContextCleanable {

	private LinearLayout imageContainer;
	private PostContentView contentView;

	public PostItemTypeTxtLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		ContextCleanupRegistry.getInstance().registerCleanable(context, this);
	}

	private void bindViews(View root) {
		contentView = (PostContentView) root.findViewById(R.id.activity_post_comment_item_content);
		imageContainer = (LinearLayout) root.findViewById(R.id.activity_post_comment_item_img);
	}

	/**
	 * Empty or null content hides the text and ignores the other arguments. isNeedDelete adds the
	 * delete icon with 10 px padding and the content colour; otherwise there is no icon and the
	 * text is black.
	 */
	public void setContent(CharSequence content, OnClickListener listener, boolean isNeedDelete) {
		if (TextUtils.isEmpty(content)) {
			contentView.setVisibility(View.GONE);
		} else {
			contentView.setVisibility(View.VISIBLE);
			if (isNeedDelete) {
				contentView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.set_delete, 0, 0, 0);
				contentView.setCompoundDrawablePadding(10);
				contentView.setTextColor(getResources().getColor(R.color.common_post_content_color));
			} else {
				contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				contentView.setCompoundDrawablePadding(0);
				contentView.setTextColor(getResources().getColor(R.color.black));
			}
			contentView.setRichText(content, true);
			// A null listener removes any earlier click handler.
			contentView.setOnClickListener(listener);
		}

	}

	public void setImages(List imageUrl, DisplayImageOptions options) {
		// The urls are copied, so imageUrl must be non-null. The number of images shown is capped
		// by the slots, not by the list.
		List image = new ArrayList<>();
		String string;
		image.addAll(imageUrl);
		if (image.isEmpty()) {
			imageContainer.setVisibility(View.GONE);
		} else {
			imageContainer.setVisibility(View.VISIBLE);
		}
		// Slots beyond the list are hidden: 3 slots and 2 urls show slots 0 and 1 and hide slot 2,
		// and a fourth url would be ignored.
		for (int i = 0; i < imageContainer.getChildCount(); i++) {
			View v = imageContainer.getChildAt(i);
			if (image.size() <= i) {
				v.setVisibility(View.GONE);
			} else {
				v.setVisibility(View.VISIBLE);
				// Each slot must hold an ImageView with this id, and each url must be a String.
				ImageView iv = (ImageView) v.findViewById(R.id.activity_post_img);
				string = (String) image.get(i);
				ImageUtils.displayImage(string, iv, options);
			}

		}
	}

	/**
	 * Clears the text's click listener and removes the image slots before dropping both
	 * references.
	 */
	@Override
	public void cleanup() {
		if (contentView != null) {
			contentView.setOnClickListener(null);
			contentView = null;
		}
		if (imageContainer != null) {
			imageContainer.removeAllViews();
			imageContainer = null;
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews((View) this);
	}
	
	
}
