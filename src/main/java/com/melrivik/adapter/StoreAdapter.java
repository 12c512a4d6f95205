/*
 * Shows store items as rows of side-by-side slots and drives the exchange check. A slot's buy
 * button records the chosen item in selectedItem and shows loading. onDataLoaded, this adapter's
 * override of a base hook, then starts a CountLoader for that item. StoreExchangeCallback compares
 * the loaded count with the user's score and opens the exchange details. selectedItem and request
 * are shared with those two helper classes.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.ScoredItem;
import com.melrivik.data.remote.model.CountLoader;
import com.melrivik.utils.ViewUtils;

import java.util.List;

public class StoreAdapter extends BaseListAdapter {
	/**
	 * This is set by StoreBuyClickListener and read by loadStoreList and the callback, so it must
	 * be set before loading starts.
	 */
	ScoredItem selectedItem;
	/**
	 * This holds the running loader; the callback reads its count and sets it back to null.
	 */
	CountLoader request;

	public StoreAdapter(Context context, List items) {
		super(context, items);

	}

	/**
	 * This dereferences selectedItem, so it must only run after a buy click has set it, or it
	 * throws NullPointerException.
	 */
	private void loadStoreList() {
		request = new CountLoader(context, selectedItem.itemId, new StoreExchangeCallback(this));
		request.execute();
	}

	@Override
	public View createView(Context context, int position, View view) {

		return ViewUtils.inflateView(context, R.layout.activity_store_content);
	}

	@Override
	protected void onDataLoaded() {
		loadStoreList();

	}

	@Override
	public void bindView(Context context, int position, View view) {
		ViewGroup content = (ViewGroup) view.findViewById(R.id.activity_store_item_content);

		// The number of slots per row comes from the layout's child count, while getCount assumes
		// two.
		int count = content.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = content.getChildAt(i);
			// Each slot is first made visible again, so a slot hidden on an earlier bind of this
			// reused view shows again.
			child.setVisibility(View.VISIBLE);
			// This maps the row and slot to a list index. With two slots, row 1 slot 0 is index 2.
			int location = count * position + i;
			// With 5 items, row 2 slot 1 maps to index 5, which equals the size, so that slot is
			// hidden and the loop stops.
			if (items.size() == location) {
				child.setVisibility(View.INVISIBLE);
				break;
			}
			ScoredItem info = (ScoredItem) items.get(location);

			ImageView icon = (ImageView) child.findViewById(R.id.activity_store_item_icon);
			com.melrivik.utils.ImageUtils.displayImage(info.itemImage, icon,
					com.melrivik.utils.ImageUtils.getBasicOptions());
			((TextView) child.findViewById(R.id.activity_store_item_name)).setText(info.itemName);
			((TextView) child.findViewById(R.id.activity_store_item_price)).setText(String.valueOf(info.score));
			((TextView) child.findViewById(R.id.activity_store_item_num)).setText("剩余:" + info.num + "件");
			// A new listener per slot captures that slot's item, so each button acts on its own
			// product.
			child.findViewById(R.id.activity_store_item_btn).setOnClickListener(new StoreBuyClickListener(this, info));
		}

	}

	// two items per row
	@Override
	public int getCount() {
		// This rounds up. For example, 5 items give 3 rows, 4 give 2, and 0 gives 0.
		return (items.size() % 2 == 0 ? items.size() / 2 : items.size() / 2 + 1);
	}
}
