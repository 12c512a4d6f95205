/*
 * Lists installed apps with their icon and label. A letter header appears above each row whose
 * position is a value in the index map. The map holds each first letter mapped to the position of
 * its group's first row. indexOfGame looks up a letter's position so the list can jump to it, and
 * release drops both the map and the package manager.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.utils.LetterUtils;
import com.melrivik.utils.ViewUtils;
import com.melrivik.utils.apps.AppInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 游戏选择列表Adapter
 */
public class ChoiceGameAdapter extends BaseListAdapter {

    /**
     * Maps a letter to its starting position, for example {"A"=0, "B"=3}. When it is null, no
     * headers show and every lookup returns -1.
     */
    private HashMap gameIndex;
    private PackageManager packageManager;

    public ChoiceGameAdapter(Context context, List data, HashMap index) {
        super(context, data);

        this.gameIndex = index;
        this.packageManager = context.getPackageManager();
    }

    @Override
    public View createView(Context context, int position, View convertView) {
        return ViewUtils.inflateView(context, R.layout.activity_choice_game_layout_game);
    }

    public boolean isGroupStart(int position) {
        // containsValue scans every entry, so each call takes time that grows with the number of
        // groups.
        return gameIndex != null ? gameIndex.containsValue(position) : false;
    }

    public int indexOfGame(String firstLetter) {
        // Unboxes the stored position. Returns -1 when the map is null or has no entry for the
        // letter.
        return gameIndex != null && gameIndex.containsKey(firstLetter) ? (Integer) gameIndex.get(firstLetter) : -1;
    }

    @Override
    public void bindView(Context context, int position, View holder) {
        final AppInfo game = (AppInfo) items.get(position);
        ((ImageView) holder.findViewById(R.id.activity_choice_game_layout_game_icon)).
                setImageDrawable(game.applicationInfo.loadIcon(packageManager));
        ((TextView) holder.findViewById(R.id.activity_choice_game_layout_game_name)).setText(game.label);
        TextView title = (TextView) holder.findViewById(R.id.activity_choice_game_layout_title);
        if (isGroupStart(position)) {
            title.setVisibility(View.VISIBLE);
            // With the example map, the row at position 3 starts a group, so its header shows the
            // first letter of its own label.
            title.setText("" + LetterUtils.getFirstLetter(game.label));
        } else {
            title.setVisibility(View.GONE);
        }
    }

    public void release() {
        if (this.gameIndex != null) {
            gameIndex.clear();
            gameIndex = null;
        }
        packageManager = null;
    }

}
