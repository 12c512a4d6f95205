package com.melrivik.net.request;

import com.melrivik.bean.GameMatchBean;

import java.util.Comparator;

/**
 * Orders GameMatchBean by matched in descending order, so Collections.sort puts the best match
 * first; ties keep their input order because the sort is stable.
 */
class RecommendComparator implements Comparator<GameMatchBean> {
	// Higher match score sorts first
	public int compareByScore(GameMatchBean g1, GameMatchBean g2) {
		// For example, matched values 3 and 5 compare as 1, so the bean with 5 is placed ahead.
		return g2.matched > g1.matched ? 1 : g2.matched == g1.matched ? 0 : -1;
	}

	@Override
	public int compare(GameMatchBean g1, GameMatchBean g2) {
		return compareByScore(g1, g2);
	}
}
