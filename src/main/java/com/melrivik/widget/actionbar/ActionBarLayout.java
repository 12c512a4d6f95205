/*
 * A title bar with a back button, a title kept clear of the side controls, a row of menu items
 * built from resource ids, and an optional search box. Child views are looked up when inflation
 * finishes, and the status bar height is then added to the bar's top padding. Each change to the
 * back button or the menus recomputes the title margins. Menu clicks, search-box touches and the
 * keyboard search action go through small listener classes that read this layout's package fields
 * when the event fires. cleanup, triggered through the context registry, detaches listeners and
 * nulls the views.
 */
package com.melrivik.widget.actionbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;
import com.melrivik.utils.DensityUtils;
import com.melrivik.utils.InputValidator;
import com.melrivik.utils.StatusBarUtils;
import com.melrivik.utils.ViewUtils;

public class ActionBarLayout extends LinearLayout implements ContextCleanable {

	private TextView titleView;
	private ImageView backView;
	private LinearLayout menuLayout;
	EditText searchInput;
	ViewGroup searchLayout;
	private ImageView searchClearView;
	ActionBarMenuListener menuListener;
	private View titleBar;

	/**
	 * Maps each menu resource id to its view. A repeated id replaces the map entry, but both views
	 * stay in menuLayout.
	 */
	private SparseArray menuViews = new SparseArray();

	/**
	 * The click listener carries the resource id and reads menuListener at click time, so the menu
	 * listener may be set later.
	 */
	private void addMenuIcon(Drawable drawable, int id) {
		View view = ViewUtils.inflateView(getContext(), R.layout.layout_menu_icon);
		menuViews.put(id, view);
		menuLayout.addView(view);
		view.setOnClickListener(new MenuIconClickListener(this, id));
		ImageView imageView = (ImageView) view.findViewById(R.id.layout_menu_icon);
		imageView.setImageDrawable(drawable);
		updateTitleMargins();
	}

	private void addMenuText(String text, int id) {
		View view = ViewUtils.inflateView(getContext(), R.layout.layout_menu_text);
		menuViews.put(id, view);
		menuLayout.addView(view);
		view.setOnClickListener(new MenuTextClickListener(this, id));
		TextView textView = (TextView) view.findViewById(R.id.layout_menu_text);
		textView.setText(text);
		updateTitleMargins();
	}

