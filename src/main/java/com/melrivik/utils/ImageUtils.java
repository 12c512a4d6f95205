/*
 * Wraps Universal Image Loader calls so that each non-empty URL is first registered with
 * ContextTaskRegistry under the caller's or the view's context, and builds shared
 * DisplayImageOptions presets. Null or empty URLs are passed on as an empty string, which the
 * presets answer with their placeholder drawable. The loading wrappers print and swallow any
 * exception instead of throwing.
 */
package com.melrivik.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.melrivik.R;
import com.melrivik.api.ContextTaskRegistry;

import java.util.Collection;

public class ImageUtils {

	/**
	 * A null context skips registration, but the load still starts.
	 */
	public final static void loadImage(Context context,String url,ImageLoadingListener listener) {
		try {
			String tmp_url = url;
			if (TextUtils.isEmpty(tmp_url)){
				tmp_url = "";
			} else {
				if (context != null){
					
				   ContextTaskRegistry.getInstance().registerKey(context, url);
				}
			}	   
			ImageLoader.getInstance().loadImage(tmp_url, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Registration happens only for a non-empty URI and a non-null view; the view's own context is
	 * the key owner.
	 */
	public final static void displayImage(String imageUri, ImageView imageView,
			DisplayImageOptions options) {
		try {
			String url = imageUri;
			if (TextUtils.isEmpty(imageUri)) {
				url = "";
			} else {
                if (imageView != null) {
                	Context context = imageView.getContext();
                	if (context != null){
                	ContextTaskRegistry.getInstance().registerKey(context, imageUri);
                	}
                }
			}
			ImageLoader.getInstance().displayImage(url, imageView,options);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as the three-argument overload, with the listener forwarded to the loader.
	 */
	public final static void displayImage(String imageUri, ImageView imageView,
			DisplayImageOptions options, ImageLoadingListener listener) {
		try {
			String url = imageUri;
			if (TextUtils.isEmpty(imageUri)) {
				url = "";
			} else {
                if (imageView != null) {
                	Context context = imageView.getContext();
                	if (context != null){
                	ContextTaskRegistry.getInstance().registerKey(context, imageUri);
                	}
                }
			}
			ImageLoader.getInstance().displayImage(url, imageView,options, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses resourceId as the loading, empty-URI and failure placeholder, scales exactly, caches in
	 * memory and on disk, and decodes in RGB_565, which takes two bytes per pixel rather than
	 * four.
	 */
	public static DisplayImageOptions buildOptions(int resourceId) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(resourceId).showImageForEmptyUri(resourceId)
				.showImageOnFail(resourceId)
				.imageScaleType(ImageScaleType.EXACTLY)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Identical to buildOptions except that isRounded only decides whether images are cached on
	 * disk.
	 */
	public static DisplayImageOptions buildOptionsWithRounding(
			int resourceId, boolean isRounded) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(resourceId).showImageForEmptyUri(resourceId)
				.showImageOnFail(resourceId)
				.imageScaleType(ImageScaleType.EXACTLY)
				.cacheInMemory(true)
				.cacheOnDisk(isRounded)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public final static DisplayImageOptions getBasicOptions() {
		return buildOptions(R.drawable.shape_rectangular_image);
	}

	/**
	 * Passes false, so this preset caches images in memory only.
	 */
	public final static DisplayImageOptions getRectangularOptions() {
		return buildOptionsWithRounding(R.drawable.shape_rectangular_image,false);
	}

	public final static DisplayImageOptions getSquareCornerOptions() {
		return buildOptions(R.drawable.shape_square_corner_image);
	}

	public final static DisplayImageOptions getAvatarOptions() {
		return buildOptions(R.drawable.noavatar_small);
	}
	
	public static final DisplayImageOptions getVideoIconOptions(){
		return buildOptions(R.drawable.icon_video);
	}

	/**
	 * Recycles and evicts every cached bitmap whose key starts with prefix, treating the memory
	 * cache keys as strings. A view still holding one of these bitmaps can no longer draw it after
	 * recycle.
	 */
	public static void recycleCachedBitmaps(String prefix) {

		 MemoryCache cache = ImageLoader.getInstance().getMemoryCache();
		 for (String key : (Collection<String>) cache.keys()){
			 if (key.startsWith(prefix)){
				 Bitmap bitmap = (Bitmap) cache.get(key);
				 if (bitmap!=null&&!bitmap.isRecycled()){
					 bitmap.recycle(); 
				 } 
				 
				 cache.remove(key);

			 }
		 }
		
	}
}
