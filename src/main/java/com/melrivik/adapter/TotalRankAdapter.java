/*
 * Fills rows of an overall ranking from UserProfile items, using the same row layout as the
 * celebrity list. createView inflates that layout. bindView sets the medal badge, avatar, name,
 * game titles, a colored upload summary and the rank label, with a "me" style for the signed-in
 * user's row. It also binds the follow control from isFollow, the fan count, the verified badge
 * from isAuth and the sex icon. setRankBadge only changes the view it is given.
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
import com.melrivik.bean.UserProfile;
import com.melrivik.utils.ImageUtils;
import com.melrivik.utils.InputValidator;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.ViewUtils;
import com.melrivik.view.AttentionView;

import java.util.List;

public class TotalRankAdapter extends BaseListAdapter {

	public TotalRankAdapter(Context context, List items) {
		super(context, items);

	}

	/**
	 * Ranks 1 to 3 show their medal. For example, ranking 1 shows icon_champion.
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
			// Other ranks, including 0, use INVISIBLE, so the badge slot keeps its width and names
			// stay aligned across rows.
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
		// Every element of items must be a UserProfile, or this cast throws.
		UserProfile fen = (UserProfile) items.get(position);

		// The badge is set on every bind, so a reused view never keeps a medal from an earlier
		// top-three row.
		setRankBadge(fen.ranking, fragment_celebrity_item_layout_mark);
		com.melrivik.utils.ImageUtils.displayImage(fen.userIcon, fragment_celebrity_item_layout_icon,
				ImageUtils.getAvatarOptions());

		fragment_celebrity_item_layout_name.setText(fen.userName);
		fragment_celebrity_item_layout_info.setText(fen.gameTitles);
		int textColor = this.context.getResources().getColor(R.color.common_basic_color);
		InputValidator validator = new InputValidator();
    	// The total and featured counts are colored the same way and joined. For example, 8 and 2
    	// read as 共上传8部,其中精华2部.
    	SpannableString videoNum = validator.colorText(fen.videoCount, textColor);
    	SpannableString videoNum2 = validator.colorText(fen.videoEssenceCount, textColor);
    	SpannableStringBuilder user_profile_tab_videos_upload = new SpannableStringBuilder();
    	user_profile_tab_videos_upload.append("共上传").append(videoNum).append("部,其中精华").append(videoNum2).append("部");
		fragment_celebrity_item_layout_grade.setText(user_profile_tab_videos_upload);

		// A null or empty userId short-circuits to the plain style before the session id is
		// compared.
		if (!TextUtils.isEmpty(fen.userId) && SessionManager.getInstance(this.context).getUserId().equals(fen.userId)) {
			fragment_celebrity_item_layout_sort.setBackgroundResource(R.drawable.find_corner_mark_me);
			fragment_celebrity_item_layout_sort.setText(String.valueOf(fen.ranking));
			// The own row gets the "me" background with white text, and other rows get the plain
			// mark with black text. Each branch sets all three properties, so a recycled view
			// never mixes the two styles.
			fragment_celebrity_item_layout_sort.setTextColor(0xffffffff);
		} else {
			fragment_celebrity_item_layout_sort.setBackgroundResource(R.drawable.find_corner_mark);
			fragment_celebrity_item_layout_sort.setText(String.valueOf(fen.ranking));
			fragment_celebrity_item_layout_sort.setTextColor(0xff000000);
		}

		AttentionView attention = (AttentionView) view.findViewById(R.id.fragment_celebrity_item_layout_attention);
		// Only isFollow == 1 binds as followed.
		attention.bind(fen.userId, fen.isFollow == 1);

		TextView attentionNums = (TextView) view.findViewById(R.id.fragment_celebrity_item_layout_attention_nums);
		// The fan count gets a fixed suffix. For example, 150 shows 150人关注.
		attentionNums.setText(new StringBuilder().append(fen.fans).append("人关注").toString());

		// Only isAuth == 1 shows the verified badge. Other values use GONE, which removes its
		// space.
		if(fen.isAuth == 1){
			fragment_celebrity_item_layout_is_auth.setVisibility(View.VISIBLE);
		}else{
			fragment_celebrity_item_layout_is_auth.setVisibility(View.GONE);
		}
		// Only sex == 2 picks the girl icon, and every other value picks the boy icon. The icon is
		// made visible in both cases.
		if(fen.sex == 2){
			fragment_celebrity_item_layout_sex.setVisibility(View.VISIBLE);
			fragment_celebrity_item_layout_sex.setImageResource(R.drawable.girl);
		}else{
			fragment_celebrity_item_layout_sex.setVisibility(View.VISIBLE);
			fragment_celebrity_item_layout_sex.setImageResource(R.drawable.boy);
		}

	}
}
