/*
 * Adapts emoji entries for display. Each item is a TextHolder whose text is looked up through the
 * EmojiManager singleton to get a drawable. That drawable is set on a view inflated from the reply
 * emoji item layout.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.melrivik.R;
import com.melrivik.bean.TextHolder;
import com.melrivik.utils.EmojiManager;
import com.melrivik.utils.ViewUtils;

import java.util.List;

public class EmojiAdapter extends BaseListAdapter {

	public EmojiAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public View createView(Context context, int position, View view) {
		return ViewUtils.inflateView(context, R.layout.layout_reply_emoji_item);
	}

	@Override
	public void bindView(Context context, int position, View view) {
		TextHolder holder = (TextHolder) items.get(position);
		// The inflated view itself is cast to ImageView, so the item layout's root must be an
		// ImageView or this cast throws.
		ImageView emoji = ((ImageView) view);
		emoji.setImageDrawable(EmojiManager.getInstance(this.context).getDrawable2(holder.getText()));

	}

}
