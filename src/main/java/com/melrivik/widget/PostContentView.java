/*
 * Shows post text in a TextView after two passes. RichTextParser returns the display string and
 * fills a list of tokens with start and end offsets. When selectable, each token gets a clickable
 * span, and EmojiParser then processes the result before setText. The context field is set again
 * on each setContent because detaching clears it.
 */
package com.melrivik.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.utils.text.EmojiParser;
import com.melrivik.utils.richtext.RichTextClickableSpan;
import com.melrivik.utils.richtext.RichTextLinkToken;
import com.melrivik.utils.richtext.RichTextParser;
import com.melrivik.utils.richtext.RichTextToken;

import java.util.ArrayList;
import java.util.List;

public class PostContentView extends TextView{

	Context context;

	public PostContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// LinkMovementMethod makes taps reach the clickable spans.
		setMovementMethod(new LinkMovementMethod());
	}

	private CharSequence buildLinkedText(CharSequence content, boolean selectable) {
		CharSequence result = null;
		// Null or empty content becomes "" without parsing.
		if (TextUtils.isEmpty(content)) {
			result = "";
		} else {
			List<RichTextToken> links = new ArrayList<RichTextToken>();
			// The parser returns the display text and adds to links tokens whose start and end
			// index into that returned text.
			String resultStr = RichTextParser.parse(content.toString(), links);
			SpannableString spanStr = new SpannableString(resultStr); 
			// When not selectable, the parsed text is shown without spans.
			if (selectable) {
				for (int i = 0; i < links.size(); i++) {
					RichTextToken linkInfo = links.get(i);
					// Colored as in view.PostContentView.
					boolean userLink = linkInfo instanceof RichTextLinkToken;
					// RichTextLinkToken tokens get common_basic_color and false as the last
					// argument; other tokens get Color.RED and true.
					RichTextClickableSpan ms = new RichTextClickableSpan(context, linkInfo,
							userLink ? getResources().getColor(R.color.common_basic_color) : Color.RED, !userLink);
					spanStr.setSpan(ms, linkInfo.start, linkInfo.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			result = spanStr;
		}
		return result;
	}

	public void setContent(CharSequence content, boolean selectable) {
		// Re-read here because onDetachedFromWindow sets the field to null.
		this.context = getContext();
		CharSequence linkText = buildLinkedText(content, selectable);
		CharSequence emotionContent = EmojiParser.parse(context, linkText);
		setText(emotionContent);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.context = null;
	}
}
