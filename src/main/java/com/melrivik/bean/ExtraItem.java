package com.melrivik.bean;

/**
 * Same key/value fields as SubItem, on top of BaseItem.
 */
public class ExtraItem extends BaseItem
{
	public String key;
	
	public String value;
}