	private void applyStatusBarPadding() {
		//android 4.4 手机状态栏占位
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) && (titleBar != null)) {
			int top = StatusBarUtils.getStatusBarHeight(getContext());
			// The bar grows by the padding, so what it holds keeps the height the layout gives it.
			if (titleBar.getLayoutParams().height > 0) {
				titleBar.getLayoutParams().height += top - titleBar.getPaddingTop();
			}
			titleBar.setPadding(titleBar.getPaddingLeft(), top, titleBar.getPaddingRight(), titleBar.getPaddingBottom());
		}
	}

	private void bindViews(View view) {
		titleBar = view.findViewById(R.id.layout_title);
		titleView = (TextView) view.findViewById(R.id.layout_title_title);
		backView = (ImageView) view.findViewById(R.id.layout_title_back);
		menuLayout = (LinearLayout) view.findViewById(R.id.layout_title_menu);
		searchLayout = (ViewGroup) view.findViewById(R.id.layout_search_input_layout);
		searchInput = (EditText) view.findViewById(R.id.layout_search_input);
		searchClearView = (ImageView) view.findViewById(R.id.layout_search_input_clear);
		InputValidator inputValidator = new InputValidator();
		// The clear icon is optional, so the validator is wired up only when the layout has one.
		if (searchClearView != null) {
			inputValidator.setClearOnClick(searchClearView, searchInput);
			inputValidator.hideOnTextChange(searchClearView, searchInput);
		}
		// Runs here because it needs titleBar to be bound first.
		applyStatusBarPadding();
	}

	/**
	 * Gives the title the same margin on both sides, so its box stays symmetric about the bar's
	 * centre. For example, a visible back button with no menus gives 48dp, and two menus give
	 * 96dp.
	 */
	private void updateTitleMargins() {
		int margin = 0;
		if (backView != null && backView.getVisibility() == VISIBLE) {
			margin = DensityUtils.dpToPx(getContext(), 48);
		}
		if (menuLayout != null) {
			int count = menuLayout.getChildCount();
			if (count > 0) {
				// The menu count replaces the back-button margin rather than adding to it.
				margin = DensityUtils.dpToPx(getContext(), 48 * count);
			}
		}
		// Replaces the title's layout params from XML with fresh RelativeLayout params, so the
		// title's parent must be a RelativeLayout.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.setMargins(margin, 0, margin, 0);
		titleView.setLayoutParams(params);
	}

	public void setBackVisibility(int visibility) {
		backView.setVisibility(visibility);
		updateTitleMargins();
	}

	/**
	 * Chooses text or icon from the resource type name. Other types add nothing, and any exception
	 * during lookup is swallowed, so nothing is added.
	 */
	public void addMenuResource(int resId) {
		try {
			String type = getResources().getResourceTypeName(resId);
			if (type.equals("string")) {
				String text = getResources().getString(resId);
				addMenuText(text, resId);
			} else if (type.equals("drawable")) {
				Drawable drawable = getResources().getDrawable(resId);
				addMenuIcon(drawable, resId);
			}
			updateTitleMargins();
		} catch (Exception ex) {

		}

	}

	@Override
	public void cleanup() {
		// Removes the tap-consuming listener installed by the constructor.
		setOnClickListener(null);
		titleView = null;
		backView = null;
		titleBar = null;
		if (menuLayout != null) {
			menuLayout.removeAllViews();
			menuLayout = null;
		}
		if (searchClearView != null) {
			searchClearView.setOnClickListener(null);
			searchClearView = null;
		}
		if (searchInput != null) {
			searchInput.setOnEditorActionListener(null);
			searchInput = null;
		}
		if (searchLayout != null) {
			searchLayout.setOnClickListener(null);
			searchLayout.removeAllViews();
			searchLayout = null;
		}
		if (menuViews != null) {
			menuViews.clear();
			menuViews = null;
		}
		menuListener = null;
	}

	/**
	 * Returns an empty string when the layout has no search input or after cleanup.
	 */
	public String getSearchKeyword() {
		if (searchInput != null) {
			return searchInput.getText().toString();
		}
		return "";
	}

	public ActionBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Setting any click listener makes the bar clickable, so taps on empty bar space stop
		// here.
		setOnClickListener(new ActionBarClickListener(this));
		ContextCleanupRegistry.getInstance().registerCleanable(context, this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews(this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setOnActionBarMenuAction(ActionBarMenuListener listener) {
		this.menuListener = listener;
	}

	public void setOnBackListener(OnClickListener listener) {
		// INVISIBLE keeps the button's space, but the margin recalculation counts only VISIBLE, so
		// the title margin drops.
		backView.setVisibility(listener == null ? INVISIBLE : VISIBLE);
		if (backView != null) {
			backView.setOnClickListener(listener);
			updateTitleMargins();
		}
	}

	/**
	 * The position must lie between 0 and the current text length.
	 */
	public void setSearchCursorPosition(int position) {
		Selection.setSelection(searchInput.getEditableText(), position);
	}

	public void setSearchHint(String text) {
		searchInput.setHint(text);
		// An empty or null hint hides the whole search box.
		searchLayout.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
	}

	public void setSearchInputEnabled(boolean enabled) {
		// TYPE_NULL turns off text input; TYPE_CLASS_TEXT allows plain text.
		searchInput.setInputType(enabled ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_NULL);
	}

	/**
	 * Makes the input act like a button: SearchTouchListener consumes its touches and clicks
	 * searchLayout on release.
	 */
	public void setSearchLayoutClick(OnClickListener listener) {
		searchLayout.setOnClickListener(listener);
		searchInput.setOnTouchListener(new SearchTouchListener(this));
	}

	public void setSearchMenuAction(SearchMenuListener listener) {
		searchInput.setOnEditorActionListener(
				new SearchEditorListener(this, listener));
	}

	public void setSearchText(String text) {
		searchInput.setText(text);
	}

	public void setTitle(int resId) {
		setTitle(getResources().getString(resId));
	}

	public void setTitle(CharSequence text) {
		titleView.setText(text);
	}
}
