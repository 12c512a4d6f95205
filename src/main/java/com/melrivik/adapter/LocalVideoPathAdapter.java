/*
 * Lists folders for a local video path picker, where the first row always acts as the
 * parent-directory entry.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.utils.ViewUtils;

import java.io.File;
import java.util.List;

public class LocalVideoPathAdapter extends BaseListAdapter {

    public LocalVideoPathAdapter( Context context, List items ) {
        super( context, items );
    }

    @Override
    public View createView( Context context, int position, View convertView ) {
        return ViewUtils.inflateView( this.context, R.layout.activity_local_video_choice_path_item );
    }

    @Override
    public void bindView( Context context, int position, View view ) {
        TextView folder = (TextView)view.findViewById( R.id.activity_local_video_choice_path_name );
        // Row 0 shows a fixed parent-directory label and never reads items[0]. Other rows cast
        // their element to File, so a File at videos/clips shows clips.
        if ( position == 0 ) {
            folder.setText( "..(上一级目录)" );
        } else {
            folder.setText( ( (File)items.get( position ) ).getName() );
        }
    }

}
