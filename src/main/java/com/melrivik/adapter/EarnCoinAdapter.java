/*
 * Lists reward tasks, each showing its title, a "+score" line with an optional limit hint, and a
 * completion status. Position 0 is treated apart. It gets no limit hint, its done status carries
 * no count, and its status click is handled by EarnCoinClickListener with a hint. The divider line
 * is dropped on the last row.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.TaskReward;
import com.melrivik.utils.ViewUtils;

import java.util.List;

public class EarnCoinAdapter extends BaseListAdapter {

	public EarnCoinAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public View createView(Context context, int position, View view) {
		return ViewUtils.inflateView(this.context, R.layout.fragment_earncoin_item);
	}

	@Override
	public void bindView(Context context, final int position, View view) {
		TaskReward task = (TaskReward) items.get(position);
		TextView name = (TextView) view.findViewById(R.id.fragment_earncoin_item_name);
		TextView rewards_coin = (TextView) view.findViewById(R.id.fragment_earncoin_item_rewards_coin);
		TextView status = (TextView) view.findViewById(R.id.fragment_earncoin_item_status);
		name.setText(task.title);
		SpannableStringBuilder sp = new SpannableStringBuilder();
		// The score prefix and three spaces come first. For example, score 10 gives "+10   ",
		// followed by the hint on rows after the first.
		sp.append("+" + task.score);
		sp.append("   ");
		if (position != 0) {
			SpannableStringBuilder tip = new SpannableStringBuilder();
			// A limit of -1 means unlimited (不限次数); any other value is printed as a cap. For
			// example, limit 3 gives (最多完成3次).
			if (task.limit == -1) {
				tip.append("(不限次数)");
			} else {
				tip.append("(最多完成" + task.limit + "次)");
			}
			int tipColorValue = this.context.getResources().getColor(R.color.common_translucence_deep);
			// The span covers the whole hint, so only the hint and not the score is drawn in the
			// translucent color.
			tip.setSpan(new ForegroundColorSpan(tipColorValue), 0, tip.length(),
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			sp.append(tip);
		}
		rewards_coin.setText(sp);
		// The selected state mirrors completion, meaning any nonzero reward count, so the status
		// view can style done and pending tasks differently.
		status.setSelected(task.rewardCount != 0);
		if (task.rewardCount == 0) {
			status.setText("未完成");
		} else if (position == 0) {
			status.setText("已完成");
		} else {
			status.setText("已完成" + task.rewardCount + "次");
		}
		status.setOnClickListener(new EarnCoinClickListener(this, position, task));
		View line = view.findViewById(R.id.fragment_earncoin_item_line);
		// getCount() - 1 is the last row, and only that row hides its divider.
		line.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
	}

}
