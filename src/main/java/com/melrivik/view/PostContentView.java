/*
 * A TextView for post text. It runs raw markup through RichTextParser, can turn the tokens it
 * returns into clickable spans, and then replaces emoji through EmojiParser. LinkMovementMethod is
 * set in the constructor so those spans receive taps. setContent skips the rich-text parsing and
 * does only the emoji step.
 */
package com.melrivik.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.utils.richtext.RichTextClickableSpan;
import com.melrivik.utils.richtext.RichTextLinkToken;
import com.melrivik.utils.richtext.RichTextParser;
import com.melrivik.utils.richtext.RichTextToken;
import com.melrivik.utils.text.EmojiParser;

import java.util.ArrayList;
import java.util.List;

public class PostContentView extends TextView {

    public PostContentView(Context context, AttributeSet attr) {
        super(context, attr);
        setMovementMethod(new LinkMovementMethod());
    }

    /**
     * Null or empty input gives an empty string. The parser fills links with start and end offsets
     * into the formatted text. With the flag false, that formatted text comes back with no spans.
     */
    private CharSequence buildRichText(final CharSequence raw, boolean preloadMediaResource) {
        CharSequence result = "";

        if (!TextUtils.isEmpty(raw)) {
            final List<RichTextToken> links = new ArrayList<RichTextToken>();
            final String formattedText = RichTextParser.parse(raw.toString(), links);
            final SpannableString text = new SpannableString(formattedText);
            
            if (preloadMediaResource) {
                for (int i = 0; i < links.size(); i++) {
                    final RichTextToken link = links.get(i);                   
                    int color = Color.RED;
                    boolean underline = true;
                    // Link tokens get common_basic_color without underline; every other token is
                    // red and underlined.
                    if (link instanceof RichTextLinkToken) {
                        color = getResources().getColor(R.color.common_basic_color);
                        underline = false;
                    }
                    // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
                    text.setSpan(new RichTextClickableSpan(getContext(), link, color, underline), link.start, link.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            result = text;
        }
        return result;
    }

    public void setRichText(CharSequence text, boolean createSpans) {
        CharSequence temp = this.buildRichText(text, createSpans);
        setText(EmojiParser.parse(getContext(), temp));
    }
    
    
    public void setContent(CharSequence text) {
        setText(EmojiParser.parse(getContext(), text, (int)getPaint().descent()));
    }
}
