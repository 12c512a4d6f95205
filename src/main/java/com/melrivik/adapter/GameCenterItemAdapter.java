/*
 * Binds PosterGame items to the game-center item layout with icon, name, description, download
 * button and a size and download-count line. It has a single view type and always hides the
 * section title. Each row gets a listener holding the bound game itself rather than a position
 * tag.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.PosterGame;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.ImageUtils;
import com.melrivik.utils.ViewUtils;
import com.melrivik.view.DownloadView;

import java.util.List;

public class GameCenterItemAdapter extends BaseListAdapter {

    public GameCenterItemAdapter( Context context, List items ) {
        super( context, items );
    }

    @Override
    public View createView( Context context, int position, View view ) {
        // Always inflates a new row; the passed view is not reused.
        return ViewUtils.inflateView( this.context, R.layout.layout_game_center_item );
    }

    @Override
    public void bindView( Context context, int position, View view ) {
        final PosterGame item = (PosterGame)items.get( position );
        ImageView icon = (ImageView)view.findViewById( R.id.layout_game_center_item_icon );
        TextView name = (TextView)view.findViewById( R.id.layout_game_center_item_name );
        TextView info = (TextView)view.findViewById( R.id.layout_game_center_item_info );
        final DownloadView download = (DownloadView)view.findViewById( R.id.layout_game_center_item_download );

        // 绑定下载按钮
        download.setDownloadInfo( item );
        ImageUtils.displayImage( item.gameIcon, icon, ImageUtils.getSquareCornerOptions() );
        name.setText( item.gameTitle );
        info.setText( item.gameDesc );
        bindDownloadCount( item, view );
        view.setOnClickListener( new GameCenterSimpleClickListener( this, item ) );
        View titleLayout = view.findViewById( R.id.layout_game_center_title_layout );
        // The shared layout carries a title block, which this list keeps hidden on every row.
        titleLayout.setVisibility( View.GONE );
    }

    private void bindDownloadCount( PosterGame item, View view ) {
        TextView downloadCount = (TextView)view.findViewById( R.id.layout_game_center_item_download_count );
        // Example: a downloadCount of 120 yields the formatted size followed by /120次下载.
        downloadCount.setText( AppUtils.formatMegabytes( item.gameSize ) + "/" + item.downloadCount + "次下载" );
    }
}
