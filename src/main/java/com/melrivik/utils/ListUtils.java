/*
 * Merges background items into foreground under its lock: items already present move to the end,
 * and at most limit new items are appended.
 */
package com.melrivik.utils;

import java.util.List;

public class ListUtils {

	public static void mergeWithLimit(List foreground, List background, int limit) {
		if (foreground != null) {
			synchronized (foreground) {
				if (background != null) {
					int count = 0;
					for (Object obj : background) {						
						if (foreground.contains(obj)) {
							// 替换数据
							foreground.remove(obj);
							foreground.add(obj);
						} else {
							// 添加数据
							count++;
							foreground.add(obj);
							if (count == limit) {
								break;
							}
						}
					}
				}
			}			
		}
	}
}
