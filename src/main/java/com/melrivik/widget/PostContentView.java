package com.melrivik.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melrivik.utils.emoji.EmojiParser;
import com.melrivik.utils.link.TextLink;
import com.melrivik.utils.link.TextLinkParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Text view for post bodies: link markers become clickable spans, then emoji are replaced.
 */
public class PostContentView extends TextView{

	Context context;

	public PostContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setMovementMethod(new LinkMovementMethod());
	}

	private CharSequence buildLinkedText(CharSequence content, boolean selectable) {
		CharSequence result = null;
		if (TextUtils.isEmpty(content)) {
			result = "";
		} else {
			List<TextLink> links = new ArrayList<TextLink>();
			// The parser returns the text with links resolved and fills the list with their
			// ranges, which refer to the returned string rather than the input.
			String resultStr = TextLinkParser.parse(content.toString(), links);
			SpannableString spanStr = new SpannableString(resultStr); 
			// Without selectable, the links stay plain text with no spans.
			if (selectable) {
				for (int i = 0; i < links.size(); i++) {
					TextLink linkInfo = links.get(i);
					PostLinkSpan ms = new PostLinkSpan(this, linkInfo);
					spanStr.setSpan(ms, linkInfo.start, linkInfo.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			result = spanStr;
		}
		return result;
	}

	public void setContent(CharSequence content, boolean selectable) {
		CharSequence linkText = buildLinkedText(content, selectable);
		// Emoji parsing runs after the link spans are set, on the already spanned text.
		CharSequence emotionContent = EmojiParser.parse(context, linkText);
		setText(emotionContent);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.context = null;
	}
}
