package com.melrivik.mine;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.melrivik.R;

/** Steps the mine tab's tests share. */
final class MineSteps {

	private MineSteps() {
	}

	/** Appends to the reply bar's text, as typing does. */
	static void type(Activity activity, String text) {
		type(activity.getWindow().getDecorView(), text);
	}

	static void type(View root, String text) {
		((EditText) root.findViewById(R.id.layout_reply_content)).getText().append(text);
	}

	/** The rows of a list's adapter, without its headers and footers. */
	static int rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}
}
