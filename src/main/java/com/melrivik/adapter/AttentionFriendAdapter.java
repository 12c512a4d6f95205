/*
 * Fills list rows for followed users. createView inflates the row layout, and bindView reads the
 * AttentionBean at the given position from the inherited items list, then sets the avatar, name, a
 * colored upload summary and game titles. It also attaches a click handler that opens the user's
 * zone and binds the follow control. Both methods use the adapter's own context field rather than
 * the context argument.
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
import com.melrivik.bean.AttentionBean;
import com.melrivik.utils.ImageUtils;
import com.melrivik.utils.InputValidator;
import com.melrivik.utils.ViewUtils;
import com.melrivik.view.AttentionView;

import java.util.List;

public class AttentionFriendAdapter extends BaseListAdapter {

	public AttentionFriendAdapter(Context context, List items) {
		super(context, items);

	}
	@Override
	public View createView(Context context, int position, View view) {
		return ViewUtils.inflateView(this.context, R.layout.fragment_attention_friend);
	}

	@Override
	public void bindView(final Context context, int position, View view) {
		ImageView icon = (ImageView) view.findViewById(R.id.fragment_attention_friend_item_icon);
		TextView name = (TextView) view.findViewById(R.id.fragment_attention_friend_item_name);
		TextView videoCount = (TextView) view.findViewById(R.id.fragment_attention_friend_item_video_count);
		TextView videoGame = (TextView) view.findViewById(R.id.fragment_attention_friend_item_video_games);
		
		// The cast requires every element of items to be an AttentionBean; any other type throws
		// ClassCastException here.
		final AttentionBean fen = (AttentionBean) items.get(position);
		com.melrivik.utils.ImageUtils.displayImage(fen.icon, icon, ImageUtils.getAvatarOptions());
		name.setText(fen.userName);
		InputValidator validator = new InputValidator();
		int textColor = this.context.getResources().getColor(R.color.common_basic_color);
		// Both counts are colored with the same basic color by InputValidator.colorText and then
		// spliced between the fixed text pieces. For example, counts 12 and 3 read as
		// 共上传12部,其中精华3部, with the numbers colored.
		SpannableString videoNum = validator.colorText(fen.videoCount, textColor);
    	SpannableString videoNum2 = validator.colorText(fen.videoEssenceCount, textColor);
    	SpannableStringBuilder user_profile_tab_videos_upload = new SpannableStringBuilder();
    	user_profile_tab_videos_upload.append("共上传").append(videoNum).append("部,其中精华").append(videoNum2).append("部");
    	videoCount.setText(user_profile_tab_videos_upload);
    	
		// TextUtils.isEmpty treats both null and "" as empty, so a missing title shows the fixed
		// placeholder instead of a blank line.
		if (TextUtils.isEmpty(fen.gameTitles)) {
			videoGame.setText("暂无游戏视频");
		} else {
			videoGame.setText(fen.gameTitles);
		}
		// A new listener is set on every bind so that it captures this position's bean; a reused
		// row view keeps no handler from an earlier position.
		view.setOnClickListener(new AttentionClickListener(this, fen));
		AttentionView attentionView = (AttentionView) view.findViewById(R.id.fragment_attention_friend_item_video_attention);
		// The follow state is always passed as true, because every row in this list is a user
		// already followed; the rank adapters read a flag instead.
		attentionView.bind(fen.userId, true);
	}
}
