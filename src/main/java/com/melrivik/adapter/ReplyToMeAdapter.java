/*
 * Renders ReplyBean rows with the author's avatar and name, the reply content, a quoted line, a
 * game or owner label and a relative time. The quoted line follows the same choice as
 * ReplyByMeAdapter but names the quoted author with the fixed 我 in place of followName. One
 * listener given at construction serves every reply button, and the row's position is kept in the
 * button's tag. The goto link and the avatar get per-item listeners.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.FollowMessage;
import com.melrivik.bean.ReplyBean;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.ImageUtils;
import com.melrivik.utils.ViewUtils;
import com.melrivik.view.PostContentView;
import com.melrivik.widget.post.PostItemTypeTxtLayout;

import java.util.List;

public class ReplyToMeAdapter extends BaseListAdapter {

    /**
     * Shared by all rows and not wrapped per item, so the button tag is its only per-row value.
     */
    private View.OnClickListener clickListener;

    public ReplyToMeAdapter( Context context, List items, View.OnClickListener inputListener ) {
        super( context, items );
        clickListener = inputListener;
    }

    @Override
    public View createView( Context context, int position, View view ) {
        return ViewUtils.inflateView( context, R.layout.fragment_reply_to_me_item );
    }

    @Override
    public void bindView( Context context, int position, View view ) {
        final ReplyBean item = (ReplyBean)items.get( position );
        ImageView icon = (ImageView)view.findViewById( R.id.fragment_reply_to_me_item_icon );
        ImageUtils.displayImage( item.authorIcon, icon, ImageUtils.getAvatarOptions() );
        TextView name = (TextView)view.findViewById( R.id.fragment_reply_to_me_item_name );
        name.setText( item.authorName );

        PostItemTypeTxtLayout content = (PostItemTypeTxtLayout)view.findViewById( R.id.fragment_reply_to_me_item_content );
        boolean contentDeleted = item.deleted == 1;
        content.setContent( item.content, null, contentDeleted );

        PostContentView postTitle = (PostContentView)view.findViewById( R.id.fragment_reply_to_me_item_post_title );
        String text = "";
        FollowMessage message = item.followInfo;
        // When followDel is 1, followContent is shown as is. Otherwise msgType 1 or a non-empty
        // followId uses the reply-who format, and an empty followId uses the post-title format. A
        // null followInfo leaves the line empty and hidden.
        if ( message != null ) {
            if ( message.followDel == 1 ) {
                text = message.followContent;
            } else {
                if ( item.msgType == 1 ) {
                    text = this.context.getString( R.string.text_post_reply_who2, "我", message.followContent );
                } else {

                    if ( TextUtils.isEmpty( message.followId ) ) {
                        text = this.context.getString( R.string.text_post_title, message.followContent );
                    } else {
                        text = this.context.getString( R.string.text_post_reply_who2, "我", message.followContent );
                    }
                }
            }
        }
        postTitle.setVisibility( message != null ? View.VISIBLE : View.GONE );
        postTitle.setRichText( text, false );
        TextView game = (TextView)view.findViewById( R.id.fragment_reply_to_me_item_game_name );
        if ( item.msgType == 1 ) {
            game.setText( item.msgOwn );
        } else {
            game.setText( item.gameName );
        }

        TextView time = (TextView)view.findViewById( R.id.fragment_reply_to_me_item_reply_time );
        // createTime is multiplied by 1000L in long arithmetic, so 60 becomes 60,000 before
        // formatting.
        time.setText( AppUtils.formatRelativeTime( item.createTime * 1000L ) );

        TextView replyMe = (TextView)view.findViewById( R.id.fragment_reply_to_me_item_reply_btn );
        // INVISIBLE keeps the button's space. The button hides when either the post or this
        // reply's content is deleted, while the goto link below hides only for a deleted post.
        replyMe.setVisibility( item.postDeleted || contentDeleted ? View.INVISIBLE : View.VISIBLE );
        // Reset on every bind, so a recycled button carries the position of the row it now shows.
        replyMe.setTag( position );
        replyMe.setOnClickListener( clickListener );

        View go = view.findViewById( R.id.fragment_reply_to_me_item_reply_goto );
        go.setVisibility( item.postDeleted ? View.INVISIBLE : View.VISIBLE );
        go.setOnClickListener( new ReplyToMeGotoClickListener( this, item ) );
        icon.setOnClickListener( new ReplyToMeIconClickListener( this, item ) );
    }

}
