/*
 * Orders tasks by getPriority in reverse, so a higher priority sorts first in an ascending sort.
 */
package com.melrivik.net;

public abstract class PriorityTask implements Comparable {
	public abstract int getPriority();
	public abstract boolean isCacheable();
	
	public int compareWith(PriorityTask o){
		int myPriority = getPriority();
		int otherPriority = o.getPriority();
		
		// For priorities 5 and 2, the task with 5 gets -1 and comes first.
		if(myPriority < otherPriority){
			return 1;
		}else if(myPriority > otherPriority){
			return -1;
		}
		return 0;
	}

	@Override
	public int compareTo(Object another) {
		return compareWith((PriorityTask)another);
	}
}
