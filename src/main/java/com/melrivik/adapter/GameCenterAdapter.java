/*
 * Renders a game list with two row kinds, each inflated from its own layout: plain game rows for
 * gameType 0 and poster rows for any other gameType. Binding fills the icon, name, description and
 * download button, then adds either the download count or the poster by view type. A section title
 * is shown or hidden by the item's selected flag. Rows keep their position as a view tag for the
 * item click listener, and the title's more link gets a listener keyed on position.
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
import com.melrivik.widget.home.HomeTitleLayout;

import java.util.List;

public class GameCenterAdapter extends BaseListAdapter {

    public GameCenterAdapter( Context context, List items ) {
        super( context, items );
    }

    @Override
    public View createView( Context context, int position, View convertView ) {
        // Chooses the layout by getItemViewType, which maps gameType 0 to 0 and everything else
        // to 1, so view type 1 always gets the header layout and view type 0 the item layout.
        PosterGame item = (PosterGame)items.get( position );
        View view;
        switch ( getItemViewType( position ) ) {
            case 1:
                view = ViewUtils.inflateView( this.context, R.layout.layout_game_center_header );
                break;
            default:
                view = ViewUtils.inflateView( this.context, R.layout.layout_game_center_item );
                break;
        }
        return view;
    }

    @Override
    public void bindView( Context context, int position, View view ) {
        view.setTag( position );// 要设置Tag，获取游戏
        final PosterGame item = (PosterGame)items.get( position );
        // Rows of either view type reach these lookups and the title lookups below, and the
        // results are used without null checks, so both layouts need all these ids.
        ImageView icon = (ImageView)view.findViewById( R.id.layout_game_center_item_icon );
        TextView name = (TextView)view.findViewById( R.id.layout_game_center_item_name );
        TextView info = (TextView)view.findViewById( R.id.layout_game_center_item_info );
        final DownloadView download = (DownloadView)view.findViewById( R.id.layout_game_center_item_download );

        // 绑定下载按钮
        download.setDownloadInfo( item );
        ImageUtils.displayImage( item.gameIcon, icon, ImageUtils.getSquareCornerOptions() );
        name.setText( item.gameTitle );
        info.setText( item.gameDesc );
        switch ( getItemViewType( position ) ) {
            case 0:
                bindDownloadCount( item, view );
                break;
            case 1:
                bindIcon( position, item, view );
                break;
        }
        // The listener reads the tag at click time, and every bind resets that tag, so a recycled
        // row opens the game it now shows.
        view.setOnClickListener( new GameCenterItemClickListener( this, view ) );

        View titleLayout = view.findViewById( R.id.layout_game_center_title_layout );
        HomeTitleLayout title = (HomeTitleLayout)view.findViewById( R.id.layout_game_center_header_title );
        if ( item.selected ) {
            titleLayout.setVisibility( View.VISIBLE );
        } else {
            titleLayout.setVisibility( View.GONE );
        }
        // Position 0 gets the online-game title and every other position the console-game one.
        // GameCenterMoreClickListener splits on the same rule to pick its category.
        if ( position == 0 ) {
            title.setTitle( this.context.getString( R.string.text_exquisite_online_game ) );
        } else {
            title.setTitle( this.context.getString( R.string.text_Exquisite_console_game ) );
        }
        title.setMoreOnClickListener( new GameCenterMoreClickListener( this, position ) );
    }

    private void bindIcon( int position, PosterGame item, View view ) {
        ImageView consoleGame = (ImageView)view.findViewById( R.id.layout_game_center_poster );
        ImageUtils.displayImage( item.posterAddr, consoleGame, ImageUtils.getBasicOptions() );
    }

    private void bindDownloadCount( PosterGame item, View view ) {
        TextView downloadCount = (TextView)view.findViewById( R.id.layout_game_center_item_download_count );
        // Builds text of the form formatted size, a slash, then downloadCount followed by 次下载.
        downloadCount.setText( AppUtils.formatMegabytes( item.gameSize ) + "/" + item.downloadCount + "次下载" );
    }

    @Override
    public int getItemViewType( int position ) {
        // Example: gameType 0 gives view type 0, the item layout; gameType 2 gives 1, the header
        // layout.
        return ( (PosterGame)items.get( position ) ).gameType == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values that getItemViewType returns, 0 and 1.
        return 2;
    }
}
