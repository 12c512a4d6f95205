/*
 * A custom title bar that looks up its child views once inflation is done and builds a row of menu
 * items from resource ids. onFinishInflate calls initViews, which caches the title, back button,
 * menu row, search row, search input and clear button. The public setters work on those cached
 * fields, and onDetachedFromWindow sets the fields to null. Each menu item is inflated, added to
 * the menu row and recorded in menuViews under its resource id, so that later removal by the same
 * id can find its view. The search input is wired to a clear button through InputValidator, and
 * its editor actions go to a SearchEditorActionListener.
 */
package com.melrivik.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.utils.InputValidator;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.actionbar.ActionBarMenuListener;
import com.melrivik.widget.actionbar.SearchMenuListener;

public class ActionBarLayout extends LinearLayout {
    private ViewGroup searchLayout;
    EditText searchInput;

    private TextView titleView;
    private ImageView backView;
    private LinearLayout menuLayout;
    private ImageView clearView;
    // menu item views keyed by the resource id they were created from
    private SparseArray menuViews;
    public ActionBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        menuViews = new SparseArray();
    }

    /**
     * The view is recorded in menuViews before it is attached, so removal by id can find it. The
     * click listener gets this layout and the id, which lets one handler tell the icons apart.
     */
    private void addIconMenu(Drawable drawable, int i) {
        View view = ViewUtils.inflateView(getContext(), R.layout.layout_menu_icon);
        menuViews.put(i, view);
        menuLayout.addView(view);
        view.setOnClickListener(new MenuIconClickListener(this, i));
        ((ImageView)view.findViewById(R.id.layout_menu_icon)).setImageDrawable(drawable);
    }

    private void addTextMenu(String s, int i) {
        View view = ViewUtils.inflateView(getContext(), R.layout.layout_menu_text);
        menuViews.put(i, view);
        menuLayout.addView(view);
        view.setOnClickListener(new MenuTextClickListener(this, i));
        ((TextView)view.findViewById(R.id.layout_menu_text)).setText(s);
    }

    private void initViews(View view) {
        titleView = (TextView)view.findViewById(R.id.layout_title_title);
        backView = (ImageView)view.findViewById(R.id.layout_title_back);
        menuLayout = (LinearLayout)view.findViewById(R.id.layout_title_menu);
        searchLayout = (ViewGroup)view.findViewById(R.id.layout_search_input_layout);
        searchInput = (EditText)view.findViewById(R.id.layout_search_input);
        clearView = (ImageView)view.findViewById(R.id.layout_search_input_clear);
        InputValidator binder = new InputValidator();
        // The clear button is optional in the layout. Without it, no clear-on-click or
        // hide-on-text binding is made, and the search input works alone.
        if(clearView != null) {
            binder.setClearOnClick(clearView, searchInput);
            binder.hideOnTextChange(clearView, searchInput);
        }
    }

    public void clearSearch() {
        searchInput.getText().clear();
    }

    public void setBackVisibility(int i) {
        backView.setVisibility(i);
    }

    /**
     * Swaps item i for item j. It drops i's view and mapping, then adds j only when j has no entry
     * yet. Calling it twice with the same pair therefore still leaves a single j item.
     */
    public void removeMenuItem(int i, int j) {
        View view = (View)menuViews.get(i);
        menuLayout.removeView(view);
        menuViews.remove(i);
        if(menuViews.get(j) == null) {
            addMenuItem(j);
        }
    }

    /**
     * Each id's view leaves the menu row and its mapping is dropped. No replacement item is added,
     * unlike removeMenuItem.
     */
    public void removeMenuItems(int... ids) {
        for(int i = 0; i < ids.length; i++) {
            View view = (View)menuViews.get(ids[i]);
            menuLayout.removeView(view);
            menuViews.remove(ids[i]);
        }

    }

    /**
     * The kind of item is chosen by the resource type name. A string resource becomes a text item
     * showing its text, and a drawable becomes an icon item. Any other type adds nothing. Every
     * exception, such as an unknown id, is caught and discarded, so a bad id simply leaves the
     * menu unchanged.
     */
    public void addMenuItem(int i) {
        try {
            String s = getResources().getResourceTypeName(i);
            if(s.equals("string")) {
                addTextMenu(getResources().getString(i), i);
            } else
            if(s.equals("drawable")) {
                addIconMenu(getResources().getDrawable(i), i);
            }
        }
        catch(Exception e1) { }
    }

    /**
     * Returns an empty string instead of failing when the layout has no search input.
     */
    public String getSearchKeyword() {
        if(searchInput != null) {
            return searchInput.getText().toString();
        } else {
            return "";
        }
    }

    /**
     * Releases cached views, listeners and the id map. It also empties the menu and search rows,
     * so a later attach starts with no menu items and no search children.
     */
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        titleView = null;
        backView = null;
        if(menuLayout != null) {
            menuLayout.removeAllViews();
            menuLayout = null;
        }
        if(clearView != null) {
            clearView.setOnClickListener(null);
            clearView = null;
        }
        if(searchInput != null) {
            searchInput.setOnEditorActionListener(null);
            searchInput = null;
        }
        if(searchLayout != null) {
            searchLayout.removeAllViews();
            searchLayout = null;
        }
        if(menuViews != null) {
            menuViews.clear();
            menuViews = null;
        }
        // The menu listener is dropped too, so it must be set again if the view is attached again.
        menuActionListener = null;
    }

    /**
     * initViews needs the XML children to exist, so it runs only after inflation has finished.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews(this);
    }

    protected void onMeasure(int i, int j) {
        super.onMeasure(i, j);
    }

    /**
     * Receives menu actions. It is set through setOnActionBarMenuAction and cleared on detach.
     */
    ActionBarMenuListener menuActionListener;

    public void setOnActionBarMenuAction(ActionBarMenuListener menuactionlistener) {
        menuActionListener = menuactionlistener;
    }

    public void setOnBackListener(android.view.View.OnClickListener onclicklistener) {
        ImageView imageview = backView;
        int visibility;
        // With no listener the back button becomes INVISIBLE and keeps its space in the bar. A
        // listener makes it VISIBLE.
        if(onclicklistener == null) {
            visibility = View.INVISIBLE;
        } else {
            visibility = View.VISIBLE;
        }
        // The visibility and the listener are applied only when the layout has a back button.
        if(backView != null) {
            imageview.setVisibility(visibility);
            backView.setOnClickListener(onclicklistener);
        }
    }

    /**
     * Places the search cursor at character index i of the current text, so i must lie within the
     * text's length.
     */
    public void setSearchCursorPosition(int i) {
        Selection.setSelection(searchInput.getEditableText(), i);
    }

    public void setSearchHint(String s) {
        searchInput.setHint(s);
        // A null or empty hint hides the whole search row with GONE.
        searchLayout.setVisibility(!TextUtils.isEmpty(s) ? View.VISIBLE : View.GONE);
    }

    /**
     * Wraps the caller's listener together with this layout, so editor actions from the search
     * input reach that listener.
     */
    public void setSearchMenuAction(SearchMenuListener onsearchmenuaction){
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this, onsearchmenuaction));
    }

    public void setSearchText(String s) {
        searchInput.setText(s);
    }

    /**
     * Resolves the string resource and delegates to the CharSequence overload.
     */
    public void setTitle(int i) {
        setTitle(getResources().getString(i));
    }

    public void setTitle(CharSequence sequence) {
        titleView.setText(sequence);
    }

}
