/*
 * Binds FansBean items into list rows. createView inflates a row. bindView fills it with the
 * avatar, the name, a sentence with coloured upload and essence counts, and the game titles. It
 * then sets a click listener that receives the adapter and the bean.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.FansBean;
import com.melrivik.utils.ImageUtils;
import com.melrivik.utils.InputValidator;
import com.melrivik.utils.ViewUtils;

import java.util.List;

public class FansListAdapter extends BaseListAdapter {

    public FansListAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public View createView(Context context, int position, View convertView) {
        // Inflates a new row with the adapter's stored context, ignoring both convertView and the
        // context parameter.
        return ViewUtils.inflateView(this.context, R.layout.activity_fans_item);
    }

    @Override
    public void bindView(Context context, int position, View convertView) {
        ImageView userIcon = (ImageView) convertView.findViewById(R.id.activity_fans_item_icon);
        TextView userName = (TextView) convertView.findViewById(R.id.activity_fans_item_name);
        TextView videoCount = (TextView) convertView.findViewById(R.id.activity_fans_item_video_count);
        TextView gameTitle = (TextView) convertView.findViewById(R.id.activity_fans_item_video_games);
        // The cast requires every element of items to be a FansBean.
        FansBean fansBean = (FansBean) items.get(position);
        ImageUtils.displayImage(fansBean.icon,
                userIcon, ImageUtils.getAvatarOptions());
        userName.setText(fansBean.userName);
        // A new InputValidator is built on every bind and used only for colorText.
        InputValidator validator = new InputValidator();
        int color = this.context.getResources().getColor(R.color.common_basic_color);
        SpannableString spanVideoCount = validator.colorText(fansBean.videoCount, color);
        SpannableString spanEssenceCount = validator.colorText(fansBean.videoEssenceCount, color);
        // Builds "共上传{n}部,其中精华{m}部" with both numbers coloured. For videoCount 12 and essence 3 it
        // reads "共上传12部,其中精华3部".
        SpannableStringBuilder spbuilder = new SpannableStringBuilder();
        spbuilder.append("共上传");
        spbuilder.append(spanVideoCount).append("部,其中精华");
        spbuilder.append(spanEssenceCount).append("部");
        videoCount.setText(spbuilder);
        // An empty or null title string shows the "暂无游戏视频" placeholder instead.
        if (TextUtils.isEmpty(fansBean.gameTitles)) {
            gameTitle.setText("暂无游戏视频");
        } else {
            gameTitle.setText(fansBean.gameTitles);
        }
        // A new listener is set on every bind and replaces any earlier one on a reused row.
        convertView.setOnClickListener(new FansClickListener(this,fansBean));
    }

}
