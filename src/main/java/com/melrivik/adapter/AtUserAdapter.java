/*
 * Shows a list of users who can be mentioned, with an avatar and a name on each row. A tapped user
 * is passed to an AtUserListener through a per-row AtUserClickListener. After cancelLoading drops
 * the listener, taps do nothing.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.listener.AtUserListener;
import com.melrivik.utils.ImageUtils;
import com.melrivik.utils.ViewUtils;
import com.melrivik.widget.atuser.AtUserSpanBean;

import java.util.List;

public class AtUserAdapter extends BaseListAdapter {

    /**
     * Package-visible so AtUserClickListener can read it when a tap happens; it is null after
     * cancelLoading.
     */
    AtUserListener listener;

    public AtUserAdapter(Context context, List items, AtUserListener listener) {
        super(context, items);
        this.listener = listener;
    }

    @Override
    public View createView(Context context, int position, View convertView) {
        return ViewUtils.inflateView(context, R.layout.activity_at_user_item);
    }

    @Override
    public void bindView(Context context, int position, View view) {
        AtUserSpanBean item = (AtUserSpanBean) items.get(position);
        ImageView icon = (ImageView) view.findViewById(R.id.activity_at_user_item_icon);
        TextView name = (TextView) view.findViewById(R.id.activity_at_user_item_name);
        ImageUtils.displayImage(item.icon, icon, ImageUtils.getAvatarOptions());
        name.setText(item.userName);
        // A new listener is made on each bind, so a recycled row reports the item it shows now and
        // not the one it showed before.
        view.setOnClickListener(new AtUserClickListener(this, item));
    }

    @Override
    public void cancelLoading() {
        super.cancelLoading();
        listener = null;
    }
}
