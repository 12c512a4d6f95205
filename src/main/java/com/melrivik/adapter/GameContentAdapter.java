/*
 * Shows one row per game: icon, name, description, a video-count line with the 24-hour count
 * highlighted, and a follow toggle. Tapping a row opens that game's video detail.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.GameBean;
import com.melrivik.utils.ImageUtils;
import com.melrivik.utils.InputValidator;
import com.melrivik.utils.ViewUtils;
import com.melrivik.view.AttentionGameView;

import java.util.List;

public class GameContentAdapter extends BaseListAdapter {

    public GameContentAdapter(Context context, List friends) {
        super(context, friends);
    }

    @Override
    public View createView(Context context, int position, View convertView) {
        // Inflates with the adapter's own context rather than the parameter.
        return ViewUtils.inflateView(this.context, R.layout.fragment_game_content_item);
    }

    @Override
    public void bindView(final Context context, int position, View holder) {
        final GameBean friend = (GameBean) items.get(position);

        ImageView icon = (ImageView) holder.findViewById(R.id.fragment_game_content_item_icon);
        TextView name = (TextView) holder.findViewById(R.id.fragment_game_content_item_name);
        TextView dec = (TextView) holder.findViewById(R.id.fragment_game_content_item_dec);
        TextView count = (TextView) holder.findViewById(R.id.fragment_game_content_item_video_count);
        AttentionGameView gaemView = (AttentionGameView) holder.findViewById(R.id.fragment_attention_friend_item_video_attention);

        ImageUtils.displayImage(friend.gameIcon, icon, ImageUtils.getSquareCornerOptions());
        name.setText(friend.gameName);
        dec.setText(friend.gameDesc);

        InputValidator inputValidator = new InputValidator();
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // Example: videoCount 12 and hourCount 3 give "共有12部视频(24小时:  3部)", with the 3 in the
        // basic theme color.
        stringBuilder.append("共有").append(friend.videoCount).append("部视频");
        int highLightColor = this.context.getResources().getColor(R.color.common_basic_color);
        SpannableString countStr = inputValidator.colorText(friend.hourCount, highLightColor);
        stringBuilder.append("(24小时:").append("  ").append(countStr).append("部)");
        count.setText(stringBuilder);

        // Binds as followed only when follow is 1; any other value binds as not followed.
        gaemView.bind(friend.gameId, friend.follow == 1);

        // A new listener is attached on each bind, so a recycled row always opens the game it
        // currently shows.
        holder.setOnClickListener(new GameContentClickListener(this, friend));
    }

}
