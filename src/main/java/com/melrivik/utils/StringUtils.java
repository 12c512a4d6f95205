/*
 * Splits strings on a set of separator characters and tests strings for emptiness.
 */
package com.melrivik.utils;

import java.util.ArrayList;
import java.util.List;

public class StringUtils
{
	/**
	 * Every character of seperator splits: "a,,b" with "," gives [a, b], or [a, "", b] with
	 * keepEmpty. A trailing separator adds no empty item, and an empty line gives an empty list.
	 */
	public static List splitString(String line, String seperator, boolean keepEmpty)
	{
		List list = new ArrayList();
		
		int startPos = 0;
		int endPos = 0;
		while( startPos < line.length() )
		{
			endPos = startPos;
			while( endPos < line.length() )
			{
				if( seperator.indexOf(line.charAt(endPos)) != -1 )
				{
					break;
				}
				endPos++;
			}
			
			if( keepEmpty || endPos > startPos )
			{
				list.add(line.substring(startPos, endPos));
			}
			startPos = endPos + 1;
		}

		return list;
	}
	
	public static boolean isEmpty(String text)
	{
		return text == null || text.length() == 0;
	}
}
