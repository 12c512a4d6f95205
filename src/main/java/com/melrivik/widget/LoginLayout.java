package com.melrivik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.melrivik.R;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;

/**
 * Frame with two mutually exclusive states, a logging-in panel and a not-logged-in button.
 * showLoggingIn and showUnlogin each make the frame visible, show one of the two and hide the
 * other, while hide removes the whole frame.
 */
public class LoginLayout extends FrameLayout implements ContextCleanable {
	private View loggingInLayout;
	private View unloginButton;

	public LoginLayout(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		ContextCleanupRegistry.getInstance().registerCleanable(context,this);
	}

	private void bindViews(View view) {
		loggingInLayout = view.findViewById(R.id.layout_logining_layout);
		unloginButton = view.findViewById(R.id.layout_unlogin_btn);
	}

	/**
	 * Clears the button's click listener before dropping the reference, so the listener is no
	 * longer held by the button.
	 */
	@Override
	public void cleanup() {
		if (unloginButton != null) {
			unloginButton.setOnClickListener(null);
			unloginButton = null;
		}
		loggingInLayout = null;
	}

	public void hide() {
		setVisibility(GONE);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews(this);
	}

	/**
	 * Needs inflation to have bound unloginButton and must come before cleanup, which nulls it.
	 */
	public void setUnloginClick(View.OnClickListener listener) {
		unloginButton.setOnClickListener(listener);
	}

	public void showLoggingIn() {
		setVisibility(VISIBLE);
		loggingInLayout.setVisibility(VISIBLE);
		unloginButton.setVisibility(GONE);
	}

	public void showUnlogin() {
		setVisibility(VISIBLE);
		unloginButton.setVisibility(VISIBLE);
		loggingInLayout.setVisibility(GONE);
	}
}
