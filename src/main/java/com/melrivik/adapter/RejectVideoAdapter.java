/*
 * Lists rejected posts with icon, title and refusal reason. Tapping a row's content toggles an
 * inline menu with delete and, when editable, modify. The menu state lives in openMenu and
 * openedId, which MenuToggleClickListener also changes. Owner actions go out through the listener,
 * and hideMenu closes whichever menu is open.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.PostAuditBean;
import com.melrivik.utils.ImageUtils;
import com.melrivik.utils.ViewUtils;

import java.util.List;

public class RejectVideoAdapter extends BaseListAdapter {

    OnRejectVideoActionListener listener;
    /**
     * The menu view currently shown; it is meaningful only while openedId is not "-1".
     */
    View openMenu;
    /**
     * The post id of the row whose menu is open, or "-1" when none is.
     */
    String openedId = "-1";
    private boolean editable;

    public RejectVideoAdapter(Context context, List gifts, boolean can, OnRejectVideoActionListener listener) {
        super(context, gifts);
        this.listener = listener;
        editable = can;
    }

    @Override
    public View createView(Context context, int position, View convertView) {
        return ViewUtils.inflateView(this.context, R.layout.fragment_reject_video_item);
    }

    @Override
    public void bindView(final Context context, int position, View convertView) {
        final PostAuditBean gift = (PostAuditBean) items.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.fragment_reject_video_item_icon);
        TextView name = (TextView) convertView.findViewById(R.id.fragment_reject_video_item_name);
        TextView reason = (TextView) convertView.findViewById(R.id.fragment_reject_video_item_reason);

        ImageUtils.displayImage(gift.postIcon, icon, ImageUtils.getVideoIconOptions());
        name.setText(gift.postTitle);
        reason.setText(gift.refuseReason);

        View menuLayout = convertView.findViewById(R.id.fragment_reject_video_item_menu_layout);
        // Rows are recycled, so visibility is recomputed from openedId rather than kept from the
        // last post bound to this view.
        menuLayout.setVisibility(openedId.equals(gift.postId) ? View.VISIBLE : View.GONE);
        convertView.findViewById(R.id.fragment_reject_video_item_content).setOnClickListener(new MenuToggleClickListener(this, menuLayout, gift, position));

        bindMenu(convertView, gift);
    }

    public boolean hideMenu() {
        // Returns true only when it has actually closed a visible menu.
        if (openMenu != null && openMenu.getVisibility() == View.VISIBLE) {
            openMenu.setVisibility(View.GONE);
            openedId = "-1";
            return true;
        } else {
            return false;
        }
    }

    public void bindMenu(View holder, final PostAuditBean gift) {
        holder.findViewById(R.id.fragment_reject_video_item_delete).setOnClickListener(new DeleteClickListener(this, gift));
        // When not editable, the modify button and its divider are hidden. When editable, they are
        // not made visible here, so the layout's default state applies.
        if (!editable) {
            holder.findViewById(R.id.layout_user_menu_item_divider).setVisibility(View.GONE);
            holder.findViewById(R.id.fragment_reject_video_item_modity).setVisibility(View.GONE);
        } else {
            holder.findViewById(R.id.fragment_reject_video_item_modity).setOnClickListener(new ModifyClickListener(this, gift));
        }
    }
}
