/*
 * Shows a post's text and a fixed set of image slots, bound in onFinishInflate. setContent hides
 * the text when it is empty and otherwise styles it by isAuthor before setting the text and click
 * action. setImages fills the child slots in order with URLs loaded through the shared
 * ImageLoader.
 */
package com.melrivik.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrivik.R;

import java.util.ArrayList;
import java.util.List;

public class PostItemTypeTxtLayout extends LinearLayout {
	private PostContentView contentView;
	private LinearLayout imageContainer;

	public PostItemTypeTxtLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void initViews(View v) {
		contentView = (PostContentView) v
				.findViewById(R.id.activity_post_comment_item_content);
		imageContainer = (LinearLayout) v
				.findViewById(R.id.activity_post_comment_item_img);
	}

	public void setContent(CharSequence content, OnClickListener onClickAction, boolean isAuthor) {
		if (TextUtils.isEmpty(content)) {
			contentView.setVisibility(View.GONE);
		} else {
			contentView.setVisibility(View.VISIBLE);
			if (isAuthor) {
				// The author variant adds a left drawable, 10 px padding and its own color; the
				// other branch clears both, so a view styled for the author earlier doesn't keep
				// them.
				contentView.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.set_delete, 0, 0, 0);
				contentView.setCompoundDrawablePadding(10);
				contentView.setTextColor(getResources().getColor(
						R.color.common_post_content_color));
			} else {
				contentView.setCompoundDrawablesWithIntrinsicBounds(
						0, 0, 0, 0);
				contentView.setCompoundDrawablePadding(0);
				contentView.setTextColor(getResources().getColor(
						R.color.black));
			}
			contentView.setContent(content, true);
			contentView.setOnClickListener(onClickAction);
		}
	}

	public void setImages(List imgs, DisplayImageOptions options) {
		// URLs are copied into a new list first; imgs must not be null.
		List imgUrls = new ArrayList();
		imgUrls.addAll(imgs);
		if (imgUrls.isEmpty()) {
			imageContainer.setVisibility(View.GONE);
		} else {
			imageContainer.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < imageContainer.getChildCount(); i++) {
			View child = imageContainer.getChildAt(i);
			// Slots beyond the URL count are hidden, and URLs beyond the slot count are ignored.
			// Example: 3 URLs and 4 slots show slots 0 to 2 and hide slot 3. Each slot must
			// contain an activity_post_img ImageView.
			if (imgUrls.size() <= i) {
				child.setVisibility(View.GONE);
			} else {
				child.setVisibility(View.VISIBLE);
				ImageView imgView = (ImageView) child
						.findViewById(R.id.activity_post_img);
				ImageLoader.getInstance().displayImage((String)imgUrls.get(i), imgView, options);
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Drops the click action on detach so the content view no longer holds it.
		if (contentView != null) {
			contentView.setOnClickListener(null);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews(this);
	}
}
