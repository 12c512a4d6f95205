/*
 * Foreground color span that also carries a reply target id and the exact text it covers.
 * ReplyContentEditText compares that text's length with the span's range to detect partial edits,
 * and reads mesId for getMesId.
 */
package com.melrivik.widget.reply;

import android.text.style.ForegroundColorSpan;

public class ReplyFloorSpan extends ForegroundColorSpan {

    private String content;
    private String mesId;

    public ReplyFloorSpan(int color, String mesId, String content) {
        super(color);
        this.mesId = mesId;
        this.content = content;
    }

    public String getMesId() {
        return mesId;
    }

    public void setMesId(String mesId) {
        this.mesId = mesId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
