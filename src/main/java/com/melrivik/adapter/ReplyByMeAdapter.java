/*
 * Renders MessageBean rows with the content, a quoted line for the followed message, a game or
 * owner label, a relative time and a reply button. The quoted line's wording is chosen from
 * followDel, msgType and followId. The button's listener goes to the owner's zone or to the post,
 * depending on msgType.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.FollowMessage;
import com.melrivik.bean.MessageBean;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.ViewUtils;
import com.melrivik.view.PostContentView;
import com.melrivik.widget.post.PostItemTypeTxtLayout;

import java.util.List;

public class ReplyByMeAdapter extends BaseListAdapter {

    public ReplyByMeAdapter( Context context, List items ) {
        super( context, items );
    }

    @Override
    public View createView( Context context, int position, View view ) {
        return ViewUtils.inflateView( context, R.layout.fragment_reply_by_me_item );
    }

    @Override
    public void bindView( Context context, int position, View view ) {
        final MessageBean item = (MessageBean)items.get( position );
        PostItemTypeTxtLayout content = (PostItemTypeTxtLayout)view.findViewById( R.id.fragment_reply_by_me_item_content );

        // A deleted value of 1 marks the content as deleted; any other value counts as present.
        boolean contentDeleted = item.deleted == 1;
        content.setContent( item.content, null, contentDeleted );

        PostContentView postTitle = (PostContentView)view.findViewById( R.id.fragment_reply_by_me_item_post_title );
        String text = "";
        FollowMessage message = item.followInfo;
        // When followDel is 1, the raw followContent is shown. Otherwise msgType 1 or a non-empty
        // followId uses the reply-who format with followName, and an empty followId uses the
        // post-title format. When followInfo is null, the text stays empty and the line is hidden.
        if ( message != null ) {
            if ( message.followDel == 1 ) {
                text = message.followContent;
            } else {
                if ( item.msgType == 1 ) {
                    text = this.context.getString( R.string.text_post_reply_who2, message.followName, message.followContent );
                } else {
                    if ( TextUtils.isEmpty( message.followId ) ) {
                        text = this.context.getString( R.string.text_post_title, message.followContent );
                    } else {
                        text = this.context.getString( R.string.text_post_reply_who2, message.followName, message.followContent );
                    }
                }
            }
        }
        postTitle.setVisibility( message != null ? View.VISIBLE : View.GONE );
        postTitle.setRichText( text, false );

        TextView game = (TextView)view.findViewById( R.id.fragment_reply_by_me_item_game_name );
        if ( item.msgType == 1 ) {
            game.setText( item.msgOwn );
        } else {
            game.setText( item.gameName );
        }

        TextView time = (TextView)view.findViewById( R.id.fragment_reply_by_me_item_reply_time );
        // createTime is multiplied by 1000L in long arithmetic, so 1,500 becomes 1,500,000 without
        // int overflow.
        time.setText( AppUtils.formatRelativeTime( item.createTime * 1000L ) );

        View replyMe = view.findViewById( R.id.fragment_reply_by_me_item_reply_btn );
        // GONE is used when the post is deleted, so the row gives up that space.
        if ( item.postDeleted ) {
            replyMe.setVisibility( View.GONE );
        } else {
            replyMe.setVisibility( View.VISIBLE );
        }
        replyMe.setOnClickListener( new ReplyByMeClickListener( this, item ) );
    }

}
