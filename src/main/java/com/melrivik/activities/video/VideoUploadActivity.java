/*
 * Lets the user pick a cover frame and enter a title and description for a local video before
 * queuing its upload. initData vets the video path, then a delayed MSG_LOAD_INFO opens a
 * MediaMetadataRetriever, sizes the seek bar in seconds and starts a chain of MSG_LOAD_THUMB
 * messages that fill up to five gallery items with frames 3 s apart, starting at the seek
 * position. Selecting an item shows its frame in the large icon and records its time in
 * microseconds as framePosition. The upload menu checks login, text lengths and game, then shows a
 * loading dialog, and onLoadingShown sends MSG_START_UPLOAD, which saves that frame as a JPEG and
 * hands everything to TaskManager. All of this runs on the activity handler, which
 * removeContentViews empties before releasing the retriever and recycling bitmaps.
 */
package com.melrivik.activities.video;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.activities.base.TitleActivity;
import com.melrivik.db.PosterUploadDao;
import com.melrivik.api.RefreshNotifier;
import com.melrivik.download.task.TaskManager;
import com.melrivik.utils.AppNavigator;
import com.melrivik.utils.AppPrefs;
import com.melrivik.utils.AppUtils;
import com.melrivik.utils.SessionManager;
import com.melrivik.utils.ToastUtils;
import com.melrivik.utils.UserStateListener;
import com.melrivik.view.VideoUploadImageView;
import com.melrivik.widget.reply.OnEmojiSelectedListener;
import com.melrivik.widget.reply.ReplyContentEditText;
import com.melrivik.widget.reply.ReplyEmojiLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class VideoUploadActivity extends TitleActivity implements OnSeekBarChangeListener,UserStateListener,OnEmojiSelectedListener{

	/**
	 * Message codes for the activity handler: retriever setup, one thumbnail step, and the upload
	 * itself.
	 */
	private static final int MSG_LOAD_INFO =0;
	private static final int MSG_LOAD_THUMB=1;
	private static final int MSG_START_UPLOAD=3;
	
	private View addLayout;
	private View addButton;
	private View iconLayout;
	
	private ImageView iconImage;
	private SeekBar seekBar;
	private TextView currentTimeText;
	private TextView totalTimeText;
	private EditText titleInput;
	ReplyContentEditText describeInput;
	private LinearLayout gallery;
	
	private ImageView emojiButton;
	View actionView;
	private ReplyEmojiLayout emojiLayout;
	
	
	
	/**
	 * Opened by prepareRetriever for videoPath; every frame grab, for thumbnails, the large icon
	 * and the uploaded cover, goes through it.
	 */
	private MediaMetadataRetriever retriever;
	/**
	 * Length in milliseconds from the duration metadata; 0 makes prepareRetriever finish the
	 * screen.
	 */
	private int videoDuration;
	
	private String videoPath;
	
	/**
	 * The marked gallery item; its tag holds a frame time in microseconds, which selectItem copies
	 * to framePosition for MSG_START_UPLOAD.
	 */
	private View selectedItem;
	private long framePosition;
	
	/**
	 * Fallback thumbnail when a frame can't be cut; it is shared by all items, so loadThumbnail
	 * never recycles it with them.
	 */
	private Bitmap defaultCover;
	
	private String title;
	private String description;
	private String userId;
	private String gamePackage;
	private String gameName;
	
	/**
	 * Seek position in milliseconds, set by onProgressChanged; thumbnail times start here.
	 */
	private int progress;
	
	private OnTouchListener touchListener = new VideoUploadTouchListener(this);
	private OnFocusChangeListener focusListener = new VideoUploadFocusListener(this);
	
	// Grabs the frame at the given time and crops a centred width x height area from it
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private WeakReference getCroppedFrame(long position,int width,int height){
		// The position is in microseconds, as the retriever expects. Any exception, such as a null
		// frame or a crop larger than the frame, yields defaultCover instead. Example: a 1280x720
		// frame and a 200x150 view give cropX 540 and cropY 285.
		WeakReference reference = null;
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.GINGERBREAD_MR1){
			try{
				Bitmap frame = retriever.getFrameAtTime(position, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				frame.compress(CompressFormat.JPEG,100, baos);
				
				int cropX=(frame.getWidth()-width)/2;
				// A view wider than the frame would give a negative offset, so the offset is held
				// at 0.
				if(cropX<0){
					cropX=0;
				}
				
				int cropY=(frame.getHeight()-height)/2;
				if(cropY<0){
					cropY=0;
				}
				
				Bitmap cropped = Bitmap.createBitmap(frame, cropX, cropY, width,height,new Matrix(),true);
				// The full frame is recycled once the crop exists; only the crop is returned.
				frame.recycle();
				
				reference = new WeakReference(cropped);
			}catch(Exception e){
				reference = new WeakReference(defaultCover);
			}
		}else{
			reference = new WeakReference(defaultCover);
		}
		return reference;
	}
	
	private boolean isInAppDataDir(String path){
		String dataDir = AppUtils.getCanonicalPathOrSelf(getApplicationInfo().dataDir);
		if(TextUtils.isEmpty(dataDir)){
			return false;
		}
		// Appending the separator keeps a sibling from matching: with dataDir "/x/app",
		// "/x/app2/v.mp4" is rejected while the directory itself still matches.
		return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
	}
	
	private boolean isInLocalVideoDir(String path){
		// Without external storage the app saves its recordings and dubs in its data directory;
		// the local video list offers those for upload.
		for(String dir : AppPrefs.getLocalVideoPaths(context)){
			// Each configured directory is canonicalized like the path, so both sides are compared
			// in the same form.
			if(path.startsWith(AppUtils.getCanonicalPathOrSelf(dir) + File.separator)){
				return true;
			}
		}
		return false;
	}
	
	private void recycleDrawable(Drawable drawable){
		// Only bitmap-backed drawables are recycled; any other drawable is left as it is.
		if(drawable instanceof BitmapDrawable){
			Bitmap tmp = ((BitmapDrawable)drawable).getBitmap();
			tmp.recycle();
		}
	}
	
	final void selectItem(View item,Bitmap bitmap){
		// Unmarks the previous item first; a null item only clears the mark.
		if(selectedItem!=null){
			VideoUploadImageView cvthumbnail=(VideoUploadImageView)selectedItem.findViewById(R.id.activity_video_upload_item_layout_icon);
			View cover=selectedItem.findViewById(R.id.activity_video_upload_item_layout_cover);
			cvthumbnail.setShowFragme(false);
			cover.setVisibility(View.INVISIBLE);
		}
		
		selectedItem = item;
		if(selectedItem!=null){
			VideoUploadImageView cvthumbnail=(VideoUploadImageView)selectedItem.findViewById(R.id.activity_video_upload_item_layout_icon);
			View cover=selectedItem.findViewById(R.id.activity_video_upload_item_layout_cover);
			cvthumbnail.setShowFragme(true);
			cover.setVisibility(View.VISIBLE);
			
			long position=0;
			try{
				// A missing or non-numeric tag leaves position at 0, the start of the video.
				position=Long.parseLong(selectedItem.getTag().toString());
			}catch(Exception e){}
			
			// The current icon bitmap is recycled before the new frame replaces it.
			recycleDrawable(iconImage.getDrawable());
			Bitmap bitmap2 = retriever.getFrameAtTime(position, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
			Bitmap scaled = null;
			if(bitmap2!=null){
				// Landscape frames are scaled to the icon's size; portrait frames are halved on
				// each side, e.g. 720x1280 becomes 360x640.
				if(bitmap2.getWidth()>bitmap2.getHeight()){
					 scaled=Bitmap.createScaledBitmap(bitmap2, iconImage.getWidth(), iconImage.getHeight(), true);
				}else{
					 scaled=Bitmap.createScaledBitmap(bitmap2,bitmap2.getWidth()/2,bitmap2.getHeight()/2, true);
				}
				bitmap2.recycle();
			}
			// framePosition is set even when the grab returned null, so the upload later grabs
			// that same time.
			framePosition=position;
			
			iconImage.setImageBitmap(scaled);
		}
	}
	
	/**
	 * The trimmed length must be at least 6; a toast names which rule failed.
	 */
	private boolean isTitleValid(EditText title){
		boolean b = false;
		String s =title.getText().toString().trim();
		int len = s.length();
		if(len<=0){
			ToastUtils.showToast(title.getContext(),context.getString(R.string.toast_must_has_title));
		}else if(len<6){
			ToastUtils.showToast(title.getContext(), context.getString(R.string.toast_title_length_too_samll));
		}else{
			b=true;
		}
		return b;
	}
	
	/**
	 * Same rule as isTitleValid, with a minimum trimmed length of 15.
	 */
	private boolean isContentValid(EditText content){
		boolean b = false;
		String s =content.getText().toString().trim();
		int len = s.length();
		if (len <= 0) {
			ToastUtils.showToast(content.getContext(),context.getString(R.string.toast_must_has_content));
		} else if (len < 15) {
			ToastUtils.showToast(content.getContext(),context.getString(R.string.toast_content_length_too_samll));
		} else {
			b = true;
		}
		return b;
	}

	private void loadThumbnail(int pos){
		// Slots beyond the gallery's children are ignored.
		if(pos<gallery.getChildCount()){
			View itemLayout=gallery.getChildAt(pos);
			
			VideoUploadImageView cvthumbnail=(VideoUploadImageView)itemLayout.findViewById(R.id.activity_video_upload_item_layout_icon);

			Drawable drawable = cvthumbnail.getDrawable();
			// The previous thumbnail is recycled unless it is the shared defaultCover.
			if(!(drawable instanceof BitmapDrawable) || ((BitmapDrawable)drawable).getBitmap()!=defaultCover){
				recycleDrawable(drawable);
			}
			
			// Times here are milliseconds: the seek position plus 3000 ms per slot, clamped to the
			// last whole second before the end. Example: with a duration of 20500, a seek of 10 s
			// and pos 4 give 22000, which is clamped to 19000; the tag then holds 19000000 µs.
			long currentProgress = (long)progress+(getFrameInterval()*pos);
			if(currentProgress>=((videoDuration/1000)*1000)){
				currentProgress=((videoDuration/1000)-1)*1000;
			}
			itemLayout.setTag(currentProgress*1000);
			
			WeakReference cropedFrame = getCroppedFrame((1000*currentProgress),cvthumbnail.getWidth(), cvthumbnail.getHeight());
			
			// The first thumbnail loaded after scheduleThumbnails cleared the selection becomes
			// the selected cover.
			if(selectedItem==null){
				selectItem(itemLayout, (Bitmap)cropedFrame.get());
			}
			
			// The click listener gets the same weak frame reference as the thumbnail.
			itemLayout.setOnClickListener(new VideoUploadThumbnailClickListener(this, cropedFrame));
			
			cvthumbnail.setImageBitmap((Bitmap)cropedFrame.get());
		}
	}
	
	private int getMaxSeconds(){
		// Seek bar maximum in seconds, never below 5: 3200 ms gives 5, and 20500 ms gives 20.
		if(videoDuration<5000){
			return 5;
		}else{
			return videoDuration/1000;
		}
	}
	
	private int getFrameInterval(){
		return 3000;
	}
	
	private void scheduleThumbnails(){
		// Clears the selection so that the first new thumbnail is picked, then starts the chain at
		// slot 0 after 500 ms.
		selectItem(null,null);
		handler.sendMessageDelayed(handler.obtainMessage(MSG_LOAD_THUMB,0,0),500);
	}
	
	@Override
	protected void onMenuClick(int resId) {
		if(resId==R.string.text_upload){
			// When not logged in, the login screen opens, and onLoginSuccess reruns this click.
			if(!SessionManager.getInstance(context).isLoggedIn()){
				ToastUtils.showLongToast(context,R.string.toast_unlogin_2_action);
				AppNavigator.openLogin(VideoUploadActivity.this);
			}else{
				// Title and description are stored untrimmed here for MSG_START_UPLOAD; only the
				// validation trims them.
				title=titleInput.getText().toString();
				description=describeInput.getText().toString();			
				if(TextUtils.isEmpty(videoPath)){
					ToastUtils.showLongToast(context,context.getString(R.string.toast_video_upload_error_for_support));
				}else if(isTitleValid(titleInput)&&isContentValid(describeInput)){
					userId=SessionManager.getInstance(context).getUserId();
					// Without a game the chooser opens; its result (request 2) stores the game and
					// calls this method again.
					if(TextUtils.isEmpty(gamePackage)){
						AppNavigator.openVideoChoiceGame(VideoUploadActivity.this);
						ToastUtils.showLongToast(context, R.string.toast_choice_one_game);
					}else{
						// The upload continues once the dialog is shown, through onLoadingShown.
						showLoadingDialog(context.getString(R.string.toast_video_upload_resource));
					}
				}
			}
		}
	}

	@Override
	protected boolean handleMessage(android.os.Message msg) {
		boolean handled = false;
		
		if(msg.what==MSG_LOAD_INFO){
			prepareRetriever();
		}else if(msg.what==MSG_LOAD_THUMB){
			// Slots 0 to 4 each post the next slot 500 ms later, so at most five thumbnails load;
			// slot 5 ends the chain.
			if(msg.arg1<5){
				loadThumbnail(msg.arg1);
				handler.sendMessageDelayed(handler.obtainMessage(MSG_LOAD_THUMB,msg.arg1+1,0),500);
			}
		}else if(msg.what==MSG_START_UPLOAD){
			// The cover is grabbed at full size from framePosition, not taken from the cropped
			// thumbnail.
			Bitmap bitmap = retriever.getFrameAtTime(framePosition, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
			if(bitmap!=null){
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(CompressFormat.JPEG, 100, baos);
				// A timestamped name in the app's files directory keeps each cover in its own
				// file.
				File file = new File(context.getFilesDir(),"video_icon_"+ System.currentTimeMillis()+".jpg");
				try {
					FileOutputStream fos = new FileOutputStream(file);
					fos.write(baos.toByteArray());
					fos.close();
				} catch (Exception e) {
					dismissLoadingDialog();
					ToastUtils.showToast(context, R.string.toast_bitmap_compress_fail);
					// On a write failure the method returns before super.handleMessage, and the
					// screen stays open.
					return handled;
				}
				bitmap.recycle();
				TaskManager manager = TaskManager.getInstance(context);
				// The task receives the handler, user, game, texts, cover path and video path;
				// this screen then finishes while the upload continues there.
				manager.addTask(handler, userId, gamePackage, gameName, title, description, file.getAbsolutePath(), videoPath);
				RefreshNotifier.getInstance().notifyRefresh();
				ToastUtils.showToast(context, R.string.toast_video_upload_onbackground);
				dismissLoadingDialog();
				finish();
			}else{
				dismissLoadingDialog();
				ToastUtils.showLongToast(context, "请选择一个视频封面上传~");
			}
		}
		// Each message that gets here is also passed to the base class, whose result is returned.
		handled = super.handleMessage(msg);
		return handled;
	}
	

	@Override
	protected int getLayoutId() {
		return R.layout.activity_video_upload_layout;
	}

	@Override
	protected void initSwipeLayout() {
		setTitle(R.string.text_video_upload);
		setActionBarMenu(R.string.text_upload);
		// Registered here and removed in removeContentViews.
		SessionManager.getInstance(context).addStateListener(this);
	}

	@Override
	public void onEmojiSelected(String id) {
		if(!TextUtils.isEmpty(id)){
			// Focus moves to the description first, so the key events and the emoji reach it.
			if(!describeInput.isFocused()){
				describeInput.requestFocus();
			}
			
			// Ids containing "del" delete one character with a DEL key press, down then up; an
			// empty field gets no key press.
			if(id.contains("del")){
				if(describeInput.getText().length()!=0){
					dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 
							KeyEvent.KEYCODE_DEL));
					dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, 
							KeyEvent.KEYCODE_DEL));
				}
			}else{
				// Any other id is formatted through text_emoji_fomatted and inserted.
				String emoji = context.getString(R.string.text_emoji_fomatted,id);
				
				
				describeInput.setEmojiText(emoji);
			}
			
		}
	}

	@Override
	protected void initViews() {
		addLayout = findViewById(R.id.video_upload_add_layout);
		addButton = findViewById(R.id.video_upload_add);
		addButton.setOnClickListener(new VideoUploadBackClickListener(this));
		
		iconLayout = findViewById(R.id.activity_video_upload_icon_layout);
		iconImage = (ImageView)findViewById(R.id.activity_video_upload_icon);

		seekBar=(SeekBar)findViewById(R.id.activity_video_upload_seekbar);
		seekBar.setOnSeekBarChangeListener(this);
		// Stays disabled until prepareRetriever has read the video.
		seekBar.setEnabled(false);
		currentTimeText=(TextView)findViewById(R.id.activity_video_upload_current_time);
		totalTimeText=(TextView)findViewById(R.id.activity_video_upload_total_time);
		titleInput=(EditText)findViewById(R.id.video_upload_input_title);
		
		describeInput=(ReplyContentEditText)findViewById(R.id.video_upload_input_describe);	
		if(describeInput!=null){
			describeInput.setOnTouchListener(touchListener);
			describeInput.setOnFocusChangeListener(focusListener);
		}
		gallery=(LinearLayout)findViewById(R.id.activity_video_upload_gallery);
		
		emojiButton=(ImageView)findViewById(R.id.video_upload_emoji);
		emojiButton.setOnClickListener(new VideoUploadShowClearClickListener(this));
		
		actionView = findViewById(R.id.video_upload_action);
		emojiLayout = (ReplyEmojiLayout)findViewById(R.id.video_upload_reply_emoji);
		emojiLayout.setOnEmojiAction(this);
		
	}

	@Override
	public void onLoginSuccess() {
		onMenuClick(R.string.text_upload);
	}

	@Override
	public void onLoginError() {
	
	}

	@Override
	public void onLogout() {
	
	}
	
	@Override
	protected void removeContentViews() {
		SessionManager.getInstance(context).removeStateListener(this);
		// Pending thumbnail and upload messages are dropped first, so none of them runs against
		// the views and retriever cleared below.
		if(handler!=null){
			handler.removeCallbacksAndMessages(null);
			handler=null;
		}
		if(retriever!=null){
			// release declares IOException from API 29 on; a failed release is ignored.
			try{
				retriever.release();
			}catch(IOException e){
			}
			retriever=null;
		}
		titleInput=null;
		addLayout=null;
		actionView=null;
		if(describeInput!=null){
			describeInput.setOnTouchListener(null);
			describeInput.setOnFocusChangeListener(null);
			describeInput=null;
		}
		if(addButton!=null){
			addButton.setOnClickListener(null);
			addButton=null;
		}
		if(emojiButton!=null){
			emojiButton.setOnClickListener(null);
			emojiButton=null;
		}
		iconLayout=null;
		
		if(iconImage!=null){
			Drawable drawable = iconImage.getDrawable();
			if(drawable!=null){
				if(drawable instanceof BitmapDrawable){
					Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
					// isRecycled is checked before recycle.
					if(bitmap!=null&&!bitmap.isRecycled()){
						bitmap.recycle();
					}
				}
			}
			iconImage=null;
		}
		if(seekBar!=null){
			seekBar.setOnSeekBarChangeListener(null);
			seekBar=null;
		}
		currentTimeText=null;
		totalTimeText=null;
		// Each thumbnail's bitmap is recycled before the items are removed.
		if(gallery!=null){
			for(int i=0;i<gallery.getChildCount();i++){
				VideoUploadImageView cvthumbnail=(VideoUploadImageView)gallery.getChildAt(i).findViewById(R.id.activity_video_upload_item_layout_icon);
				Drawable drawable = cvthumbnail.getDrawable();
				recycleDrawable(drawable);
			}
			gallery.removeAllViews();
			gallery=null;
		}
		selectedItem=null;
		if(defaultCover!=null){
			defaultCover.recycle();
		}
		super.removeContentViews();
	}
	
	protected void prepareRetriever(){
		// Below API 10 nothing loads: the seek bar stays disabled and no thumbnails appear.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.GINGERBREAD_MR1){
			// A previous retriever is released before the video is opened again, e.g. after
			// another file is picked.
			if(retriever!=null){
				try{
					retriever.release();
				}catch(IOException e){
				}
			}
			retriever=new MediaMetadataRetriever();
			try{
				retriever.setDataSource(videoPath);
			}catch(Exception e){
				ToastUtils.showLongToast(context, context.getString(R.string.toast_video_is_error));
				finish();
				return;
			}
			seekBar.setEnabled(true);
			try{
				// Missing or non-numeric duration metadata counts as 0 and ends the screen below.
				videoDuration=Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
			}catch (Exception e) {
				e.printStackTrace();
				retriever=null;
				videoDuration=0;
			}
			if(videoDuration==0){
				ToastUtils.showLongToast(context, context.getString(R.string.toast_video_is_error));
				finish();
				return;
			}
			
			seekBar.setMax((int)getMaxSeconds());
			// Thumbnails start from the middle: a 20 s maximum gives 10, and onProgressChanged
			// then sets progress to 10000 ms.
			seekBar.setProgress((int)getMaxSeconds()/2);
			totalTimeText.setText("/"+AppUtils.formatDuration(seekBar.getMax())+"(滑动进度条可更换封面图片,点击可查看)");
			scheduleThumbnails();
		
		}
	}
	
	@Override
	protected void onLoadingShown() {
		// The upload work is queued as a message, so it runs after the dialog has been shown.
		handler.sendEmptyMessage(MSG_START_UPLOAD);
	}
	
	@Override
	protected void initData() {
		// Decoded on every call, including calls from onNewIntent.
		defaultCover = BitmapFactory.decodeResource(getResources(), R.drawable.icon_video);
		
		if(Intent.ACTION_SEND.equals(getIntent().getAction())){
			Bundle b = getIntent().getExtras();
			if(b!=null){
				Object o = b.get(Intent.EXTRA_STREAM);
				if(o!=null){
					// The scheme-specific part of the shared stream is taken as the path, then
					// canonicalized so the directory checks compare paths in the same form.
					videoPath = Uri.parse(o.toString()).getSchemeSpecificPart();
					videoPath=AppUtils.getCanonicalPathOrSelf(videoPath);
					
					// A video already in the upload table is refused, so it is not queued twice.
					if(PosterUploadDao.existsByVideo(getContentResolver(), videoPath)){
						ToastUtils.showLongToast(this, "该视频正在上传中，如需重新上传，请取消前面的视频上传！");
						finish();
						return;
					}
					
					if(TextUtils.isEmpty(videoPath)){
						ToastUtils.showLongToast(context, "无法获取到视频地址~");
						finish();
						return;
					}else if(isInAppDataDir(videoPath)){
						ToastUtils.showLongToast(context, context.getString(R.string.toast_video_is_error));
						finish();
						return;
					}else if(!videoPath.endsWith(".mp4")){
						ToastUtils.showLongToast(context, R.string.toast_file_mime_type_not_support);
						finish();
						return;
					}
				}
			}
		}else{
			videoPath = getIntent().getStringExtra("path");
			videoPath = AppUtils.getCanonicalPathOrSelf(videoPath);
			// A path from the "path" extra may lie in the data directory only when it is under a
			// local video directory.
			if(!TextUtils.isEmpty(videoPath)&&isInAppDataDir(videoPath)&&!isInLocalVideoDir(videoPath)){
				ToastUtils.showLongToast(context, context.getString(R.string.toast_video_is_error));
				finish();
				return;
			}
		}
		
		gamePackage=getIntent().getStringExtra("game_pkg");
		gameName=getIntent().getStringExtra("game_name");
		
		// Without a path the add layout stays visible; with one, setup starts after one second.
		if(!TextUtils.isEmpty(videoPath)){
			addLayout.setVisibility(View.GONE);
			iconLayout.setVisibility(View.VISIBLE);
			handler.sendEmptyMessageDelayed(MSG_LOAD_INFO, 1000);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==RESULT_OK){
			switch(requestCode){
			// Request 1 returns a chosen video, and the info reloads only when the path changed.
			case 1:
				String tmp = data.getStringExtra("path");
				if(!tmp.equals(videoPath)){
					videoPath=tmp;
					if(!TextUtils.isEmpty(videoPath)){
						addLayout.setVisibility(View.GONE);
						iconLayout.setVisibility(View.VISIBLE);
						handler.sendEmptyMessageDelayed(MSG_LOAD_INFO, 1000);
					}
				}
				break;
			// Request 2 returns the chosen game and retries the upload.
			case 2:
				gamePackage=data.getStringExtra("game_pkg");
				gameName=data.getStringExtra("game_name");
				
				onMenuClick(R.string.text_upload);
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back first hides the action panel if it is showing, and leaves the screen only
		// otherwise.
		if(actionView!=null&&actionView.getVisibility()==View.VISIBLE){
			actionView.setVisibility(View.GONE);
		}else{
			super.onBackPressed();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// setIntent runs before initData, so initData reads the new intent.
		setIntent(intent);
		
		initData();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		addHorizeScrollviews(seekBar);
		addHorizeScrollviews(emojiLayout);
	}

	// The seek bar works in seconds; progress is kept in milliseconds
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
		// Seek bar values are seconds; the time text is set from that value, then progress is
		// stored in milliseconds, e.g. 7 becomes 7000.
		this.progress=seekBar.getProgress();
		currentTimeText.setText(AppUtils.formatDuration(this.progress));
		this.progress*=1000;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Pending thumbnail steps stop while the user drags.
		handler.removeMessages(MSG_LOAD_THUMB);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// After the drag, thumbnails reload from the new position; below API 10 no retriever
		// exists.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.GINGERBREAD_MR1){
			scheduleThumbnails();
		}
	}
}
