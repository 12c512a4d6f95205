/*
 * Lists GameMatchBean items as rows that show only the game title; no click listener is set on
 * these rows.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.GameMatchBean;
import com.melrivik.utils.ViewUtils;

import java.util.List;

public class HomeGameAreaAllAdapter extends BaseListAdapter {

    public HomeGameAreaAllAdapter( Context context, List items ) {
        super( context, items );
    }

    @Override
    public View createView( Context context, int position, View view ) {
        // Inflates a new row on every call and ignores the passed view.
        return ViewUtils.inflateView( this.context, R.layout.fragment_home_game_area_all_item );
    }

    @Override
    public void bindView( Context context, int position, View view ) {
        // Every list element must be a GameMatchBean, or this cast throws ClassCastException.
        final GameMatchBean item = (GameMatchBean)items.get( position );
        TextView name = (TextView)view.findViewById( R.id.fragment_home_game_area_all_item_name );
        name.setText( item.gameTitle );
    }

}
