/*
 * Shows a user's authentication block: a type line prefixed with a localized label, and an
 * introduction led by the game_attestation drawable. Child views are bound once inflation
 * finishes, setAuth fills them, and cleanup drops the references.
 */
package com.melrivik.widget.myzone;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;

/**
 * The layout of the authentication part of user zone. (auth, introduction)
 * 
 */
public class MyZoneAuthLayout extends LinearLayout implements ContextCleanable {

	private TextView typeView;
	private TextView introView;

	private void bindViews(View v) {
		typeView = (TextView) v
				.findViewById(R.id.activity_my_zone_layout_introduction_type);
		introView = (TextView) v
				.findViewById(R.id.activity_my_zone_layout_introduction);
	}

	/**
	 * Only auth == 1 makes the block visible, but the texts are filled for any value, so a later
	 * visible state still shows current data.
	 */
	public void setAuth(int auth, String type, String intro) {
		if (auth == 1) {
			setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.GONE);
		}
		typeView.setText(getContext().getString(R.string.text_auth_type)
				+ type);

		SpannableStringBuilder span = new SpannableStringBuilder();
		SpannableString imgSpan = new SpannableString("image");
		Drawable d = getContext().getResources().getDrawable(
				R.drawable.game_attestation);
		// An ImageSpan draws its drawable within the drawable's bounds, so these are set to its
		// intrinsic size; the span covers all five placeholder characters, which the image
		// replaces on screen.
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		ImageSpan is = new ImageSpan(d);
		imgSpan.setSpan(is, 0, imgSpan.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.append(imgSpan);
		span.append("  ");
		span.append(intro);

		introView.setText(span);
	}

	@Override
	public void cleanup() {
		typeView = null;
		introView = null;
	}

	public MyZoneAuthLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		ContextCleanupRegistry.getInstance().registerCleanable(context,this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews(this);
	}

}
