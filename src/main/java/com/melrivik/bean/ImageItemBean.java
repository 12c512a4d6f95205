/*
 * Adds an item's id, name, description, size and URL to an image slot.
 */
package com.melrivik.bean;

public class ImageItemBean extends ImageSlotBean{
    public long itemId;
    public String name;
    public String desc;
    public long size;
    public String url;
}
