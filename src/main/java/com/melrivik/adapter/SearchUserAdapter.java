/*
 * Shows one row per user search result: avatar, name, game names, an upload summary with
 * highlighted counts, a follow toggle, the follower count and an auth badge. Each bind reads the
 * user at the position and sets every one of these views, so a recycled row carries nothing over.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.UserCardBean;
import com.melrivik.utils.ImageUtils;
import com.melrivik.utils.InputValidator;
import com.melrivik.utils.ViewUtils;
import com.melrivik.view.AttentionView;

import java.util.List;

public class SearchUserAdapter extends BaseListAdapter {

    public SearchUserAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public View createView(Context context, int position, View convertView) {
        return ViewUtils.inflateView(this.context, R.layout.fragment_search_user_item_layout);
    }

    @Override
    public void bindView(Context context, int position, View holder) {
        ImageView icon = (ImageView) holder.findViewById(R.id.fragment_search_user_item_layout_icon);
        TextView name = (TextView) holder.findViewById(R.id.fragment_search_user_item_layout_name);
        TextView info = (TextView) holder.findViewById(R.id.fragment_search_user_item_layout_info);
        TextView grade = (TextView) holder.findViewById(R.id.fragment_search_user_item_layout_grade);
        ImageView authIcon = (ImageView) holder.findViewById(R.id.fragment_search_user_item_layout_is_auth);

        UserCardBean user = (UserCardBean) items.get(position);

        ImageUtils.displayImage(user.userIcon, icon, ImageUtils.getAvatarOptions());
        name.setText(user.userName);
        info.setText(user.gameNames);

        // Both counts get the basic theme color through InputValidator.colorText.
        int highLightColor = this.context.getResources().getColor(R.color.common_basic_color);
        InputValidator inputValidator = new InputValidator();
        SpannableString count = inputValidator.colorText(user.videoCount, highLightColor);
        SpannableString extractCount = inputValidator.colorText(user.videoEssenceCount, highLightColor);

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // Example: videoCount 20 and videoEssenceCount 4 give "共上传20部,其中精华4部", with 20 and 4
        // highlighted.
        stringBuilder.append("共上传").append(count);
        stringBuilder.append("部,其中精华").append(extractCount).append("部");
        grade.setText(stringBuilder);

        AttentionView attentionView = (AttentionView) holder.findViewById(R.id.fragment_search_user_item_layout_attention);
        // Binds as followed only when follow is 1; any other value binds as not followed.
        attentionView.bind(user.userId, user.follow == 1);

        ((TextView) holder.findViewById(R.id.fragment_search_user_item_layout_attention_nums)).setText(user.fans + "人关注");
        // The badge shows only when auth is 1 and is hidden otherwise, so a reused row never keeps
        // the previous user's badge.
        if (user.auth == 1) {
            authIcon.setVisibility(View.VISIBLE);
        } else {
            authIcon.setVisibility(View.GONE);
        }
    }
}
