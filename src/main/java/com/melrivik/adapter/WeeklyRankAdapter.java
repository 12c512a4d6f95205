/*
 * Fills rows of a weekly ranking from WeeklyUserRank items, using the shared celebrity row layout.
 * bindView takes the rank, the badge and the upload counts from the weekly fields, and labels the
 * summary 本周上传. It also shows the rank label in a "me" style for the signed-in user, and binds the
 * verified badge, follow control, fan count and sex icon. setRankBadge only changes the view
 * passed to it.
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
import com.melrivik.bean.WeeklyUserRank;
import com.melrivik.utils.ImageUtils;
import com.melrivik.utils.InputValidator;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.ViewUtils;
import com.melrivik.view.AttentionView;

import java.util.List;

public class WeeklyRankAdapter extends BaseListAdapter {

	public WeeklyRankAdapter(Context context, List items) {
		super(context, items);

	}

	/**
	 * The weekly rank is passed in, and ranks 1, 2 and 3 get a medal. For example, weekRanking 3
	 * shows icon_three_place.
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
			// Any other rank, 0 included, hides the medal with INVISIBLE, which keeps its space so
			// rows line up.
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
		ImageView fragment_celebrity_item_layout_is_auth = (ImageView) view
				.findViewById(R.id.fragment_celebrity_item_layout_is_auth);
		ImageView fragment_celebrity_item_layout_sex = (ImageView) view
				.findViewById(R.id.fragment_celebrity_item_layout_sex);
		// Every element of items must be a WeeklyUserRank, or this cast throws.
		WeeklyUserRank fen = (WeeklyUserRank) items.get(position);
		// The badge uses weekRanking, not an overall rank, and is reset on each bind, so a reused
		// view loses a stale medal.
		setRankBadge(fen.weekRanking, fragment_celebrity_item_layout_mark);

		com.melrivik.utils.ImageUtils.displayImage(fen.userIcon, fragment_celebrity_item_layout_icon,
				ImageUtils.getAvatarOptions());

		fragment_celebrity_item_layout_name.setText(fen.userName);
		fragment_celebrity_item_layout_info.setText(fen.gameTitles);
		int textColor = this.context.getResources().getColor(R.color.common_basic_color);
		InputValidator validator = new InputValidator();
		// This week's total and featured counts are colored alike and joined. For example, 4 and 1
		// read as 本周上传4部,其中精华1部.
		SpannableString videoNum = validator.colorText(fen.videoWeekCount, textColor);
		SpannableString videoNum2 = validator.colorText(fen.videoWeekEssenceCount, textColor);
		SpannableStringBuilder user_profile_tab_videos_upload = new SpannableStringBuilder();
		user_profile_tab_videos_upload.append("本周上传").append(videoNum).append("部,其中精华").append(videoNum2).append("部");
		fragment_celebrity_item_layout_grade.setText(user_profile_tab_videos_upload);

		// The emptiness check comes first, so a row with no userId always uses the plain style.
		if (!TextUtils.isEmpty(fen.userId) && SessionManager.getInstance(this.context).getUserId().equals(fen.userId)) {
			fragment_celebrity_item_layout_sort.setBackgroundResource(R.drawable.find_corner_mark_me);
			fragment_celebrity_item_layout_sort.setText(String.valueOf(fen.weekRanking));
			// The own row shows its weekly rank in white on the "me" background, and other rows
			// show black on the plain mark. Both branches set all three properties, so a reused
			// view never keeps the wrong style.
			fragment_celebrity_item_layout_sort.setTextColor(0xffffffff);
		} else {
			fragment_celebrity_item_layout_sort.setBackgroundResource(R.drawable.find_corner_mark);
			fragment_celebrity_item_layout_sort.setText(String.valueOf(fen.weekRanking));
			fragment_celebrity_item_layout_sort.setTextColor(0xff000000);
		}

		// Only isAuth == 1 shows the verified badge. Other values use GONE, which removes its
		// space.
		if (fen.isAuth == 1) {
			fragment_celebrity_item_layout_is_auth.setVisibility(View.VISIBLE);
		} else {
			fragment_celebrity_item_layout_is_auth.setVisibility(View.GONE);
		}

		AttentionView attention = (AttentionView) view.findViewById(R.id.fragment_celebrity_item_layout_attention);
		// Only isFollow == 1 binds as followed.
		attention.bind(fen.userId, fen.isFollow == 1);

		TextView attentionNums = (TextView) view.findViewById(R.id.fragment_celebrity_item_layout_attention_nums);
		// The fan count is printed with a fixed suffix. For example, 6 gives 6人关注.
		attentionNums.setText(new StringBuilder().append(fen.fans).append("人关注").toString());
		
		// Only sex == 2 shows the girl icon, and any other value shows the boy icon. The icon is
		// made visible in both branches.
		if(fen.sex == 2){
			fragment_celebrity_item_layout_sex.setVisibility(View.VISIBLE);
			fragment_celebrity_item_layout_sex.setImageResource(R.drawable.girl);
		}else{
			fragment_celebrity_item_layout_sex.setVisibility(View.VISIBLE);
			fragment_celebrity_item_layout_sex.setImageResource(R.drawable.boy);
		}

	}
}
