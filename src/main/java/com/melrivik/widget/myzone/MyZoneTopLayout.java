/*
 * Draws the header of a user zone: a full-size background painted in onDraw, plus avatar, name,
 * level, fans, signature, grade tag, post link and sex icon filled by setUserInfo. Views are bound
 * after inflation, and setUserInfo checks most of them for null, since cleanup clears the
 * references.
 */
package com.melrivik.widget.myzone;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;
import com.melrivik.utils.ImageUtils;
import com.melrivik.view.GradeTextView;

/**
 * The layout of the top part of user zone. (include icon, nick name, fans,
 * explanations and so on.)
 * 
 */
public class MyZoneTopLayout extends RelativeLayout implements ContextCleanable {

	/**
	 * Loaded once in the constructor and stretched to the view's current size on every draw.
	 */
	private Drawable background;

	// top component views
	private ImageView iconView;// avatar
	private TextView nameView;// nick name
	private TextView levelView;// level
	private TextView fansView;// fans
	private TextView signatureView;// signature
	private GradeTextView tipView;// tip
	private TextView postView;// post
	private ViewGroup explainContainer;// container for tip and post views

	// sex icon
	private ImageView sexIcon;

	private void bindViews(View v) {
		iconView = (ImageView) v.findViewById(R.id.activity_my_zone_layout_icon);
		nameView = (TextView) v.findViewById(R.id.activity_my_zone_layout_name);
		levelView = (TextView) v.findViewById(R.id.activity_my_zone_layout_level);
		fansView = (TextView) v.findViewById(R.id.activity_my_zone_layout_fans);
		signatureView = (TextView) v.findViewById(R.id.activity_my_zone_layout_signure);
		tipView = (GradeTextView) v.findViewById(R.id.activity_my_zone_layout_tip);
		postView = (TextView) v.findViewById(R.id.activity_my_zone_layout_post);
		explainContainer = (ViewGroup) v.findViewById(R.id.activity_my_zone_layout_explain);
		sexIcon = (ImageView) v.findViewById(R.id.activity_my_zone_layout_sex);
	}

	/**
	 * Set the base information of user.
	 */
	public void setUserInfo(String userId, int userType, String icon,
			String userName, String level, String fans, String signature,
			String tagText, int grade, String postCount,
			final String postTitle, int sex) {

		// avatar
		if (iconView != null) {
			ImageUtils.displayImage(icon, iconView, ImageUtils.getAvatarOptions());
		}

		if (nameView != null) {
			nameView.setText(userName);
		}

		if (levelView != null) {
			levelView.setText(level);
		}

		if (fansView != null) {
			fansView.setText("粉丝：" + fans);
		}

		if (signatureView != null) {
			// An empty or null signature is replaced by a fixed placeholder sentence.
			signature = TextUtils.isEmpty(signature) ? "小伙伴还有些害羞，给ta点时间吧~"
					: signature;
			signatureView.setText(signature);
		}

		// tag in top
		boolean hasTip = false;
		// The tag shows only when tagText is non-empty, but its text and grade styling are applied
		// either way.
		if (!TextUtils.isEmpty(tagText)) {
			hasTip = true;
		}
		if (tipView != null) {
			tipView.setVisibility(hasTip ? View.VISIBLE : View.GONE);
			tipView.setText(tagText);
			tipView.applyGrade(grade, true, true);
		}

		// post
		final boolean hasPost;
		// A null, empty or "0" count hides the post link; any other string, even "00", counts as
		// having posts.
		if (TextUtils.isEmpty(postCount) || postCount.equals("0")) {
			hasPost = false;
		} else {
			hasPost = true;
		}
		if (postView != null) {
			postView.setVisibility(hasPost ? View.VISIBLE : View.GONE);
			// The listener gets the user name and post count and is attached even when the link is
			// hidden.
			postView.setOnClickListener(new TopLinkClickListener(this, userName,
					postCount));
		}

		// The explanation container is only switched to visible here, when a tag or posts exist.
		if (hasTip || hasPost) {
			explainContainer.setVisibility(View.VISIBLE);
		}

		if (sexIcon != null) {
			// Sex value 2 selects the girl icon; every other value, including 0, selects the boy
			// icon, and the icon is shown in both cases.
			if (sex == 2) {
				sexIcon.setVisibility(View.VISIBLE);
				sexIcon.setImageResource(R.drawable.girl);
			} else {
				sexIcon.setVisibility(View.VISIBLE);
				sexIcon.setImageResource(R.drawable.boy);
			}
		}

	}

	@Override
	public void cleanup() {
		background = null;
		iconView = null;
		nameView = null;
		levelView = null;
		fansView = null;
		signatureView = null;
		tipView = null;
		explainContainer = null;
		if (postView != null) {
			postView.setOnClickListener(null);
			postView = null;
		}
	}

	public MyZoneTopLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// ViewGroups skip onDraw by default; clearing this flag lets the custom background be
		// painted.
		setWillNotDraw(false);
		background = getResources().getDrawable(R.drawable.person_top_bg);
		ContextCleanupRegistry.getInstance().registerCleanable(context, this);
	}

	public TextView getUserName() {
		return nameView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Drawing after super.onDraw but before children are dispatched keeps the background
		// underneath the child views.
		super.onDraw(canvas);
		if (background != null) {
			background.setBounds(0, 0, getWidth(), getHeight());
			background.draw(canvas);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews(this);
	}

}
