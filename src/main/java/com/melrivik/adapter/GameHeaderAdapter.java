/*
 * Lays out up to four games in a list, two per row. Each row binds two item cells from the shared
 * items list and hides the second cell when no game is left for it. Tapping any cell opens that
 * game's video detail.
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

import java.util.List;

public class GameHeaderAdapter extends BaseListAdapter{

	public GameHeaderAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public View createView(Context context, int position, View parent) {
		return ViewUtils.inflateView(this.context, R.layout.fragment_game_header_item_content);
	}

	@Override
	public void bindView(Context context, int position, View view) {
		// each row shows two games side by side
		View itemView1 = view.findViewById(R.id.fragment_game_header_item_1);
		// Row p shows items 2p and 2p+1, e.g. row 1 shows items 2 and 3.
		bindItem(this.context, position * 2, itemView1);
		
		View itemView2 = view.findViewById(R.id.fragment_game_header_item_2);
		// With 3 items, row 1 has no item 3, so that cell is hidden. INVISIBLE keeps its space,
		// and clearing the listener stops a recycled cell from opening an old game.
		if(items.size() <= position * 2 + 1){
			itemView2.setVisibility(View.INVISIBLE);
			itemView2.setOnClickListener(null);
		}else {
			itemView2.setVisibility(View.VISIBLE);
			bindItem(this.context, position * 2 + 1, itemView2);
		}
		
	}
	
	public void bindItem(Context context, int position, View view){
		final GameBean item = (GameBean) items.get(position);
		ImageView iconView = (ImageView) view.findViewById(R.id.fragment_game_header_item_icon);
		TextView nameTextView = (TextView) view.findViewById(R.id.fragment_game_header_item_name);
		TextView videoCountTextView = (TextView) view.findViewById(R.id.fragment_game_header_item_video_count);
		TextView hourCountTextView = (TextView) view.findViewById(R.id.fragment_game_header_item_hour_count);
		
		ImageUtils.displayImage(item.gameIcon, iconView, ImageUtils.getSquareCornerOptions());
		nameTextView.setText(item.gameName);
		videoCountTextView.setText(item.videoCount + "部视频");
		InputValidator validator = new InputValidator();
		
		SpannableStringBuilder builder = new SpannableStringBuilder();
		int colourBasic = this.context.getResources().getColor(R.color.common_basic_color);
		// colorText tints the hour count with the basic colour, and the result sits between the
		// label and the unit.
		SpannableString ss2 = validator.colorText(item.hourCount,colourBasic);
		
		builder.append("24小时:").append("  ").append(ss2).append("部");
		hourCountTextView.setText(builder);
		
		view.setOnClickListener(new GameHeaderClickListener(this , item));
	}

	@Override
	public int getCount() {
		// at most four games, two per row
		int count = super.getCount();
		// Rows are the capped count divided by two, rounded up: 3 games give 2 rows, and 7 are
		// capped to 4, which also gives 2.
		if(count > 4){
			count = 4;
		}
		
		if (count % 2 == 0) {
			return count / 2;
		} else {
			return count / 2 + 1;
		}
		
	}
	
}
