/*
 * Binds PostSummaryBean items to rows showing icon, title, author and view count. Each row opens
 * the post's detail page through a listener that holds the bound item.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.PostSummaryBean;
import com.melrivik.utils.ImageUtils;
import com.melrivik.utils.ViewUtils;

import java.util.List;

public class HomeGameAreaContentAdapter extends BaseListAdapter {

    public HomeGameAreaContentAdapter( Context context, List items ) {
        super( context, items );
    }

    @Override
    public View createView( Context context, int position, View view ) {
        // Uses the context passed to this call, where most adapters here use the stored
        // this.context.
        return ViewUtils.inflateView( context, R.layout.fragment_home_game_area_content_item );
    }

    @Override
    public void bindView( Context context, int position, View view ) {

        final PostSummaryBean item = (PostSummaryBean)items.get( position );
        ImageView icon = (ImageView)view.findViewById( R.id.fragment_home_game_area_content_item_icon );
        TextView title = (TextView)view.findViewById( R.id.fragment_home_game_area_content_item_title );
        TextView author = (TextView)view.findViewById( R.id.fragment_home_game_area_content_item_name );
        TextView views = (TextView)view.findViewById( R.id.fragment_home_game_area_content_item_views );

        ImageUtils.displayImage( item.icon, icon, ImageUtils.getBasicOptions() );
        title.setText( item.title );
        author.setText( item.author );
        views.setText( item.viewCount );

        // Each bind attaches a new listener, so a recycled row opens the post it now shows.
        view.setOnClickListener( new HomeGameAreaContentClickListener( this, item ) );
    }

}
