/*
 * Lists point usage records, showing each ScoreRecordBean's time, type and score in one row.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.ScoreRecordBean;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.ViewUtils;

import java.util.List;

public class ScoreUseAdapter extends BaseListAdapter {

	public ScoreUseAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public View createView(Context context, int position, View convertView) {
		
		return ViewUtils.inflateView(context, R.layout.fragment_score_use_details_itemt);
	}

	@Override
	public void bindView(Context context, int position, View view) {
		ScoreRecordBean item = (ScoreRecordBean) items.get(position);
		TextView time = (TextView) view.findViewById(R.id.fragment_score_use_details_item_time);
		TextView article = (TextView) view.findViewById(R.id.fragment_score_use_details_item_article);
		TextView score = (TextView) view.findViewById(R.id.fragment_score_use_details_item_score);
		
		// The stored time is scaled by 1000 to milliseconds before formatting; for example, 90
		// becomes 90000.
		time.setText(AppUtils.formatDate(item.insertDatetime*1000l, true));
		article.setText(item.type);
		score.setText(item.score);
	}

}
