package com.melrivik.bean;

/**
 * Same key/value fields as ExtraItem, on top of BaseItem.
 */
public class SubItem extends BaseItem
{
	public String value;
	
	public String key;
}
