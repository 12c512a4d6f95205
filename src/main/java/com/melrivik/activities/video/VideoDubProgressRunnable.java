package com.melrivik.activities.video;

import android.media.AudioManager;
import android.util.Log;

import com.melrivik.utils.ToastUtils;
import com.melrivik.utils.VolumeUtils;
import com.melrivik.videomix.VideoMixer;

/**
 * Runs off the UI thread and sends progress to the UI through the activity's handler.
 */
class VideoDubProgressRunnable implements Runnable {

	final VideoDubActivity activity;

	VideoDubProgressRunnable(VideoDubActivity activity) {
		super();
		this.activity = activity;
	}

	// Polls the mix progress every 500 ms until it finishes or fails
	@Override
	public void run() {
		int progress = 0;
		while (activity.isDubbing==true) {
			progress = VideoMixer.getMixPercent();
			Log.i("TAG", "进度   : "+progress);
			// -1 from the mixer means failure. The toast is shown from this worker thread.
			if(progress==-1){
				activity.isDubbing=false;
				ToastUtils.showToast(activity.context, "获取进度失败");
				break;
			}
			activity.progress=progress;
			activity.handler.post(new DubProgressPostRunnable(this, progress));
			if(progress<100){
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}else{
				activity.isDubbing=false;
				break;
			}
		}

		// Stop and volume restore run after the loop, even when progress reporting failed; the
		// success notice and message 2 (success: closes the screen) only when it did not fail.
		VideoMixer.stopMix();
		// Restores the music volume saved under "dub_video_voice", with 1 as the default.
		VolumeUtils.setVolume(activity.context,AudioManager.STREAM_MUSIC,activity.dubSettings.getInt("dub_video_voice",1), AudioManager.FLAG_PLAY_SOUND);
		
		activity.isExitable=true;
		if(progress!=-1){
			activity.handler.post(new MixSuccessRunnable(this));
			activity.handler.sendEmptyMessage(2);
		}else{
			activity.handler.post(new Runnable() {
				@Override
				public void run() {
					if(activity.bottomLayout!=null){
						activity.bottomLayout.stopDub();
					}
				}
			});
		}
	}
}
