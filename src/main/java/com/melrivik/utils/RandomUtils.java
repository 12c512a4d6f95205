package com.melrivik.utils;

import java.util.Random;

public class RandomUtils
{
	/**
	 * Returns 0 to limit-1; limit must be positive or nextInt throws.
	 */
	public static int nextRandomInt(int limit)
	{
		Random random = new Random();
		return random.nextInt(limit);
	}
	
	/**
	 * Generate a random time stamp: the current time plus
	 * a random offset of less than one day.
	 * 
	 * @return random time stamp
	 */
	public static long randomTimestamp()
	{
		// 24*60*60*1000 = 86400000 ms, which fits in an int.
		return System.currentTimeMillis() + new Random().nextInt( 24 * 60 * 60 * 1000 );
	}
}
