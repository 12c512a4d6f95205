package com.melrivik.utils.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Shares through the system share sheet (ACTION_SEND); the WeChat and QQ SDKs are not used, so
 * the user picks the target app there. A link share sends the title, text and url as text; an
 * image share sends the local image file.
 */
public class ShareHelper {

	/**
	 * With imageOnly set, imagePath is a local file that is shared by itself; otherwise the title,
	 * text and url are shared and imagePath (the link's thumbnail url) is not sent. timeline
	 * (moments instead of a chat) has no meaning for the share sheet.
	 */
	public static void shareToWeixin(Context context, String title, String url, String text, String imagePath,
			boolean imageOnly, boolean timeline) {
		// An image share sends only the file; the title, text and url are not sent.
		if (imageOnly) {
			shareImage(context, imagePath);
		} else {
			shareText(context, title, text, url);
		}
	}

	/** imageUrl is the link's thumbnail url and is not sent. */
	public static void shareToQq(Activity activity, String title, String url, String text, String imageUrl) {
		shareText(activity, title, text, url);
	}

	public static void shareUrlToQq(Activity activity, String title, String content, String url) {
		shareText(activity, title, content, url);
	}

	public static void shareUrlToQzone(Activity activity, String title, String content, String url) {
		shareText(activity, title, content, url);
	}

	public static void shareUrlToWeixin(Context context, String title, String content, String url) {
		shareText(context, title, content, url);
	}

	public static void shareImageToQq(Activity activity, String imagePath) {
		shareImage(activity, imagePath);
	}

	/** The text is the content and the url on separate lines, skipping empty parts. */
	private static void shareText(Context context, String title, String content, String url) {
		// For example, content "hi" and url "u" give "hi\nu", either alone is sent without the
		// newline, and both empty give an empty text.
		StringBuilder text = new StringBuilder();
		if (!TextUtils.isEmpty(content)) {
			text.append(content);
		}
		if (!TextUtils.isEmpty(url)) {
			if (text.length() > 0) {
				text.append('\n');
			}
			text.append(url);
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// The title is used both as the subject and as the chooser's title.
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text.toString());
		startChooser(context, intent, title);
	}

	private static void shareImage(Context context, String imagePath) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		// imagePath must not be null, since new File(null) throws NullPointerException.
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		startChooser(context, intent, null);
	}

	private static void startChooser(Context context, Intent intent, String title) {
		Intent chooser = Intent.createChooser(intent, title);
		// Starting an activity from a context that is not an Activity needs
		// FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
		if (!(context instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(chooser);
	}
}
