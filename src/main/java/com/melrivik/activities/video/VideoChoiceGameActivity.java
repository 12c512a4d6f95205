/*
 * Builds an app chooser whose list can be jumped through by initial letter. The sorting and the
 * letter-to-position map are prepared in initData. Teardown runs the base cleanup first, then
 * dismisses the dialog and detaches the list and letter-bar listeners before dropping their
 * references.
 */
package com.melrivik.activities.video;

import android.widget.ListView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleLoadingActivity;
import com.melrivik.adapter.ChoiceGameAdapter;
import com.melrivik.dialog.ChoiceGameDialog;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.LetterUtils;
import com.melrivik.utils.StringUtils;
import com.melrivik.utils.apps.AppInfo;
import com.melrivik.view.LetterListView;

import java.text.Collator;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Lists installed user apps sorted for a letter index. initData fills items and sectionIndex, then
 * posts the view setup.
 */
public class VideoChoiceGameActivity extends TitleLoadingActivity {

	ListView listView;
	ChoiceGameAdapter adapter;
	List items;
	/**
	 * Maps an initial letter to the position in items of the first app with that letter.
	 */
	HashMap sectionIndex;
	LetterListView letterListView;
	String currentLetter;
	
	ChoiceGameDialog gameDialog;
	
	@Override
	public int initStatusBar() {
		return R.id.activity_choice_game_content;
	}
	
	@Override
	protected void initSwipeLayout() {
		setTitle(R.string.text_choice_game);
	}

	@Override
	protected void initViews() {
		letterListView = (LetterListView) findViewById(R.id.activity_choice_game_layout_letter_listview);
		listView = (ListView) findViewById(R.id.activity_choice_game_layout_listview);
		listView.setOnItemClickListener(new VideoChoiceGameItemClickListener(this));
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_choice_game_layout;
	}

	@Override
	protected void removeContentViews() {
		super.removeContentViews();
		
		if(gameDialog != null) {
			gameDialog.dismiss();
			gameDialog = null;
		}
		
		if(listView != null) {
			listView.setOnScrollListener(null);
			listView.setOnItemClickListener(null);
			listView.setAdapter(null);
			listView = null;
		}
		
		if(adapter != null) {
			adapter.release();
			adapter = null;
		}
		
		if(items != null) {
			items.clear();
			items = null;
		}
		

		if(letterListView != null) {
			letterListView.setOnTouchingLetterChangedListener(null);
			letterListView = null;
		}
		
		if(sectionIndex != null) {
			sectionIndex.clear();
			sectionIndex = null;
		}
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	protected void initData() {
		items = AppUtils.getInstalledUserApps(context);
		// The Chinese-locale Collator orders labels by that locale's rules instead of by raw char
		// values.
		Collator collator = Collator.getInstance(Locale.CHINA);  
		Collections.sort(items, new GameNameComparator(this, collator));
		// Collections.sort is stable, so this second sort by initial keeps the name order from the
		// first sort inside each letter group.
		Collections.sort(items, new GameInitialComparator(this));
		
		sectionIndex = new HashMap();
		int count = items.size();
		for(int i = 0; i < count; ++i) {
    		AppInfo appInfo = (AppInfo) items.get(i);
			String letter = "" + LetterUtils.getFirstLetter(appInfo.label);
			if(StringUtils.isEmpty(letter))
				letter = "#";
    		
			// Only the first index for each letter is kept: initials A, A, B at positions 0, 1, 2
			// give {A=0, B=2}.
			if(!sectionIndex.containsKey(letter))
				sectionIndex.put(letter, i);
    	}
		
		// View setup is posted to handler, so it runs after initData returns, on that handler's
		// thread.
		handler.post(new VideoChoiceGameSetupTask(this));
	}
}
