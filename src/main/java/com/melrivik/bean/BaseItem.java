/*
 * Base record for items with name, description, link, counters, state and a time range. The no-arg
 * constructor presets position, startTime and endTime to -1.
 */
package com.melrivik.bean;

public class BaseItem
{
	public String name;
	
	public String desc;
	
	public String link;
	
	public int count;
	
	public int type;
	
	public int state;
	
	public long startTime;
	
	public long endTime;
	
	public String extra;
	
	public int position;
	
	public BaseItem()
	{
		position = -1;
		startTime = -1;
		endTime = -1;
	}
}
