/*
 * Lists gifts the user already holds, each with icon, title, content and cdkey, using the same
 * obtained layout as GiftAdapter. A tap on the row goes to ShareGiftClickListener, and a tap on
 * the button goes to CopyGiftClickListener.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.GiftCodeBean;
import com.melrivik.utils.AppPrefs;
import com.melrivik.utils.ImageUtils;
import com.melrivik.utils.ViewUtils;

import java.util.List;

public class ObtainedGiftAdapter extends BaseListAdapter {

    public ObtainedGiftAdapter(Context context, List gifts) {
        super(context, gifts);
    }

    @Override
    public View createView(Context context, int position, View convertView) {
        // Every row uses one layout, so any recycled view can be rebound.
        return ViewUtils.inflateView(this.context, R.layout.layout_gift_obtained);
    }

    @Override
    public void bindView(final Context context, int position, View holder) {
        GiftCodeBean gift = (GiftCodeBean) items.get(position);
        holder.setOnClickListener(new ShareGiftClickListener(this, gift));
        ImageView icon = (ImageView) holder.findViewById(R.id.layout_gift_obtain_icon);
        ImageUtils.displayImage(gift.icon, icon, ImageUtils.getSquareCornerOptions());
        TextView name = (TextView) holder.findViewById(R.id.layout_gift_obtain_name);
        name.setText(gift.title);
        TextView infos = (TextView) holder.findViewById(R.id.layout_gift_obtain_infos);
        infos.setText(gift.content);

        TextView cdkey = (TextView) holder.findViewById(R.id.layout_gift_obtain_cdkey);

        // The serial saved on the device for this gift id takes priority. The bean's serialNum is
        // used only when the saved value is null or empty.
        String serialNum = AppPrefs.getGiftSerialNum(this.context, gift.giftId);
        if (TextUtils.isEmpty(serialNum)) serialNum = gift.serialNum;
        cdkey.setText(this.context.getString(R.string.text_cdkey, serialNum));

        View btn = holder.findViewById(R.id.layout_gift_obtain_btn);
        // Listeners are rebuilt on each bind, so a recycled row acts on the gift it currently
        // shows.
        btn.setOnClickListener(new CopyGiftClickListener(this, gift));
    }
}
