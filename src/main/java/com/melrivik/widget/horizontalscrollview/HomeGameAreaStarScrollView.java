/*
 * Star variant of the tag strip: setHomeGameAreaStarBean inflates one tag per ItemBean, labelled
 * with its user name, and reports taps as star selections.
 */
package com.melrivik.widget.horizontalscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.ItemBean;
import com.melrivik.utils.ViewUtils;

import java.util.List;

/**
 * 首页包区导航明星标签
 */
public class HomeGameAreaStarScrollView extends
		HomeGameAreaBaseScrollView {
	public HomeGameAreaStarScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getChildId() {
		return R.id.layout_tag_textview;
	}

	@Override
	protected int getChildLayoutId() {
		return R.id.layout_home_game_area_star_scrollview_content;
	}

	/**
	 * 设置热门明星标签
	 *
	 * @param itemBeans
	 */
	public void setHomeGameAreaStarBean(List itemBeans) {
		addPositionSlot();
		int size = itemBeans.size();
		for (int i = 0; i < size; i++) {
			ItemBean itemBean = (ItemBean) itemBeans.get(i);
			// Overwrites level with the list index, which the click listener reports and the
			// layout listener uses to fill positions entries.
			itemBean.level = (i);
			View linearLayout = ViewUtils
					.inflateView(getContext(), R.layout.layout_tag_item);
			final TextView textView = (TextView) linearLayout
					.findViewById(R.id.layout_tag_textview);
			textView.setText(itemBean.userName);
			textView.setOnClickListener(new StarItemClickListener(this, itemBean));
			// Placeholder for entry i+1, filled with the cumulative width once this text view is
			// laid out.
			addPosition(0);
			textView.getViewTreeObserver().addOnGlobalLayoutListener(new
					StarItemLayoutListener(this, itemBean, textView));
			addItemView(linearLayout);
		}
	}


}
