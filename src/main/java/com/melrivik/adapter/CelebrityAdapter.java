/*
 * Fills rows of a ranked user list from UserProfileBean items. createView inflates the shared
 * celebrity row layout. bindView sets the rank badge, avatar, name, game names, a colored upload
 * summary and a rank label. It also binds the follow control, the fan count, the verification
 * badge and the sex icon. The rank label is highlighted when the row belongs to the signed-in
 * user, found by comparing ids with the SessionManager singleton. Rows get no click handler from
 * this adapter.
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
import com.melrivik.bean.UserProfileBean;
import com.melrivik.utils.ImageUtils;
import com.melrivik.utils.InputValidator;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.ViewUtils;
import com.melrivik.view.AttentionView;

import java.util.List;

public class CelebrityAdapter extends BaseListAdapter {

	public CelebrityAdapter(Context context, List items) {
		super(context, items);

	}

	/**
	 * Shows a medal drawable for ranks 1, 2 and 3. For example, ranking 2 shows icon_second_place.
	 */
	private void setRankBadge(int totalRank, ImageView marking) {
		if (totalRank == 1) {
			marking.setVisibility(View.VISIBLE);
			marking.setImageResource(R.drawable.icon_champion);
		} else if (totalRank == 2) {
			marking.setVisibility(View.VISIBLE);
			marking.setImageResource(R.drawable.icon_second_place);
		} else if (totalRank == 3) {
			marking.setVisibility(View.VISIBLE);
			marking.setImageResource(R.drawable.icon_three_place);
		} else {
			// Any other rank, including 0 or a negative value, hides the badge with INVISIBLE
			// rather than GONE, so the badge keeps its space and rows stay aligned.
			marking.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public View createView(Context context, int position, View view) {
		return ViewUtils.inflateView(this.context, R.layout.fragment_celebrity_item_layout);
	}

	@Override
	public void bindView(Context context, int position, View view) {

		TextView fragment_celebrity_item_layout_sort = (TextView) view
				.findViewById(R.id.fragment_celebrity_item_layout_sort);
		ImageView fragment_celebrity_item_layout_icon = (ImageView) view
				.findViewById(R.id.fragment_celebrity_item_layout_icon);
		ImageView fragment_celebrity_item_layout_mark = (ImageView) view
				.findViewById(R.id.fragment_celebrity_item_layout_mark);
		TextView fragment_celebrity_item_layout_name = (TextView) view
				.findViewById(R.id.fragment_celebrity_item_layout_name);
		TextView fragment_celebrity_item_layout_info = (TextView) view
				.findViewById(R.id.fragment_celebrity_item_layout_info);
		TextView fragment_celebrity_item_layout_grade = (TextView) view
				.findViewById(R.id.fragment_celebrity_item_layout_grade);
		ImageView fragment_celebrity_item_layout_is_auth = (ImageView) view.findViewById(R.id.fragment_celebrity_item_layout_is_auth);
		ImageView fragment_celebrity_item_layout_sex = (ImageView) view.findViewById(R.id.fragment_celebrity_item_layout_sex);
		// Every element of items must be a UserProfileBean, or this cast throws.
		UserProfileBean fen = (UserProfileBean) items.get(position);
		// The badge is reset on every bind, so a reused view that once showed a medal loses it
		// when the new rank is above 3.
		setRankBadge(fen.ranking, fragment_celebrity_item_layout_mark);
		com.melrivik.utils.ImageUtils.displayImage(fen.userIcon, fragment_celebrity_item_layout_icon,
				ImageUtils.getAvatarOptions());

		fragment_celebrity_item_layout_name.setText(fen.userName);
		fragment_celebrity_item_layout_info.setText(fen.gameNames);
		int textColor = this.context.getResources().getColor(R.color.common_basic_color);
		InputValidator validator = new InputValidator();
    	// The total and featured video counts are colored alike and joined into one line. For
    	// example, 20 and 5 give 共上传20部,其中精华5部.
    	SpannableString videoNum = validator.colorText(fen.videoCount, textColor);
    	SpannableString videoNum2 = validator.colorText(fen.videoEssenceCount, textColor);
    	SpannableStringBuilder user_profile_tab_videos_upload = new SpannableStringBuilder();
    	user_profile_tab_videos_upload.append("共上传").append(videoNum).append("部,其中精华").append(videoNum2).append("部");
		fragment_celebrity_item_layout_grade.setText(user_profile_tab_videos_upload);

		// The empty check runs first, so a row with a null or empty userId never counts as the
		// signed-in user, even when the session id is also empty.
		if (!TextUtils.isEmpty(fen.userId) && SessionManager.getInstance(this.context).getUserId().equals(fen.userId)) {
			fragment_celebrity_item_layout_sort.setBackgroundResource(R.drawable.find_corner_mark_me);
			fragment_celebrity_item_layout_sort.setText(String.valueOf(fen.ranking));
			// The own row uses the "me" background with white text, and other rows use the plain
			// mark with black text. Both branches set the background, text and color, so a reused
			// view never carries the other style over.
			fragment_celebrity_item_layout_sort.setTextColor(0xffffffff);
		} else {
			fragment_celebrity_item_layout_sort.setBackgroundResource(R.drawable.find_corner_mark);
			fragment_celebrity_item_layout_sort.setText(String.valueOf(fen.ranking));
			fragment_celebrity_item_layout_sort.setTextColor(0xff000000);
		}

		AttentionView attention = (AttentionView) view.findViewById(R.id.fragment_celebrity_item_layout_attention);
		// Only follow == 1 counts as followed; 0 or any other value binds as not followed.
		attention.bind(fen.userId, fen.follow == 1);

		TextView attentionNums = (TextView) view.findViewById(R.id.fragment_celebrity_item_layout_attention_nums);
		// The fan count is followed by a fixed suffix. For example, 37 becomes 37人关注.
		attentionNums.setText(new StringBuilder().append(fen.fans).append("人关注").toString());
		
		// Only auth == 1 shows the verified badge. Other values use GONE, which frees the badge's
		// space.
		if(fen.auth == 1){
			fragment_celebrity_item_layout_is_auth.setVisibility(View.VISIBLE);
		}else{
			fragment_celebrity_item_layout_is_auth.setVisibility(View.GONE);
		}
		
		// Only sex == 2 selects the girl icon; 0, 1 or any other value shows the boy icon. The
		// icon is made visible in both branches.
		if(fen.sex == 2){
			fragment_celebrity_item_layout_sex.setVisibility(View.VISIBLE);
			fragment_celebrity_item_layout_sex.setImageResource(R.drawable.girl);
		}else{
			fragment_celebrity_item_layout_sex.setVisibility(View.VISIBLE);
			fragment_celebrity_item_layout_sex.setImageResource(R.drawable.boy);
		}

	}
}
