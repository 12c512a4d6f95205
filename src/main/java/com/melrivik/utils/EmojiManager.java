/*
 * Loads emoji data once per process: pages of emoji names from the emoji.txt asset, and a map from
 * name keys to drawables. getInstance builds the singleton from the application context, so the
 * held resources do not keep an activity alive. Pages are lists of TextHolder items whose text is
 * an emoji name, and getDrawable2 looks those names up in the map by the same keys. Every page
 * ends with an item whose text is emoji_delete, a key that loadDrawables also registers.
 */
package com.melrivik.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.melrivik.R;
import com.melrivik.bean.TextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class EmojiManager {
	/**
	 * Monitor for the second null check in getInstance.
	 */
	private static Object lock = new Object();
	private static EmojiManager instance = null;

	/**
	 * The first call runs the constructor, which parses the asset and loads every drawable on the
	 * calling thread; later calls return the cached instance and ignore their context argument.
	 */
	public static EmojiManager getInstance(Context context) {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new EmojiManager(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	/**
	 * Raw list of pages, each a raw list of TextHolder; it stays empty or partly filled if parsing
	 * fails.
	 */
	List emojiPages;
	/**
	 * Maps emoji key strings to Drawable objects; filled once, in loadDrawables.
	 */
	HashMap drawables;

	private EmojiManager(Context context) {
		loadEmojiPages(context);
		loadDrawables(context);
	}

	/**
	 * Returns null for any key that loadDrawables did not register, including the empty names that
	 * pad the last page.
	 */
	public Drawable getDrawable2(String key) {
		return (Drawable) drawables.get(key);
	}

	/**
	 * Returns the live list rather than a copy, so a change made by one caller is seen by every
	 * user of the singleton.
	 */
	public List getEmojiPages() {
		return emojiPages;
	}

	/**
	 * Wraps a name in a TextHolder with only its text set.
	 */
	private static TextHolder createEmojiItem(String name) {
		TextHolder item = new TextHolder();
		item.text = name;
		return item;
	}

	/**
	 * emoji.txt must hold a JSON array of names; a parse failure is logged and leaves emojiPages
	 * empty.
	 */
	private void loadEmojiPages(Context context) {
		String f = AssetUtils.readAssetText(context, "emoji.txt");
		emojiPages = new ArrayList();
		try {
			JSONArray emojis = new JSONArray(f);
			int emojiCount = emojis.length();
			// Ceiling division by 20: 45 names give two full pages plus a partial one, so
			// pageCount is 3, while 40 names give exactly 2.
			int pageCount = emojiCount % 20 == 0 ? emojiCount / 20
					: emojiCount / 20 + 1;
			for (int i = 0; i < pageCount; i++) {
				List page = new ArrayList();
				// Each page always gets 20 slots. Past the array end optString yields an empty
				// string, so with 45 names the third page holds 5 names and 15 empty items.
				for (int j = 0; j < 20; j++) {
					int pos = i * 20 + j;
					page.add(createEmojiItem(emojis.optString(pos)));
				}

				// Added after the 20 emoji slots, so each page has 21 items with the delete key
				// last.
				TextHolder deleteItem = new TextHolder();
				deleteItem.text = "emoji_delete";
				page.add(deleteItem);

				emojiPages.add(page);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * These keys have to match the names in emoji.txt for getDrawable2 to find them; a name with
	 * no entry here maps to null.
	 */
	private void loadDrawables(Context context) {
		drawables = new HashMap();
		drawables.put("emoji_wx",
				context.getResources().getDrawable(R.drawable.emoji_wx));
		drawables.put("emoji_lh",
				context.getResources().getDrawable(R.drawable.emoji_lh));
		drawables.put("emoji_shui",
				context.getResources().getDrawable(R.drawable.emoji_shui));
		drawables.put("emoji_fd",
				context.getResources().getDrawable(R.drawable.emoji_fd));
		drawables.put("emoji_fn",
				context.getResources().getDrawable(R.drawable.emoji_fn));
		drawables.put("emoji_gz",
				context.getResources().getDrawable(R.drawable.emoji_gz));
		drawables.put("emoji_hanx",
				context.getResources().getDrawable(R.drawable.emoji_hanx));
		drawables.put("emoji_tx",
				context.getResources().getDrawable(R.drawable.emoji_tx));
		drawables.put("emoji_am",
				context.getResources().getDrawable(R.drawable.emoji_am));
		drawables.put("emoji_bs",
				context.getResources().getDrawable(R.drawable.emoji_bs));
		drawables.put("emoji_qq",
				context.getResources().getDrawable(R.drawable.emoji_qq));
		drawables.put("emoji_huaix",
				context.getResources().getDrawable(R.drawable.emoji_huaix));
		drawables.put("emoji_ll",
				context.getResources().getDrawable(R.drawable.emoji_ll));
		drawables.put("emoji_fendou",
				context.getResources().getDrawable(R.drawable.emoji_fendou));
		drawables.put("emoji_se",
				context.getResources().getDrawable(R.drawable.emoji_se));
		drawables.put("emoji_kb",
				context.getResources().getDrawable(R.drawable.emoji_kb));
		drawables.put("emoji_yiw",
				context.getResources().getDrawable(R.drawable.emoji_yiw));
		drawables.put("emoji_hx",
				context.getResources().getDrawable(R.drawable.emoji_hx));
		drawables.put("emoji_pz",
				context.getResources().getDrawable(R.drawable.emoji_pz));
		drawables.put("emoji_tp",
				context.getResources().getDrawable(R.drawable.emoji_tp));
		drawables.put("emoji_dy",
				context.getResources().getDrawable(R.drawable.emoji_dy));
		drawables.put("emoji_kel",
				context.getResources().getDrawable(R.drawable.emoji_kel));
		drawables.put("emoji_jk",
				context.getResources().getDrawable(R.drawable.emoji_jk));
		drawables.put("emoji_cy",
				context.getResources().getDrawable(R.drawable.emoji_cy));
		drawables.put("emoji_jy",
				context.getResources().getDrawable(R.drawable.emoji_jy));
		drawables.put("emoji_ka",
				context.getResources().getDrawable(R.drawable.emoji_ka));
		drawables.put("emoji_kk",
				context.getResources().getDrawable(R.drawable.emoji_kk));
		drawables.put("emoji_hq",
				context.getResources().getDrawable(R.drawable.emoji_hq));
		drawables.put("emoji_jie",
				context.getResources().getDrawable(R.drawable.emoji_jie));
		drawables.put("emoji_xu",
				context.getResources().getDrawable(R.drawable.emoji_xu));
		drawables.put("emoji_tuu",
				context.getResources().getDrawable(R.drawable.emoji_tuu));
		drawables.put("emoji_yun",
				context.getResources().getDrawable(R.drawable.emoji_yun));
		drawables.put("emoji_zk",
				context.getResources().getDrawable(R.drawable.emoji_zk));
		drawables.put("emoji_zj",
				context.getResources().getDrawable(R.drawable.emoji_zj));
		drawables.put("emoji_yx",
				context.getResources().getDrawable(R.drawable.emoji_yx));
		drawables.put("emoji_wq",
				context.getResources().getDrawable(R.drawable.emoji_wq));
		drawables.put("emoji_zhh",
				context.getResources().getDrawable(R.drawable.emoji_zhh));
		drawables.put("emoji_zhm",
				context.getResources().getDrawable(R.drawable.emoji_zhm));
		drawables.put("emoji_qiao",
				context.getResources().getDrawable(R.drawable.emoji_qiao));
		drawables.put("emoji_shuai",
				context.getResources().getDrawable(R.drawable.emoji_shuai));
		drawables.put("emoji_kuk",
				context.getResources().getDrawable(R.drawable.emoji_kuk));
		drawables.put("emoji_yb",
				context.getResources().getDrawable(R.drawable.emoji_yb));
		drawables.put("emoji_ty",
				context.getResources().getDrawable(R.drawable.emoji_ty));
		drawables.put("emoji_yl",
				context.getResources().getDrawable(R.drawable.emoji_yl));
		drawables.put("emoji_xs",
				context.getResources().getDrawable(R.drawable.emoji_xs));
		drawables.put("emoji_mg",
				context.getResources().getDrawable(R.drawable.emoji_mg));
		drawables.put("emoji_lw",
				context.getResources().getDrawable(R.drawable.emoji_lw));
		drawables.put("emoji_zt",
				context.getResources().getDrawable(R.drawable.emoji_zt));
		drawables.put("emoji_pj",
				context.getResources().getDrawable(R.drawable.emoji_pj));
		drawables.put("emoji_cd",
				context.getResources().getDrawable(R.drawable.emoji_cd));
		drawables.put("emoji_zhd",
				context.getResources().getDrawable(R.drawable.emoji_zhd));
		drawables.put("emoji_bb",
				context.getResources().getDrawable(R.drawable.emoji_bb));
		drawables.put("emoji_aini",
				context.getResources().getDrawable(R.drawable.emoji_aini));
		drawables.put("emoji_bq",
				context.getResources().getDrawable(R.drawable.emoji_bq));
		drawables.put("emoji_qiang",
				context.getResources().getDrawable(R.drawable.emoji_qiang));
		drawables.put("emoji_ruo",
				context.getResources().getDrawable(R.drawable.emoji_ruo));
		drawables.put("emoji_qt",
				context.getResources().getDrawable(R.drawable.emoji_qt));
		drawables.put("emoji_shl",
				context.getResources().getDrawable(R.drawable.emoji_shl));
		drawables.put("emoji_ws",
				context.getResources().getDrawable(R.drawable.emoji_ws));
		drawables.put("emoji_hd",
				context.getResources().getDrawable(R.drawable.emoji_hd));
		drawables.put("emoji_gy",
				context.getResources().getDrawable(R.drawable.emoji_gy));
		drawables.put("emoji_bu",
				context.getResources().getDrawable(R.drawable.emoji_bu));

		// Registered so that the trailing delete item on each page resolves to a drawable like the
		// emoji items.
		drawables.put("emoji_delete",
				context.getResources().getDrawable(R.drawable.emoji_delete));
	}
}
