/*
 * Lists shop exchange records: each ShopItemBean fills an icon, name, exchange time, quantity, a
 * status line and its score in the price field. Only the in-progress status is coloured.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.ShopItemBean;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.ImageUtils;
import com.melrivik.utils.ViewUtils;

import java.util.List;

public class ScoreExchangeAdapter extends BaseListAdapter {

	public ScoreExchangeAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public View createView(Context context, int position, View convertView) {
		
		return ViewUtils.inflateView(context, R.layout.fragment_score_exchange_details_itemt);
	}

	@Override
	public void bindView(Context context, int position, View view) {
		ShopItemBean item = (ShopItemBean) items.get(position);
		ImageView icon = (ImageView) view.findViewById(R.id.fragment_score_exchange_details_item_icon);
		TextView name = (TextView) view.findViewById(R.id.fragment_score_exchange_details_item_name);
		TextView time = (TextView) view.findViewById(R.id.fragment_score_exchange_details_item_time);
		TextView nums = (TextView) view.findViewById(R.id.fragment_score_exchange_details_item_nums);
		TextView status = (TextView) view.findViewById(R.id.fragment_score_exchange_details_item_status);
		TextView price = (TextView) view.findViewById(R.id.fragment_score_exchange_details_item_price);
		
		ImageUtils.displayImage(item.itemImage, icon, ImageUtils.getBasicOptions());
		name.setText(item.itemName);
		// insertDatetime is scaled by 1000 into the milliseconds formatDate takes; for example, 60
		// becomes 60000.
		time.setText("兑换时间: " + AppUtils.formatDate(item.insertDatetime*1000l, true));
		nums.setText("兑换数量: " + item.num);
		
		// The status line is built from a fixed label plus a status part; any status outside 0 to
		// 2 leaves only the label.
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append("状态:");
		// 0: exchanging, 1: exchanged, 2: failed
		if(item.status == 0){
			SpannableString statusText = new SpannableString("兑换中...");
			int textColor = this.context.getResources().getColor(R.color.common_basic_color);
			// The colour span covers the whole status text, and EXCLUSIVE_INCLUSIVE also extends
			// it to any text inserted at its end.
			statusText.setSpan(new ForegroundColorSpan(textColor), 0, statusText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			builder.append(statusText);
		}else if(item.status == 1){
			builder.append("已兑换");
		}else if(item.status == 2){
			builder.append("兑换失败");
		}
		status.setText(builder);
		
		price.setText(item.score);
	}

}
