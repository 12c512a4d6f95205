/*
 * Binds the app list for the auto-start settings screen, reading every row's data from lists and
 * maps held on AutoStartActivity. Each row shows the app's icon and label, a switch loaded from
 * autoStartMap, and a letter header on the first row of each letter group. The switch carries the
 * package name as its tag so AutoStartSwitchListener can find the app when it is toggled. Section
 * positions come from appMap, which maps a group key to the position where that group starts.
 */
package com.melrivik.activities.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.utils.LetterUtils;
import com.melrivik.view.SwitchButton;

class AutoStartAdapter extends BaseAdapter {
	final AutoStartActivity activity;
	private LayoutInflater inflater;

	public AutoStartAdapter(AutoStartActivity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	};

	/**
	 * Looks up the start position stored for a group key, returning -1 when appMap is null or has
	 * no such key.
	 */
	public int getIndexByName(final String name) {
		return (activity.appMap != null && activity.appMap.containsKey(name)) ? activity.appMap
				.get(name) : -1;
	};

	/**
	 * True only when appMap exists and some group starts at this exact position. containsValue
	 * scans every entry, so each call costs time in proportion to the number of groups.
	 */
	public boolean isSectionStart(final int position) {
		return !(activity.appMap == null || !activity.appMap.containsValue(Integer
				.valueOf(position)));
	};

	public int getCount() {
		return activity.apps.size();
	};

	public Object getItem(final int position) {
		return activity.apps.get(position);
	};

	public long getItemId(final int position) {
		return position;
	};

	public View getView(final int position, final View convertView,
			final ViewGroup viewGroup) {
		// Reuses a recycled row when the list supplies one and inflates a new row only when it
		// does not. Every field is set again below so no old row data stays visible.
		View convertView2 = convertView;
		if (convertView2 == null) {
			convertView2 = inflater.inflate(R.layout.game_list_item, null);
		}

		final ImageView imgAppIcon = (ImageView) convertView2
				.findViewById(R.id.img_game_icon);
		final TextView txtAppName = (TextView) convertView2
				.findViewById(R.id.txt_game_name);
		final SwitchButton switchButton = (SwitchButton) convertView2
				.findViewById(R.id.switch_button);
		final View sectionView = convertView2.findViewById(R.id.layout_letter);
		final TextView sectionTextView = (TextView) convertView2
				.findViewById(R.id.tv_letter_text);

		// 设置图片
		imgAppIcon.setImageDrawable(activity.apps.get(position).applicationInfo
				.loadIcon(activity.packageManager));

		// 设置名字
		txtAppName.setText(activity.apps.get(position).label);

		// 设置包名
		switchButton.setTag(activity.apps.get(position).packageName);

		// Apps with no saved entry count as off.
		Boolean autoStart = activity.autoStartMap
				.get(activity.apps.get(position).packageName);
		if (autoStart == null) {
			autoStart = false;
		}
		switchButton.setOnAndOff(autoStart);
		// The listener gets the package name from the switch tag rather than from the position, so
		// a recycled row always updates the app it currently shows.
		switchButton.setOnClickListener2(new AutoStartSwitchListener(this));

		// 字母分组的第一项显示字母标题。
		if (isSectionStart(position)) {
			sectionView.setVisibility(View.VISIBLE);
			sectionTextView.setText("" + LetterUtils.getFirstLetter(activity.apps.get(position).label));
		} else {
			sectionView.setVisibility(View.GONE);
		}
		return convertView2;
	};
}
