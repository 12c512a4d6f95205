/*
 * Binds each ActivityBean in the list to a row with name, poster, description, a state badge and a
 * countdown view. The TaskTimer given at construction is handed to both the countdown and state
 * views during binding. updateStateView then sets the badge background and the time text colour by
 * activity state. Each bind also attaches a fresh click listener built from the adapter and the
 * bound item.
 */
package com.melrivik.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.bean.ActivityBean;
import com.melrivik.utils.ImageUtils;
import com.melrivik.utils.TaskTimer;
import com.melrivik.utils.ViewUtils;
import com.melrivik.view.ActivityStateView;
import com.melrivik.view.CountDownView;
import com.melrivik.widget.video.VideoCoverImageView;

import java.util.List;

public class ActivityAdapter extends BaseListAdapter {

    /**
     * One timer instance is shared by every bound CountDownView and ActivityStateView.
     */
    private TaskTimer helper;

    public ActivityAdapter( Context context, TaskTimer mHelper, List items ) {
        super( context, items );
        helper = mHelper;
    }

    @Override
    public View createView( Context context, int position, View convertView ) {
        // Inflates a new row on each call; convertView is not reused.
        return ViewUtils.inflateView( this.context, R.layout.activity_activities_item_layout );
    }

    @Override
    public void bindView( Context context, int position, View view ) {
        final ActivityBean item = (ActivityBean)items.get( position );
        TextView name = (TextView)view.findViewById( R.id.activity_activities_item_name );
        VideoCoverImageView post = (VideoCoverImageView)view.findViewById( R.id.activity_activities_item_post );
        ActivityStateView state = (ActivityStateView)view.findViewById( R.id.activity_activities_item_state );
        CountDownView time = (CountDownView)view.findViewById( R.id.activity_activities_item_time );
        TextView desc = (TextView)view.findViewById( R.id.activity_activities_item_desc );
        desc.setText( item.activityDes );
        time.bindActivity( helper, item );
        state.bindActivity( helper, item );
        name.setText( item.activityName );
        ImageUtils.displayImage( item.activityPost, post, ImageUtils.getBasicOptions() );
        // Runs after both bindActivity calls, so the badge and time settings chosen here are
        // applied last.
        updateStateView( item.activityState, state, time, position );
        view.setOnClickListener( new GameHeaderItemClickListener( this, item ) );
    }

    /**
     * The ActivityStateView is passed in as a TextView, so that view class extends TextView.
     * Example: state 1 shows the activity_ing badge and the time text 截止 : followed by endTime.
     * State 2 hides the badge and shows the over text in grey. State 0 leaves the time text as it
     * is.
     */
    private void updateStateView( int state, TextView mState, CountDownView mTime, int position ) {

        switch ( state ) {
            case 0:
                mState.setVisibility( View.VISIBLE );
                mState.setBackgroundResource( R.drawable.activity_begin );
                mTime.setTextColor( context.getResources().getColor( R.color.common_basic_color ) );
                break;
            case 1:
                mState.setVisibility( View.VISIBLE );
                mState.setBackgroundResource( R.drawable.activity_ing );
                mTime.setText( "截止 : " + ( (ActivityBean)items.get( position ) ).endTime );
                mTime.setTextColor( context.getResources().getColor( R.color.common_basic_color ) );
                break;
            case 2:
                mState.setVisibility( View.GONE );
                mTime.setText( context.getString( R.string.text_activity_over ) );
                mTime.setTextColor( context.getResources().getColor( R.color.color_gray_text ) );
                break;
            // Any other state value changes none of the three views.
            default:
                break;
        }
    }
}
