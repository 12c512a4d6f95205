package com.melrivik.utils.text;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import com.melrivik.utils.DensityUtils;
import com.melrivik.utils.EmojiManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows emoji codes as images. The emoji picker inserts a code as "[name]" (text_emoji_fomatted),
 * for example "[emoji_wx]"; each code whose name EmojiManager has a drawable for is covered by an
 * ImageSpan of that drawable. Other text and its spans are kept.
 */
public class EmojiParser {
	/**
	 * Names are "emoji_" followed by lowercase ASCII letters only, so a code with digits, capitals
	 * or underscores after the prefix stays as text.
	 */
	private static final Pattern EMOJI_CODE = Pattern.compile("\\[(emoji_[a-z]+)\\]");

	/** Emoji are drawn as squares of this size (dp). */
	private static final int EMOJI_SIZE_DP = 20;

	public static CharSequence parse(Context context, CharSequence text) {
		return parse(context, text, 0);
	}

	/**
	 * With a positive descent (the text paint's) the emoji stand on the bottom of the line, which
	 * lies that far below the baseline; otherwise they stand on the baseline.
	 */
	public static CharSequence parse(Context context, CharSequence text, int descent) {
		// Null or empty text is returned as given, not wrapped in a builder.
		if (TextUtils.isEmpty(text)) {
			return text;
		}
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		addEmojiSpans(context, builder, 0, builder.length(),
				descent > 0 ? DynamicDrawableSpan.ALIGN_BOTTOM : DynamicDrawableSpan.ALIGN_BASELINE);
		return builder;
	}

	/**
	 * Covers the codes in the text an input has just changed: the count characters from start, or
	 * the whole text when wholeText is set. Codes already covered are left alone.
	 */
	public static void processInput(Context context, Editable text, int start, int count, boolean wholeText) {
		// The range is clamped to the text's bounds, so a count that runs past the end stops at
		// the end.
		int from = wholeText ? 0 : Math.max(0, start);
		int to = wholeText ? text.length() : Math.min(text.length(), start + count);
		addEmojiSpans(context, text, from, to, DynamicDrawableSpan.ALIGN_BASELINE);
	}

	private static void addEmojiSpans(Context context, Spannable text, int from, int to, int alignment) {
		// This is computed once per call, so every span added in this call gets the same pixel
		// size.
		int size = DensityUtils.dpToPx(context, EMOJI_SIZE_DP);
		Matcher matcher = EMOJI_CODE.matcher(text);
		// A code must lie wholly inside the region to be matched, so a code only partly inside
		// from..to is not covered.
		matcher.region(from, to);
		while (matcher.find()) {
			// A code that any ImageSpan already overlaps is skipped, so calling again on the same
			// Editable adds no second span.
			if (text.getSpans(matcher.start(), matcher.end(), ImageSpan.class).length > 0) {
				continue;
			}
			Drawable emoji = EmojiManager.getInstance(context).getDrawable2(matcher.group(1));
			// Names without a drawable stay as plain text.
			if (emoji == null) {
				continue;
			}
			// A copy per span, since the manager's drawables are shared and the bounds are set
			// here.
			Drawable drawable = emoji.getConstantState().newDrawable(context.getResources());
			drawable.setBounds(0, 0, size, size);
			// With EXCLUSIVE_EXCLUSIVE, text typed at either edge of the code does not join the
			// span.
			text.setSpan(new ImageSpan(drawable, alignment), matcher.start(), matcher.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}
}
