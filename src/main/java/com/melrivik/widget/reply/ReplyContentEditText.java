/*
 * Reply text box that treats reply-floor and mention spans as single units. afterTextChanged
 * deletes any such span whose text length no longer matches what it was created with.
 * onSelectionChanged moves the cursor out of spans, and onTextChanged records the changed range
 * for emoji parsing. insertReplyFloor keeps at most one floor prefix in place. setAtUserSpanBeans
 * inserts mention spans at the selection. getContent turns the text into sendable form by swapping
 * mentions for their markup and dropping the floor prefix. The view registers for context cleanup,
 * which removes its own text watcher.
 */
package com.melrivik.widget.reply;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.melrivik.api.ContextCleanable;
import com.melrivik.api.ContextCleanupRegistry;
import com.melrivik.utils.text.EmojiParser;
import com.melrivik.widget.atuser.AtUserSpanBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class ReplyContentEditText extends EditText implements
        TextWatcher, ContextCleanable {

    /**
     * Start and inserted length from the latest onTextChanged call; afterTextChanged reads them to
     * limit emoji parsing to the changed range.
     */
    private int changeStart;
    private int changeCount;

    public ReplyContentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(this);
        // setLayerType exists only from API 11, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        // Registration lets cleanup() detach the text watcher added above when the context is
        // cleaned up.
        ContextCleanupRegistry.getInstance().registerCleanable(context, this);
    }

    // Deletes a span's text once it has been partially edited.
    private void removeStaleSpan(Editable editable, ForegroundColorSpan colorSpan, String compareText) {
        int start = editable.getSpanStart(colorSpan);
        int end = editable.getSpanEnd(colorSpan);
        // A detached span reports -1 and an empty span is left alone. Example: a mention "@ann" (4
        // chars) at [5,9) loses one char to a backspace and now spans [5,8); 3 is not 4, so those
        // remaining 3 chars are deleted as well.
        if ((start > -1) && (end > start)
                && ((end - start) != compareText.length())) {
            editable.delete(start, end);
        }
    }

    /**
     * Adds or updates the single reply-floor prefix, which is the content plus a trailing space in
     * gray. Example: content "Re #3" becomes "Re #3 ", a 6-char span inserted at [0,6) when no
     * floor span exists yet.
     */
    public void insertReplyFloor(String mesId, String content) {
        String target = content + " ";
        Editable editable = this.getEditableText();
        ReplyFloorSpan[] replyFloorSpans = editable.getSpans(0, length(), ReplyFloorSpan.class);
        int start, end;
        ReplyFloorSpan span;
        if (replyFloorSpans.length == 0) {
            span = new ReplyFloorSpan(Color.GRAY, mesId, target);
            start = 0;
            end = 0;
        } else {
            // Only the first floor span found is reused, and its old range is the one replaced, so
            // the old prefix text is swapped for the new one.
            span = replyFloorSpans[0];
            span.setMesId(mesId);
            span.setContent(target);
            start = editable.getSpanStart(span);
            end = editable.getSpanEnd(span);
            // A span that lost its range falls back to insertion at the start, like the new-span
            // case.
            if (start < 0 || start >= end) {
                start = 0;
                end = 0;
            }
        }
        SpannableString spannableString = new SpannableString(span.getContent());
        // Exclusive-exclusive flags mean text typed right at either edge does not join the span.
        spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The replace triggers afterTextChanged; the span's length equals its stored content, so
        // removeStaleSpan keeps it.
        editable.replace(start, end, spannableString);
    }

    @Override
    public void afterTextChanged(Editable s) {
        Editable editable = this.getEditableText();
        // Deleting one stale span changes the text, so each span's range is read again inside
        // removeStaleSpan instead of being cached here.
        ForegroundColorSpan[] colorSpans = editable.getSpans(0, editable.length(), ForegroundColorSpan.class);
        for (int i = 0; i < colorSpans.length; i++) {
            ForegroundColorSpan bean = colorSpans[i];
            // Both ReplyFloorSpan and AtUserSpanBean are ForegroundColorSpans. Each is checked
            // against the text it was created with, and any other color span is stripped.
            if (bean instanceof ReplyFloorSpan) {
                ReplyFloorSpan replyFloorSpan = (ReplyFloorSpan) bean;
                removeStaleSpan(editable, replyFloorSpan, replyFloorSpan.getContent());
            } else if (bean instanceof AtUserSpanBean) {
                AtUserSpanBean spanBean = (AtUserSpanBean) bean;
                removeStaleSpan(editable, spanBean, spanBean.getMentionText());
            } else {
                // Plain color spans lose only their styling; their text stays.
                s.removeSpan(bean);
            }
        }
        // Runs after span cleanup and covers only the range recorded by onTextChanged.
        EmojiParser.processInput(getContext(), s, changeStart, changeCount, false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void cleanup() {
        this.removeTextChangedListener(this);
    }

    /**
     * Returns each mention span once, in the order getSpans returns them; duplicates are filtered
     * with equals().
     */
    public ArrayList getAtUserSpanBeans() {
        ArrayList result = new ArrayList();
        Editable editable = this.getEditableText();
        AtUserSpanBean[] spanBeans = editable.getSpans(0, editable.length(), AtUserSpanBean.class);
        for (int i = 0; i < spanBeans.length; i++) {
            AtUserSpanBean spanBean = spanBeans[i];
            if (!result.contains(spanBean)) {
                result.add(spanBean);
            }
        }
        return result;
    }

    /**
     * Builds the text to send. Mentions become their markup text, the reply-floor prefix is
     * removed, and the result is trimmed.
     */
    public String getContent() {
        final Editable editable = this.getEditableText();
        StringBuffer buffer = new StringBuffer(editable.toString());
        AtUserSpanBean[] spanBeans = editable.getSpans(0, editable.length(), AtUserSpanBean.class);
        // Sorting by start lets the loop below work from the last span to the first.
        Arrays.sort(spanBeans, new Comparator<AtUserSpanBean>() {
            @Override
            public int compare(AtUserSpanBean a, AtUserSpanBean b) {
                return editable.getSpanStart(a) - editable.getSpanStart(b);
            }
        });
        // Replacing back to front keeps earlier offsets valid when the markup length differs.
        // Example: with mentions at [0,4) and [10,14), replacing [10,14) first leaves [0,4) where
        // it was.
        for (int i = spanBeans.length - 1; i > -1; i--) {
            AtUserSpanBean bean = spanBeans[i];
            int start = editable.getSpanStart(bean);
            int end = editable.getSpanEnd(bean);
            if ((start > -1) && (end > start)) {
                buffer.replace(start, end, bean.getMarkupText());
            }
        }
        // Only the first floor span is removed, and the bounds check skips a span that has been
        // detached.
        ReplyFloorSpan[] floorSpans = editable.getSpans(0, length(), ReplyFloorSpan.class);
        if (floorSpans.length > 0) {
            ReplyFloorSpan spanBean = floorSpans[0];
            int start = editable.getSpanStart(spanBean);
            int end = editable.getSpanEnd(spanBean);
            if ((start > -1) && (end >= start) && (end <= length())) {
                buffer.delete(start, end);
            }
        }
        // Leading and trailing whitespace is trimmed, so whitespace-only input gives an empty
        // string.
        return buffer.toString().trim();
    }

    /**
     * Id of the first reply-floor span, or an empty string when there is none.
     */
    public String getMesId() {
        Editable editable = this.getEditableText();
        ReplyFloorSpan[] floorSpans = editable.getSpans(0, length(), ReplyFloorSpan.class);
        if (floorSpans.length > 0) {
            ReplyFloorSpan spanBean = floorSpans[0];
            return spanBean.getMesId();
        }
        return "";
    }

    // Keeps the selection out of spans by moving it to the nearer span edge.
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        Editable editable = super.getEditableText();
        ForegroundColorSpan[] colorSpans = editable.getSpans(0, editable.length(), ForegroundColorSpan.class);
        int selEndNew = selEnd;
        int selStartNew = selStart;
        for (int i = 0; i < colorSpans.length; i++) {
            ForegroundColorSpan bean = colorSpans[i];
            int start = editable.getSpanStart(bean);
            int end = editable.getSpanEnd(bean);
            // Each selection edge that lies strictly inside a span moves to the nearer end, and
            // the midpoint itself goes to the start. Example: for span [4,10), middle is 7, so a
            // cursor at 8 moves to 10 and one at 7 or 5 moves to 4; a cursor at 4 or 10 is not
            // moved.
            int middle = start + (end - start) / 2;
            if ((selStartNew < end) && (selStartNew > start)) {
                if (selStartNew > middle) {
                    selStartNew = end;
                } else {
                    selStartNew = start;
                }
            }
            if ((selEndNew < end) && (selEndNew > start)) {
                if (selEndNew > middle) {
                    selEndNew = end;
                } else {
                    selEndNew = start;
                }
            }
        }
        // setSelection fires onSelectionChanged again, so it is called only when an edge actually
        // moved.
        if ((selStartNew != selStart) || (selEndNew != selEnd)) {
            setSelection(selStartNew, selEndNew);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Saved for afterTextChanged; count is the length of the newly inserted text.
        changeStart = start;
        changeCount = count;
    }

    @Override
    public boolean performLongClick() {
        return super.performLongClick();
    }

    /**
     * Each mention becomes its own span, covering exactly its mention text so afterTextChanged
     * keeps it. Together they replace the current selection, and an empty list simply deletes the
     * selected text.
     */
    public void setAtUserSpanBeans(ArrayList list) {
        int size = list.size();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < size; i++) {
            AtUserSpanBean spanBean = (AtUserSpanBean) list.get(i);
            SpannableString spannableString = new SpannableString(spanBean.getMentionText());
            spannableString.setSpan(spanBean, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spannableString);
        }
        getEditableText().replace(getSelectionStart(), getSelectionEnd(), builder);
    }

    public void setEmojiText(String content) {
        // Inserted as plain text at the selection; afterTextChanged then runs emoji parsing over
        // the inserted range.
        getEditableText().replace(getSelectionStart(), getSelectionEnd(), content);
    }
}
