/*
 * Settings screen for choosing which apps auto start. The saved choice is a comma-separated list
 * of app names in the "auto_start_apps" preference. It is read into autoStartMap when the views
 * are built and written back by saveAutoStartApps. Loading of apps runs on a thread started in
 * onContextReady with a ContactIndexer, and onDestroy waits for that thread to finish.
 */
package com.melrivik.activities.settings;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.ListView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleLoadingActivity;
import com.melrivik.utils.PreferenceHelper;
import com.melrivik.utils.StringUtils;
import com.melrivik.utils.apps.AppInfo;
import com.melrivik.view.LetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AutoStartActivity extends
		TitleLoadingActivity {
	List<AppInfo> apps = new ArrayList<AppInfo>();
	ListView appList;
	LetterListView letterView;
	HashMap<String, Integer> appMap;
	AutoStartAdapter adapter;
	String filter;
	private Thread loadThread;
	/**
	 * Maps an app name to whether it auto starts. Only entries whose value is true are saved;
	 * false or null entries are dropped.
	 */
	HashMap<String, Boolean> autoStartMap = new HashMap<String, Boolean>();
	PackageManager packageManager;

	@Override
	public int initStatusBar() {
		return R.id.auto_star_content;
	}

	@Override
	protected void onContextReady(Context context) {
		packageManager = getPackageManager();
		loadThread = new Thread(new ContactIndexer(this));
		loadThread.start();
	}

	@Override
	protected void initSwipeLayout() {
		setTitle(R.string.text_setting);
	}

	@Override
	protected void initViews() {
		appList = (ListView) findViewById(R.id.list_game);
		letterView = (LetterListView) findViewById(R.id.custom_letter_view);
		loadSavedApps();
	}

	@SuppressWarnings("unchecked")
	private void loadSavedApps() {
		List sSaveApps = StringUtils.splitString(
				new PreferenceHelper(this).getString("auto_start_apps", ""),
				",", false);
		String appName;
		for (int i = 0; i < sSaveApps.size(); i++) {
			appName = (String) sSaveApps.get(i);
			autoStartMap.put(appName, true);
		}
	}

	/**
	 * Joins the names marked true into one string. addFirst records that a name was written, so
	 * each later name gets a leading comma. For example, {a=true, b=false, c=true} gives "a,c" in
	 * HashMap iteration order, and an empty or all-false map saves "".
	 */
	final void saveAutoStartApps() {
		Iterator entries = autoStartMap.entrySet().iterator();
		String key;
		Boolean isAutoStart;
		boolean addFirst = false;
		StringBuilder sbSaveApps = new StringBuilder();
		Map.Entry entry;
		while (entries.hasNext()) {
			entry = (Map.Entry) entries.next();
			key = (String) entry.getKey();
			isAutoStart = (Boolean) entry.getValue();
			if (isAutoStart != null && isAutoStart) {
				if (addFirst)
					sbSaveApps.append(",");
				sbSaveApps.append(key);
				if (!addFirst)
					addFirst = true;
			}
		}
		new PreferenceHelper(this).commitString("auto_start_apps",
				sbSaveApps.toString());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_auto_start;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (loadThread != null) {
			try {
				// join blocks the calling thread until loading ends. If it throws, the exception
				// is ignored and loadThread stays set.
				loadThread.join();
				loadThread = null;
			} catch (Exception ex) {
			}

		}
	}
}
