/*
 * Shows system push messages as text rows, one PushMessage per row, attaching a new click listener
 * to every row on each bind.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.content.PushMessage;
import com.melrivik.utils.ViewUtils;

import java.util.List;

public class SystemMsgAdapter extends BaseListAdapter {
	public SystemMsgAdapter(Context context, List<?> items) {
		super(context, items);
	}

	@Override
	public View createView(Context context, int index, View view) {
		return ViewUtils.inflateView(context,
				R.layout.fragment_system_msg_item);
	}

	@Override
	public void bindView(Context context, int index, View view) {
		// Every entry must be a PushMessage; the row shows only its message text.
		PushMessage message = (PushMessage) items.get(index);
		TextView textView = (TextView) view
				.findViewById(R.id.fragment_system_msg_item_content);
		textView.setText(message.message);
		view.setOnClickListener(new SystemMsgClickListener(this));
	}

}
