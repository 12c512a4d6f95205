package com.melrivik.utils.richtext;

/**
 * One marked-up run of a post text: the markup key and value, and the start and end offsets of
 * the run in the parsed (display) text.
 */
public class RichTextToken {
	public String key;
	public String value;
	public int start;
	/**
	 * Stores the values as given; neither the range nor null key or value is checked.
	 */
	public int end;

	public RichTextToken(String key, String value, int start, int end) {
		this.key = key;
		this.value = value;
		this.start = start;
		this.end = end;
	}
}
