package com.melrivik.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.b.a.a.b.d;
import com.b.a.b.d_2;
import com.b.a.b.f_2;
import com.b.a.b.g_2;
import com.b.a.b.f.a_2;
import com.melrivik.R;
import com.melrivik.api.ContextTaskRegistry;

import java.util.Collection;

public class ImageUtils {

	/**
	 * An empty URL is passed to the loader as "". Only nonempty URLs are registered against the
	 * context. Exceptions are printed and then swallowed.
	 */
	public final static void loadImage(Context context,String url,a_2 listener) {
		try {
			String tmp_url = url;
			if (TextUtils.isEmpty(tmp_url)){
				tmp_url = "";
			} else {
				if (context != null){
					
				   ContextTaskRegistry.getInstance().registerKey(context, url);
				}
			}	   
			g_2.a().a(tmp_url, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Registration uses the ImageView's context, so the URL is tied to that context in
	 * ContextTaskRegistry.
	 */
	public final static void displayImage(String imageUri, ImageView imageView,
			d_2 options) {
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
			g_2.a().a(url, imageView,options);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final static void displayImage(String imageUri, ImageView imageView,
			d_2 options, a_2 listener) {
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
			g_2.a().a(url, imageView,options, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The same resource is used for all three placeholder slots. The RGB_565 config drops alpha to
	 * halve memory per pixel.
	 */
	public static d_2 buildOptions(int resourceId) {
		return new f_2()
				.a(resourceId).b(resourceId)
				.c(resourceId)
				.a(com.b.a.b.a.e.EXACTLY)
				.a(true)
				.b(true)
				.a(Bitmap.Config.RGB_565).a();
	}

	public static d_2 buildOptionsWithRounding(
			int resourceId, boolean isRounded) {
		return new f_2()
				.a(resourceId).b(resourceId)
				.c(resourceId)
				.a(com.b.a.b.a.e.EXACTLY)
				.a(true)
				.b(isRounded)
				.a(Bitmap.Config.RGB_565).a();
	}

	public final static d_2 getBasicOptions() {
		return buildOptions(R.drawable.shape_rectangular_image);
	}

	public final static d_2 getRectangularOptions() {
		return buildOptionsWithRounding(R.drawable.shape_rectangular_image,false);
	}

	public final static d_2 getSquareCornerOptions() {
		return buildOptions(R.drawable.shape_square_corner_image);
	}

	public final static d_2 getAvatarOptions() {
		return buildOptions(R.drawable.noavatar_small);
	}
	
	public static final d_2 getVideoIconOptions(){
		return buildOptions(R.drawable.icon_video);
	}

	/**
	 * Recycles and removes every cached bitmap whose key starts with prefix. The key collection is
	 * iterated while entries are removed from the cache.
	 */
	public static void recycleCachedBitmaps(String prefix) {

		 d cache = g_2.a().b();
		 for (String key : (Collection<String>) cache.a()){
			 if (key.startsWith(prefix)){
				 Bitmap bitmap = (Bitmap) cache.b(key);
				 if (bitmap!=null&&!bitmap.isRecycled()){
					 bitmap.recycle(); 
				 } 
				 
				 cache.a(key);

			 }
		 }
		
	}
}
