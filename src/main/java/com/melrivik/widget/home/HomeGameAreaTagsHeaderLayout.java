package com.melrivik.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivik.R;

/**
 * Bar above a game area's lists with the selected tag's name and an arrow. The name and the arrow
 * ask to flip the tag panel, the rest of the bar asks to close it; the callback sets the state.
 */
public class HomeGameAreaTagsHeaderLayout extends LinearLayout {

	GameAreaTagsExpandCallback callback;
	/**
	 * The listeners read this flag; within this class only setExpanded writes it.
	 */
	boolean expanded;
	private TextView nameView;
	private ImageView arrowView;

	public HomeGameAreaTagsHeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		nameView = new TextView(context);
		nameView.setOnClickListener(new GameAreaTagsHeaderExpandListener(this));
		addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		arrowView = new ImageView(context);
		// The bar starts collapsed, with the arrow pointing down and expanded false.
		arrowView.setImageResource(R.drawable.game_xiala);
		arrowView.setOnClickListener(new GameAreaTagsHeaderToggleListener(this));
		addView(arrowView, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		// Clicks outside the name and the arrow land here, since those children consume their own
		// clicks.
		setOnClickListener(new GameAreaTagsHeaderClickListener(this));
	}

	public void setHomeGameAreaTagsHeaderLayoutAction(GameAreaTagsExpandCallback callback) {
		this.callback = callback;
	}

	public void setTagName(String name) {
		nameView.setText(name);
	}

	/**
	 * The arrow points up while the panel is open.
	 */
	public void setExpanded(boolean expanded) {
		// Only the flag and the arrow change; no callback is called from here.
		this.expanded = expanded;
		arrowView.setImageResource(expanded ? R.drawable.game_shangla : R.drawable.game_xiala);
	}
}
