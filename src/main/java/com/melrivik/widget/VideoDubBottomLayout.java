package com.melrivik.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.api.ContextCleanable;
import com.melrivik.view.ScaleImageView;
import com.melrivik.widget.mediaplay.CustomSeekBar;

/**
 * Bottom bar of a dubbing screen with two states toggled by startDub and stopDub. In each switch
 * the dubbing flag, microphone background, state label, switch button text, seek bar look and
 * enabled state, and the selected state of the voice icon and progress label all change together.
 * Inflation binds the views, puts the bar in the stopped state and attaches click and seek
 * listeners built on this layout.
 */
public class VideoDubBottomLayout extends RelativeLayout implements ContextCleanable {
	
	TextView switchButton;
	
	private TextView stateText;
	
	private ScaleImageView microphoneImage;
	
	private ImageView voiceImage;
	
	private CustomSeekBar seekBar;
	
	TextView progressText;
	
	VideoDubActionListener dubListener;
	
	boolean dubbing;
	
	public VideoDubBottomLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	/**
	 * Needs the views bound in onFinishInflate. The microphone background resource must be an
	 * AnimationDrawable for the cast to succeed, and the seek bar is disabled so it can't be
	 * dragged while dubbing.
	 */
	public void startDub(){
		dubbing = true;
		microphoneImage.setBackgroundResource(R.drawable.microphone_animation);
		((AnimationDrawable)microphoneImage.getBackground()).start();
		
		stateText.setVisibility(View.VISIBLE);
		switchButton.setText(getContext().getString(R.string.text_stop_dub));
		
		seekBar.setThumb(getResources().getDrawable(R.drawable.video_sign_off));
		seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.video_dub_progress_drawable_selected));
		seekBar.setEnabled(false);
		
		voiceImage.setSelected(true);
		progressText.setSelected(true);
		
	}
	
	/**
	 * Replaces the animated microphone background with a static one and re-enables seeking; it
	 * also runs once at inflation to set the starting look.
	 */
	public void stopDub(){
		dubbing = false;
		microphoneImage.setBackgroundResource(R.drawable.microphone_off);
		stateText.setVisibility(View.INVISIBLE);
		switchButton.setText(getContext().getString(R.string.text_start_dub));
		
		seekBar.setThumb(getResources().getDrawable(R.drawable.video_sign));
		seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.video_dub_progress_drawable_normal));
		
		seekBar.setEnabled(true);
		voiceImage.setSelected(false);
		progressText.setSelected(false);
	}
	
	@Override
	public void cleanup() {
		voiceImage = null;
		seekBar=null;
		progressText=null;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		microphoneImage = (ScaleImageView)findViewById(R.id.activity_video_dub_microphone_image);
		stateText = (TextView)findViewById(R.id.activity_video_dub_state_text);
		switchButton = (TextView)findViewById(R.id.activity_video_dub_switch_button);
		voiceImage = (ImageView) findViewById(R.id.video_dub_bottom_layout_voice_image);
		seekBar = (CustomSeekBar) findViewById(R.id.video_dub_bottom_layout_seekbar);
		// The seek bar range is 0 to 100.
		seekBar.setMax(100);
		progressText = (TextView) findViewById(R.id.video_dub_bottom_layout_progress);
		
		stopDub();
		
		if(switchButton!=null){
			switchButton.setOnClickListener(new VideoDubClickListener(this));
		}
		if(seekBar!=null){
			seekBar.setOnSeekBarChangeListener(new VideoDubSeekListener(this));
		}
		
	}
	
	public void setOnVideoDubListener(VideoDubActionListener listener){
		dubListener = listener;
	}
	
}
